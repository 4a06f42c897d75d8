/*
 * Serializable ranking row: user, ranking type tid, position, display name, three long counters, a
 * rate and an int count. All are filled by setters with no cross-checks between them.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 排行：tid 1-3 排行类型，4 推荐排行
 */
public class RankInfo implements Serializable {

    private static final long serialVersionUID = 1732097696692211964L;

    private long uid;
    private int tid;
    /**
     * A long, so positions beyond the int range fit; an unset row reads position 0.
     */
    private long sortid; // 名次
    private String name;
    private long anum; // 报备
    private long bnum; // 有效报备
    private long cnum; // 成交
    /**
     * Stored as given, not derived from the counters here. A caller deriving it from two counters
     * must divide as doubles, since 3 / 12 in long arithmetic is 0 while 3.0 / 12 is 0.25.
     */
    private double rate;
    /**
     * An int while the other counters are longs, so it overflows past 2147483647.
     */
    private int num; // 推荐人数

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public long getSortid() {
        return sortid;
    }

    public void setSortid(long sortid) {
        this.sortid = sortid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAnum() {
        return anum;
    }

    public void setAnum(long anum) {
        this.anum = anum;
    }

    public long getBnum() {
        return bnum;
    }

    public void setBnum(long bnum) {
        this.bnum = bnum;
    }

    public long getCnum() {
        return cnum;
    }

    public void setCnum(long cnum) {
        this.cnum = cnum;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
