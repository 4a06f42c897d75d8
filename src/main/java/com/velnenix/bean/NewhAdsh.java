/*
 * Serializable ad-slot bean with a target building sid, an area code, a title, two extension
 * strings, an int state and a time. NewhAdst extends it without adding fields, so any change here
 * reshapes that slot's bean as well.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘页顶部广告位（表 NewhAdsh）；sid 为点击打开的楼盘
 */
public class NewhAdsh implements Serializable {

    private static final long serialVersionUID = 4687393913598249894L;

    private String sid;
    private String code;
    private String title;
    private String ext1;
    private String ext2;
    /**
     * Defaults to 0 when unset; no values are defined or enforced here.
     */
    private int state;
    private long time;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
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
