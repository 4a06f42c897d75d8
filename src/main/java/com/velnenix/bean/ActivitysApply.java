/*
 * Serializable pair of an activity id and a user id; equals is not overridden, so two records for
 * the same pair are not equal to each other.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 活动报名记录：某用户已报名某活动
 */
public class ActivitysApply implements Serializable {

    private static final long serialVersionUID = 4946955971259485323L;

    private String aid;
    private long uid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
