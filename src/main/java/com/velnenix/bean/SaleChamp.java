/*
 * Carries one top-seller entry as a serializable bean with plain getters and setters. sid and
 * rcode are strings, nums is a long, and no setter checks any value.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 最佳销售
 */
public class SaleChamp implements Serializable {

    /**
     * Kept constant so earlier serialized instances stay readable; a new value makes deserializing
     * them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2496708798261703662L;

    private String sid;
    private String name;
    private String area;
    /**
     * Stored as a long, so counts above the int maximum of 2147483647 still fit; it reads 0 until
     * set.
     */
    private long nums;
    private String rcode;
    /**
     * state and time default to 0 when never set, and this class gives neither value a meaning.
     */
    private int state;
    private long time;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getNums() {
        return nums;
    }

    public void setNums(long nums) {
        this.nums = nums;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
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
