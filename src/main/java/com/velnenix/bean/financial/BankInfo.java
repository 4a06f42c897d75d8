/*
 * Holds one bank entry as a serializable bean: int ids bid and tid, mark, name and logo strings,
 * state and time. MyBankInfo repeats mark, tid, name and logo next to a user's card.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 银行目录（表 WNJRBank）
 */
public class BankInfo implements Serializable {

    /**
     * Constant so earlier serialized bank entries still deserialize.
     */
    private static final long serialVersionUID = 5846853165525502992L;

    private int bid;
    private int tid;
    private String mark;
    private String name;
    /**
     * A plain String; this class gives it no required format.
     */
    private String logo;
    /**
     * Defaults to 0; the class assigns no meaning to any state value.
     */
    private int state;
    private long time;

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
