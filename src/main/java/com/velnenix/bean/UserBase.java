/*
 * Data holder for a user's account figures: identity and level, balance, lifetime and monthly
 * counters, team figures and several summed amounts, each behind a plain getter and setter.
 * Counters are ints and the amounts ma to mk are doubles. getMbStr is the only accessor that
 * formats a value, turning mb into a string through BUtils.formatDouble2. No setter checks its
 * input.
 */
package com.velnenix.bean;

import com.velnenix.util.BUtils;

import java.io.Serializable;

public class UserBase implements Serializable {

    /**
     * Changing this value or the set of fields affects reading back instances serialized earlier.
     */
    private static final long serialVersionUID = 1402161579473340605L;

    /**
     * These five fields and ticket are set to 0 explicitly; every other numeric field gets Java's
     * default, which is also zero.
     */
    private long uid = 0;
    private int vip = 0;
    private int credit = 0;
    private double money = 0;
    private long time = 0;

    /**
     * The u fields are running totals and the w fields their current-month counterparts, paired by
     * their last two letters: uas with was, uat with wat, ubs with wbs, ubt with wbt.
     */
    private int uas; // 总收益
    private int uat; // 总下线
    private int ubs; // 总购买
    private int ubt; // 总顾客

    private int was; // 当月收益
    private int wat; // 当月新增下线
    private int wbs; // 当月购买
    private int wbt; // 当月新增顾客

    private int bank; // 是否开通银行卡

    private double ma; // 团队人数
    private double mb; // 团队收益
    private double mc; // 报备数量

    private int ticket = 0;

    /**
     * md to mg and mh to mk are stored separately; no method here sums them or derives one from
     * another.
     */
    private double md; // 历史总收益
    private double me; // 返佣总收益
    private double mf; // 前二代总收益
    private double mg; // 回赠总收益


    private double mh; // 公司总消费
    private double mj; // 返回分成
    private double mk; // 回赠平摊

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUas() {
        return uas;
    }

    public void setUas(int uas) {
        this.uas = uas;
    }

    public int getUat() {
        return uat;
    }

    public void setUat(int uat) {
        this.uat = uat;
    }

    public int getUbs() {
        return ubs;
    }

    public void setUbs(int ubs) {
        this.ubs = ubs;
    }

    public int getUbt() {
        return ubt;
    }

    public void setUbt(int ubt) {
        this.ubt = ubt;
    }

    public int getWas() {
        return was;
    }

    public void setWas(int was) {
        this.was = was;
    }

    public int getWat() {
        return wat;
    }

    public void setWat(int wat) {
        this.wat = wat;
    }

    public int getWbs() {
        return wbs;
    }

    public void setWbs(int wbs) {
        this.wbs = wbs;
    }

    public int getWbt() {
        return wbt;
    }

    public void setWbt(int wbt) {
        this.wbt = wbt;
    }

    public int getBank() {
        return bank;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    public double getMa() {
        return ma;
    }

    public void setMa(double ma) {
        this.ma = ma;
    }

    public double getMb() {
        return mb;
    }

    /**
     * Returns mb as formatted by BUtils.formatDouble2; getMb still gives the raw double.
     */
    public String getMbStr() {
        return BUtils.formatDouble2(mb);
    }

    public void setMb(double mb) {
        this.mb = mb;
    }

    public double getMc() {
        return mc;
    }

    public void setMc(double mc) {
        this.mc = mc;
    }

    public double getMd() {
        return md;
    }

    public void setMd(double md) {
        this.md = md;
    }

    public double getMe() {
        return me;
    }

    public void setMe(double me) {
        this.me = me;
    }

    public double getMf() {
        return mf;
    }

    public void setMf(double mf) {
        this.mf = mf;
    }

    public double getMg() {
        return mg;
    }

    public void setMg(double mg) {
        this.mg = mg;
    }

    /**
     * time is a long stored as given; nothing here reads the clock or interprets its unit.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getMh() {
        return mh;
    }

    public void setMh(double mh) {
        this.mh = mh;
    }

    public double getMj() {
        return mj;
    }

    public void setMj(double mj) {
        this.mj = mj;
    }

    public double getMk() {
        return mk;
    }

    public void setMk(double mk) {
        this.mk = mk;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

}
