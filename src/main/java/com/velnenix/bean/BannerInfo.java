/*
 * Serializable bean for one banner: identity, placement tid, area code, display name, page title,
 * click type, target url, a state and a time. All of these are set field by field with no checks.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 广告：tid 0 首页、1 楼盘页；type 决定点击后的去向
 */
public class BannerInfo implements Serializable {

    private static final long serialVersionUID = 7428384416220444343L;

    private String sid;
    /**
     * Defaults to 0 when never set, which the class note reads as the home page, so a banner built
     * without setTid falls into that group.
     */
    private int tid;
    private String code; // 区域
    private String name;
    private String tags; // 网页标题
    /**
     * Only an int code; no mapping to click behaviour exists in this class, so callers interpret
     * it, and an unset value reads as 0.
     */
    private int type;
    private String url;
    private int state;
    private long time;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
