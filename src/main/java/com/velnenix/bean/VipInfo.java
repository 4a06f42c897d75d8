package com.velnenix.bean;

/**
 * 等级特权：VipCredit 加上所属等级 vip。name 中的 "#0" 由 defval 替换。
 */
public class VipInfo extends VipCredit {

    private static final long serialVersionUID = 2936617012365804419L;

    private int vip;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

}
