/*
 * Serializable like-state for one user and one building. An instance built without setState reads
 * 0, not 1, so it does not count as liked.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘点赞状态：state 1 已赞
 */
public class NewhPraise implements Serializable {

    private static final long serialVersionUID = 5024742213093927404L;

    private String sid;
    private long uid;
    private int state;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
