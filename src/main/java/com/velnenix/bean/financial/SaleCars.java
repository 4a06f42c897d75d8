/*
 * Holds car-loan details for one product as a serializable bean tied to a string sid. Every
 * descriptive field, rate and risk included, is a String, and the only numeric field is time.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 车贷信息（表 WNJRCars）
 */
public class SaleCars implements Serializable {

    /**
     * Constant so earlier serialized records still deserialize.
     */
    private static final long serialVersionUID = 2329188647854147540L;

    private String sid;
    private String ca; // 车型
    private String cb;
    private String cc;
    private String cd;
    private String ce;
    /**
     * A String here, while FinancialListInfo.ad is a double, so any arithmetic on it needs parsing
     * first, and text that is not a number fails at that step.
     */
    private String rate;
    /**
     * Free text with no fixed set of values in this class.
     */
    private String risk;
    /**
     * The only numeric field in the class; it reads 0 until set.
     */
    private long time;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getCe() {
        return ce;
    }

    public void setCe(String ce) {
        this.ce = ce;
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
