/*
 * Holds home-loan details for one product as a serializable bean tied to a string sid. It shares
 * sid, rate, risk and time with SaleCars, and all of its other fields are strings.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 房贷信息（表 WNJRFang）
 */
public class SaleFang implements Serializable {

    /**
     * Constant so stored records keep deserializing.
     */
    private static final long serialVersionUID = 6859962580665794215L;

    private String sid;
    private String fa; // 地址
    /**
     * A String, so units or wording travel with the value and no numeric check applies.
     */
    private String fb; // 面积
    private String fc;
    /**
     * Text, not a number; reading it as a rate means parsing it first.
     */
    private String rate;
    private String risk;
    private long time;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
