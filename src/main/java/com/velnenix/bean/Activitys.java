/*
 * Serializable value holder for one activity record, covering identity, timing, location and
 * sign-up figures. Every field has a plain getter and setter, with no checks and no derived
 * values.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 活动：报名人数、名额、时间、地点
 */
public class Activitys implements Serializable {

    /**
     * Kept fixed so that serialized copies can be read back as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 4094302622576703322L;

    private String aid;
    private String name;
    private long sTime; // 开始时间
    private long delay; // 持续时长
    private String code; // 区域
    private int state;
    private int nums; // 已报名
    private long time;
    /**
     * Stored exactly as given; neither coordinate is range-checked.
     */
    private double xS; // 经度
    private double yS; // 纬度
    private String address;
    private int totals; // 剩余名额
    private int sign;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSTime() {
        return sTime;
    }

    public void setSTime(long sTime) {
        this.sTime = sTime;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getXS() {
        return xS;
    }

    public void setXS(double xS) {
        this.xS = xS;
    }

    public double getYS() {
        return yS;
    }

    public void setYS(double yS) {
        this.yS = yS;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

}
