/*
 * Carries an account, a password string and a referrer uid as one serializable bean, with no
 * checks on any field.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 注册中的账号，跳转验证码页时传递
 */
public class UserReger implements Serializable {

    private static final long serialVersionUID = 6614916269138440647L;

    private String account;
    /**
     * Holds whatever string the caller sets; the bean neither hashes nor checks it, so callers
     * must pass the MD5 form.
     */
    private String password; // MD5
    /**
     * Reads 0, the long default, when no referrer was set.
     */
    private long ups; // 推荐人uid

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

    public long getUps() {
        return ups;
    }

    public void setUps(long ups) {
        this.ups = ups;
    }

}
