/*
 * Keeps one investment record as a serializable bean. The record's id and sid are strings, while
 * uid is a long like UserInfo's uid.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 投资记录（表 WNJRBuyLog）；sa 产品名、sd 金额、se 时间文字
 */
public class BuyLog implements Serializable {

    /**
     * Constant so stored records still deserialize after recompiling.
     */
    private static final long serialVersionUID = 8197691155799694933L;

    private String id;
    private long uid;
    private String sid;
    private String sa;
    /**
     * A double, so the setter takes negatives and fractions as given, with no rounding.
     */
    private double sd;
    /**
     * Display text kept apart from the long time, so ordering by time never depends on parsing se.
     */
    private String se;
    private int state;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSa() {
        return sa;
    }

    public void setSa(String sa) {
        this.sa = sa;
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
