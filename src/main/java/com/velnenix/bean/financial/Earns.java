/*
 * Keeps one earnings record as a serializable bean. Besides fa, fc and fd from the class note, it
 * has fb, fe, state and time, and no setter checks any of them.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 收益（表 WNJREarns）；fa 产品名、fc 收益、fd 本金
 */
public class Earns implements Serializable {

    /**
     * Constant so earlier serialized earnings still read back; changing it breaks that.
     */
    private static final long serialVersionUID = 6364899529141279957L;

    private String id;
    private String sid;
    private long uid;
    private String fa;
    private double fb;
    private double fc;
    /**
     * fc and fd are separate doubles, and no total is stored. With fc 12.5 and fd 1000, the sum
     * 1012.5 has to be worked out by the caller.
     */
    private double fd;
    private String fe;
    /**
     * Reads 0 until set; no state codes are defined here.
     */
    private int state;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public double getFb() {
        return fb;
    }

    public void setFb(double fb) {
        this.fb = fb;
    }

    public double getFc() {
        return fc;
    }

    public void setFc(double fc) {
        this.fc = fc;
    }

    public double getFd() {
        return fd;
    }

    public void setFd(double fd) {
        this.fd = fd;
    }

    public String getFe() {
        return fe;
    }

    public void setFe(String fe) {
        this.fe = fe;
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
