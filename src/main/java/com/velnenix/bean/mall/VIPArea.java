/*
 * Describes one area as a serializable bean with name and desc strings and an int imageId, none of
 * them checked.
 */
package com.velnenix.bean.mall;

import java.io.Serializable;

/**
 * 积分商城专区
 */
public class VIPArea implements Serializable {

    /**
     * Constant so stored areas still deserialize.
     */
    private static final long serialVersionUID = 3657808717894668818L;

    private String name;
    private String desc;
    /**
     * An int like Gift.imageId, with no path or string form kept in this class.
     */
    private int imageId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

}
