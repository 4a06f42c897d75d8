/*
 * Serializable picture bean linking a picture id to a building sid, with a name, a sort key, tags
 * text and a time.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘图片；图片键为 "S"+pid
 */
public class NewhPics implements Serializable {

    private static final long serialVersionUID = 496389866987278189L;

    private String sid;
    private String name;
    /**
     * Kept as text, so the picture key is built by concatenation: a pid of "123" gives "S123",
     * while a null pid gives "Snull".
     */
    private String pid;
    /**
     * An int defaulting to 0; entries with equal sort keys are left in whatever order the caller's
     * sort produces.
     */
    private int sortid;
    private String tags;
    private long time;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
