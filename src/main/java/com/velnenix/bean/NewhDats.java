/*
 * Serializable bean for one building's detailed data: a string sid key, then groups of string, int
 * and float columns, six string list columns, a time and four long stamps. It is built either
 * empty or keyed by sid and then filled field by field through setters. Strings that are never set
 * stay null, and numbers stay 0.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘详细资料（表 NewhDats）；ca-cf 为逗号分隔的列表，ta 为评论是否已取全(10)，
 * tb/tc/td 为图片、户型、评论时间。SQLite.insert 用 getDeclaredMethod，所以 getter 须在本类声明。
 */
public class NewhDats implements Serializable {

    /**
     * Same UID as ActivitysDetail, but UIDs are compared only for the same class, so the match
     * does not link the two. Changing it makes instances serialized earlier fail to read, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1210706930292849362L;

    private String sid;
    private String aa;
    private String ab;
    private int ac;
    private String ad;
    private int ae;
    private String af;
    private int ag;
    /**
     * Float columns keep about seven significant digits, so a value such as 123.45678 comes back
     * rounded near its seventh digit.
     */
    private float ah;
    private float ai;
    private String ba;
    private String bb;
    private int bc;
    private float bd;
    private float be;
    private int bf;
    private int bg;
    private int bh;
    /**
     * The six list columns from here on are single strings. Calling split(",") on one gives its
     * items and drops trailing empty items; calling it on null throws NullPointerException.
     */
    private String ca;
    private String cb;
    private String cc;
    private String cd;
    private String ce;
    private String cf;
    /**
     * This time and the stamps after it are longs with no ordering check; a row never given them
     * reads 0 for each.
     */
    private long time;
    private long ta;
    private long tb;
    private long tc;
    private long td;

    /**
     * Declaring the sid constructor removes Java's implicit no-argument constructor, so this
     * explicit one keeps new NewhDats() available for code that needs an empty instance before
     * calling setters.
     */
    public NewhDats() {
    }

    /**
     * Sets only sid; every other field keeps its default, null for strings and 0 for numbers,
     * until it is set.
     */
    public NewhDats(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public int getAe() {
        return ae;
    }

    public void setAe(int ae) {
        this.ae = ae;
    }

    public String getAf() {
        return af;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public float getAh() {
        return ah;
    }

    public void setAh(float ah) {
        this.ah = ah;
    }

    public float getAi() {
        return ai;
    }

    public void setAi(float ai) {
        this.ai = ai;
    }

    public String getBa() {
        return ba;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public int getBc() {
        return bc;
    }

    public void setBc(int bc) {
        this.bc = bc;
    }

    public float getBd() {
        return bd;
    }

    public void setBd(float bd) {
        this.bd = bd;
    }

    public float getBe() {
        return be;
    }

    public void setBe(float be) {
        this.be = be;
    }

    public int getBf() {
        return bf;
    }

    public void setBf(int bf) {
        this.bf = bf;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getBh() {
        return bh;
    }

    public void setBh(int bh) {
        this.bh = bh;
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

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTa() {
        return ta;
    }

    public void setTa(long ta) {
        this.ta = ta;
    }

    public long getTb() {
        return tb;
    }

    public void setTb(long tb) {
        this.tb = tb;
    }

    public long getTc() {
        return tc;
    }

    public void setTc(long tc) {
        this.tc = tc;
    }

    public long getTd() {
        return td;
    }

    public void setTd(long td) {
        this.td = td;
    }

}
