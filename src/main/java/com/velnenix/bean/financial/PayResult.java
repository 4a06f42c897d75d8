/*
 * Carries one string id back to the caller as a serializable bean; it stays null until setId is
 * called.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 下单/付款返回
 */
public class PayResult implements Serializable {

    private static final long serialVersionUID = 4995605082576119104L;

    private String id; // 订单号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
