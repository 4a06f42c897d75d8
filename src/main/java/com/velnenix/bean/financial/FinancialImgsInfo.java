/*
 * Holds one image entry as a serializable bean with string pid and sid, an int sortid, and name
 * and tags strings. No field is checked.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 理财图片（表 WNJRImgs、WNJRPics）
 */
public class FinancialImgsInfo implements Serializable {

    /**
     * Constant so stored image entries still read back.
     */
    private static final long serialVersionUID = 5633703438346266253L;

    private String pid;
    private String sid;
    /**
     * Only stored; nothing in this class orders entries by it.
     */
    private int sortid;
    private String name;
    /**
     * A String here, while FinancialListInfo.tags is an int, so the two fields cannot be passed to
     * each other without conversion.
     */
    private String tags;
    private int state;
    private long time;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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
