/*
 * Serializable bean holding one activity's text sections keyed by aid, plus a numeric time. Each
 * field is set on its own through its setter with no checks, so unset strings stay null and time
 * stays 0.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 活动详情：奖励、内容、参加方式、路线
 */
public class ActivitysDetail implements Serializable {

    /**
     * A fixed UID keeps instances serialized earlier readable after field changes. It matches
     * NewhDats's value, which has no effect because the UID is compared only within the same
     * class.
     */
    private static final long serialVersionUID = 1210706930292849362L;

    private String aid;
    private String award;
    private String content;
    private String joins;
    private String route;
    private long time;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJoins() {
        return joins;
    }

    public void setJoins(String joins) {
        this.joins = joins;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
