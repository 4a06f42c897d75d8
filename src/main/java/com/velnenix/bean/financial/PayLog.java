/*
 * Records one money movement as a serializable bean with double cost, adds and total, an event
 * string, and int tid and state codes. No setter checks any value.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 资金流水（表 WNJRPayLog）；adds 带符号变化，total 变化后余额
 */
public class PayLog implements Serializable {

    /**
     * Constant so stored flow records still read back.
     */
    private static final long serialVersionUID = 4236298742267134139L;

    private String sid;
    private long uid;
    /**
     * Codes for tid are not defined in this class; it reads 0 until set.
     */
    private int tid;
    private String event;
    private double cost;
    /**
     * From the signed change and the balance after it, the earlier balance is total minus adds:
     * total 500 with adds -200 means it was 700. Nothing here enforces that relation.
     */
    private double adds;
    private double total;
    private int state;
    private long time;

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

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getAdds() {
        return adds;
    }

    public void setAdds(double adds) {
        this.adds = adds;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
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
