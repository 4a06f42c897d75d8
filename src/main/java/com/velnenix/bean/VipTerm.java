/*
 * Describes one upgrade condition as a serializable bean. sky, vip, sortid and defer are plain
 * ints with no range checks, and name is free text.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 升级条件：sky 条件种类、defer 需要的数量
 */
public class VipTerm implements Serializable {

    /**
     * Constant so earlier serialized conditions remain readable.
     */
    private static final long serialVersionUID = 5728014561495036737L;

    private int sid;
    private int sky;
    private int vip; // 目标等级
    /**
     * Nothing in this class orders conditions by sortid; it is only stored.
     */
    private int sortid;
    private String name;
    /**
     * Per the class note this is the needed amount; as an int it can also be set to 0 or a
     * negative value, and no setter rejects that.
     */
    private int defer;
    private int state;
    private long time;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSky() {
        return sky;
    }

    public void setSky(int sky) {
        this.sky = sky;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDefer() {
        return defer;
    }

    public void setDefer(int defer) {
        this.defer = defer;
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
