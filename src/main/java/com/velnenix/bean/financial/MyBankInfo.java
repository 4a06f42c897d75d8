/*
 * Holds one bound card as a serializable bean. It joins a user's long uid and a card string with
 * mark, tid, name and logo, which BankInfo also has, but stores no bid linking it to a BankInfo
 * entry.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 已绑定的银行卡（表 WNJRMyBank）
 */
public class MyBankInfo implements Serializable {

    /**
     * Constant so earlier serialized card records still deserialize.
     */
    private static final long serialVersionUID = 6072860950940472884L;

    private int sid;
    private long uid;
    /**
     * Kept as a String, so leading zeros survive, and a 19-digit number that could pass long's
     * maximum of 9223372036854775807 still fits.
     */
    private String card;
    private String mark;
    /**
     * Shares its name and int type with BankInfo.tid; nothing here keeps the two in step.
     */
    private int tid;
    private String name;
    private String logo;
    private int state;
    private long time;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
