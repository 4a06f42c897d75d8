/*
 * Carries a single sign-in record as a serializable bean holding two long ids, a num count, a
 * packed day and a time, with no checks on any of them.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 签到记录
 */
public class SignInfo implements Serializable {

    /**
     * Constant so stored instances keep deserializing after the class is recompiled.
     */
    private static final long serialVersionUID = 2932028685244045479L;

    private long sid;
    private long uid;
    private int num;
    /**
     * Uses the same yyyyMMdd packing as SignDat.tday, so the two compare as plain ints.
     */
    private int tday; // yyyyMMdd
    private long time;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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
