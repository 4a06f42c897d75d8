/*
 * Keeps one user's sign-in totals in a serializable bean. SignRec extends it, so any field added
 * here also shows up in SignRec's getters and in its serialized form.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 签到汇总，每个用户一行
 */
public class SignDat implements Serializable {

    /**
     * Fixed so earlier serialized data, SignRec instances included, still deserializes; changing
     * it breaks reading that data.
     */
    private static final long serialVersionUID = 2092387911652424962L;

    private long uid;
    private int total;
    private int month;
    /**
     * Overwritten as given by the setter; nothing in this bean ties it to tday, so any reset or
     * increment happens where the setter is called.
     */
    private int count; // 连续签到
    private int credit;
    private int gather;
    /**
     * Packing the day as yyyyMMdd in an int keeps numeric order equal to date order, so a later
     * day always gives a larger number; the unset default 0 sorts before every real day.
     */
    private int tday; // yyyyMMdd
    private long time;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getGather() {
        return gather;
    }

    public void setGather(int gather) {
        this.gather = gather;
    }

    public int getTday() {
        return tday;
    }

    public void setTday(int tday) {
        this.tday = tday;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
