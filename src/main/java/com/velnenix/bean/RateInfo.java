/*
 * Holds one loan rate entry as a mutable serializable bean; each field is set on its own through
 * its setter, and nothing checks a value or how the fields fit together.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 贷款利率：tid 1 公积金、2 商业
 */
public class RateInfo implements Serializable {

    /**
     * Fixed so instances serialized earlier still deserialize; changing it makes Java
     * serialization reject those instances with InvalidClassException.
     */
    private static final long serialVersionUID = 3947815506491751124L;

    private int rid;
    /**
     * Only 1 and 2 carry a meaning per the class note; the setter takes any int, and the default 0
     * matches neither.
     */
    private int tid;
    private String name;
    /**
     * Read as a percent, so a stored 4.9 stands for 4.9 percent a year, not 0.049.
     */
    private double rate; // 年利率%
    private int state;
    private long time;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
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
