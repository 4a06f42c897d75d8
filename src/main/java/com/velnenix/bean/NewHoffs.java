/*
 * Serializable per-building summary: id, area code, state, four int counters, a cover url, a time
 * and four further long stamps. Subclasses inherit these fields and write them as part of their
 * own serialized form, so renaming or retyping a field here changes every subclass's shape too.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘的计数与时间戳（NewhInfo 的父类，也是 refresh 返回的条目）。
 * ta-td 为资料、图片、户型、评论的服务器时间。
 */
public class NewHoffs implements Serializable {

    private static final long serialVersionUID = 4094302622576703322L;

    private String sid;
    private String code; // 区域
    private int state;
    /**
     * The four counters are ints capped at 2147483647. Each starts at 0 until set, so a summary
     * missing a count looks the same as one whose count is zero.
     */
    private int bnum; // 意向客户
    private int cnum; // 评论
    private int gnum; // 点赞
    private int pnum; // 图片
    private String purl; // 封面图
    /**
     * This time and the four stamps after it are longs, so they hold values beyond the int range;
     * none is checked for order or sign.
     */
    private long time;
    private long ta;
    private long tb;
    private long tc;
    private long td;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public int getBnum() {
        return bnum;
    }

    public void setBnum(int bnum) {
        this.bnum = bnum;
    }

    public int getCnum() {
        return cnum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }

    public int getGnum() {
        return gnum;
    }

    public void setGnum(int gnum) {
        this.gnum = gnum;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTa() {
        return ta;
    }

    public void setTa(long ta) {
        this.ta = ta;
    }

    public long getTb() {
        return tb;
    }

    public void setTb(long tb) {
        this.tb = tb;
    }

    public long getTc() {
        return tc;
    }

    public void setTc(long tc) {
        this.tc = tc;
    }

    public long getTd() {
        return td;
    }

    public void setTd(long td) {
        this.td = td;
    }

}
