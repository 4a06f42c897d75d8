/*
 * Stores a progress count num for one uid and condition kind sky as a serializable bean. Its sky
 * has the same int type as VipTerm.sky, where the class note calls it the condition kind.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 等级条件完成进度
 */
public class VipProgress implements Serializable {

    /**
     * Constant so stored progress instances keep deserializing.
     */
    private static final long serialVersionUID = 986674074359960341L;

    private long uid;
    private int sky;
    private int num;
    private long time;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSky() {
        return sky;
    }

    public void setSky(int sky) {
        this.sky = sky;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
