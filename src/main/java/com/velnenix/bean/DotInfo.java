/*
 * Serializable holder of three int counters for home-screen badges; all start at 0, and nothing
 * here prevents negative values.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 首页红点计数：aa 待签到、ab 剩余摇一摇、ac 剩余转盘次数
 */
public class DotInfo implements Serializable {

    private static final long serialVersionUID = 6197817794204964990L;

    private int aa;
    private int ab;
    private int ac;

    public int getAa() {
        return aa;
    }

    public void setAa(int aa) {
        this.aa = aa;
    }

    public int getAb() {
        return ab;
    }

    public void setAb(int ab) {
        this.ab = ab;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

}
