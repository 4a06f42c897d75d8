/*
 * Serializable commission entry linking a record id, user, building id and name with a title, a
 * signed amount, a settlement state and a time.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 佣金记录：money 带符号，state 0 已到账、1 待结算
 */
public class Commission implements Serializable {

    private static final long serialVersionUID = 3259784378874532797L;

    private String bid;
    private long uid;
    private String sid; // 楼盘
    private String name; // 楼盘名
    private String title;
    /**
     * Held as text, so the sign and decimals arrive exactly as provided, e.g. "-50.00". Any
     * arithmetic needs parsing first, and parsing throws on null or non-numeric text.
     */
    private String money;
    /**
     * Defaults to 0, which the class note reads as credited, so an entry whose state was never set
     * shows as credited rather than pending.
     */
    private int state;
    private long time;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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
