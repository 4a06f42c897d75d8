/*
 * Holds a user's long uid, account and nicer strings, an int gender, a long facer and a time in a
 * serializable bean. No setter validates its input.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 登录/注册返回的用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Constant so serialized user data from earlier builds still deserializes.
     */
    private static final long serialVersionUID = 1171060855984466878L;

    private long uid;
    private String account;
    private String nicer;
    /**
     * An int whose codes are not defined in this class; it reads 0 when never set.
     */
    private int gender;
    private long facer; // 头像版本
    private long time;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNicer() {
        return nicer;
    }

    public void setNicer(String nicer) {
        this.nicer = nicer;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getFacer() {
        return facer;
    }

    public void setFacer(long facer) {
        this.facer = facer;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
