/*
 * Describes one gift as a serializable bean with an int imageId, desc text and an int price.
 */
package com.velnenix.bean.mall;

import java.io.Serializable;

/**
 * 积分商城礼品
 */
public class Gift implements Serializable {

    /**
     * Constant so stored gifts still deserialize.
     */
    private static final long serialVersionUID = 5720638168310404566L;

    private int imageId;
    private String desc;
    /**
     * An int, so prices are whole numbers and a fraction cannot be stored.
     */
    private int price;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
