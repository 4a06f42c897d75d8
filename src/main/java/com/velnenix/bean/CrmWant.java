/*
 * Serializable customer bean shaped like CrmInfo but without the building sid and note text, and
 * with an added int num. It does not extend CrmInfo, so a change to either class is not reflected
 * in the other.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 潜在客户（表 NewhCrmc）；aa 楼盘名、ab 客户名、ac 电话
 */
public class CrmWant implements Serializable {

    private static final long serialVersionUID = 317322889666819666L;

    private String id;
    private long uid;
    private String aa;
    private String ab;
    private String ac;
    private long ao;
    /**
     * Plain int with no bounds check: it starts at 0 and accepts negatives.
     */
    private int num;
    private int state;
    /**
     * A long, so values larger than 2147483647 fit, which an int could not hold.
     */
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public long getAo() {
        return ao;
    }

    public void setAo(long ao) {
        this.ao = ao;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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
