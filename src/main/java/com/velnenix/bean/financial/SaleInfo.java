/*
 * Holds one investor entry as a serializable bean. It has the same sd and se fields as BuyLog, but
 * names the investor in the string sc instead of holding a uid.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 投资人记录（表 WNJRSale）
 */
public class SaleInfo implements Serializable {

    /**
     * Constant so earlier serialized entries still read back.
     */
    private static final long serialVersionUID = 2339885707384841488L;

    private String id;
    private String sid;
    private String sc; // 投资人
    /**
     * A double stored as given, with no rounding and no sign check.
     */
    private double sd; // 金额
    private String se; // 时间文字
    private int state;
    /**
     * Stays a long apart from se's display text, so ordering by it needs no parsing.
     */
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public double getSd() {
        return sd;
    }

    public void setSd(double sd) {
        this.sd = sd;
    }

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
