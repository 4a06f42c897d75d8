/*
 * Adds login credentials and profile fields to UserBase. clean() resets both these fields and the
 * inherited numeric fields, the inherited ones through their setters, so the same object can stand
 * for a logged-out user.
 */
package com.velnenix.bean;

/**
 * 当前登录账户（表 Account）。数值字段在 UserBase 中；这里加上账号、密码与个人资料。
 */
public class Account extends UserBase {

    private static final long serialVersionUID = -3216540318720931447L;

    private String account; // 手机号
    private String password; // MD5
    private String nicer; // 昵称
    private long facer; // 头像版本
    private int gender; // 1 男, 2 女
    private String idcard;
    private String idname; // 真实姓名
    private int reals; // 1 已实名

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNicer() {
        return nicer;
    }

    public void setNicer(String nicer) {
        this.nicer = nicer;
    }

    public long getFacer() {
        return facer;
    }

    public void setFacer(long facer) {
        this.facer = facer;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public int getReals() {
        return reals;
    }

    public void setReals(int reals) {
        this.reals = reals;
    }

    /**
     * 退出登录：全部恢复为默认值，uid 为 0。
     */
    public void clean() {
        // Fields are cleared in place rather than the object being replaced, so every holder of
        // this reference sees the logout. A field added to UserBase must also be listed here, or
        // it will keep its value after logout.
        account = null;
        password = null;
        nicer = null;
        facer = 0;
        gender = 0;
        idcard = null;
        idname = null;
        reals = 0;
        setUid(0);
        setVip(0);
        setCredit(0);
        setMoney(0);
        setTime(0);
        setUas(0);
        setUat(0);
        setUbs(0);
        setUbt(0);
        setWas(0);
        setWat(0);
        setWbs(0);
        setWbt(0);
        setBank(0);
        setMa(0);
        setMb(0);
        setMc(0);
        setMd(0);
        setMe(0);
        setMf(0);
        setMg(0);
        setMh(0);
        setMj(0);
        setMk(0);
        setTicket(0);
    }
}
