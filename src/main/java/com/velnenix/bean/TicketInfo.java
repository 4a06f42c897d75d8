/*
 * Holds one ticket as a serializable bean. money is a double, and the two long times gTime and
 * uTime sit beside a separate time field that is set on its own.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 购房券：gTime 获得时间，uTime 有效期至（0 为不限）
 */
public class TicketInfo implements Serializable {

    /**
     * Constant so earlier serialized tickets still read back; a change makes deserialization throw
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2438969604490851159L;

    private long sid;
    private long uid;
    private double money;
    private long gTime;
    /**
     * Because 0 means no limit, any comparison of uTime against a current time must handle 0 on
     * its own, or every unlimited ticket would look expired.
     */
    private long uTime;
    private int state;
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

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * The lower-case g after get keeps the bean property name equal to the field name gTime under
     * java.beans.Introspector; a getter named getGTime would give the property GTime instead, and
     * getuTime works the same way.
     */
    public long getgTime() {
        return gTime;
    }

    public void setgTime(long gTime) {
        this.gTime = gTime;
    }

    public long getuTime() {
        return uTime;
    }

    public void setuTime(long uTime) {
        this.uTime = uTime;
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
