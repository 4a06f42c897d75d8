/*
 * Serializable article bean: id, title, region code, category tid, author, content, read count,
 * state and time. Each is set through its own setter with no validation.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 资讯
 */
public class News implements Serializable {

    private static final long serialVersionUID = 2088357006142794416L;

    private String nid;
    private String title;
    /**
     * The accessors are getRCode/setRCode, so JavaBeans introspection names the property RCode
     * while field-based mapping uses rCode. A mapper using one convention will not match keys
     * written under the other.
     */
    private String rCode;
    private int tid;
    private String author;
    private String content;
    /**
     * A long, so read counts above 2147483647 do not overflow; it starts at 0.
     */
    private long nums; // 阅读数
    private int state;
    private long time;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRCode() {
        return rCode;
    }

    public void setRCode(String rCode) {
        this.rCode = rCode;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getNums() {
        return nums;
    }

    public void setNums(long nums) {
        this.nums = nums;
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
