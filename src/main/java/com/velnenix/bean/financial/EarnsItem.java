/*
 * Holds one day's earnings entry as a serializable bean, linked by a string sid and a long uid,
 * with the day packed into an int.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 每日收益（表 WNJREarnsItem）
 */
public class EarnsItem implements Serializable {

    /**
     * Constant so earlier serialized entries still deserialize.
     */
    private static final long serialVersionUID = 2018323329116744759L;

    private String id;
    private String sid;
    private long uid;
    /**
     * Packed as yyyyMMdd, so entries sort by day in plain integer order; the unset value 0 sorts
     * before every real day.
     */
    private int tday; // yyyyMMdd
    /**
     * A double the setter stores as given; a negative value is not rejected.
     */
    private double adds;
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

    public int getTday() {
        return tday;
    }

    public void setTday(int tday) {
        this.tday = tday;
    }

    public double getAdds() {
        return adds;
    }

    public void setAdds(double adds) {
        this.adds = adds;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
