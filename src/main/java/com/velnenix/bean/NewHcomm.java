/*
 * Serializable comment on a building: building sid, comment id, author uid and nickname, text,
 * state, a day string and a time.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘评论；cid 递增，tday 为 yyyy-MM-dd
 */
public class NewHcomm implements Serializable {

    private static final long serialVersionUID = 8270261344203218998L;

    private String sid;
    /**
     * A string, so ordering by it is lexicographic: "9" sorts after "10" unless the ids share the
     * same length.
     */
    private String cid;
    private long uid;
    private String name; // 昵称
    private String content;
    private int state;
    /**
     * In the yyyy-MM-dd form, plain string comparison follows calendar order, because year, month
     * and day are fixed-width and the most significant part comes first.
     */
    private String tday;
    private long time;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTday() {
        return tday;
    }

    public void setTday(String tday) {
        this.tday = tday;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
