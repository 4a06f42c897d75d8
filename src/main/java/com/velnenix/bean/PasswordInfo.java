/*
 * Serializable holder of one amount string, kept as text so it shows exactly as given, such as
 * "12.50".
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 支付密码框显示的金额
 */
public class PasswordInfo implements Serializable {

    private static final long serialVersionUID = 982495340594409081L;

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
