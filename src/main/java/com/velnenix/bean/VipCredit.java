/*
 * Describes one credit rule as a serializable bean. VipInfo extends it with a vip level, so every
 * field here is inherited there.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 积分规则
 */
public class VipCredit implements Serializable {

    /**
     * Also covers VipInfo's inherited state, so changing it affects whether stored VipInfo data
     * can be read back.
     */
    private static final long serialVersionUID = 2908028487470094491L;

    private int sid;
    private int sortid;
    private String name;
    /**
     * Kept as a String; per VipInfo's note it takes the place of "#0" in name, so name "earn #0
     * credits" with defval "5" reads "earn 5 credits". No method here performs that replacement.
     */
    private String defval;
    private int state;
    private long time;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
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

    public String getDefval() {
        return defval;
    }

    public void setDefval(String defval) {
        this.defval = defval;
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
