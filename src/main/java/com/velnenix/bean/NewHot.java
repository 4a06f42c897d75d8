/*
 * Serializable bean for one company building entry: string id, region code, name, content text,
 * default image reference, an int state and a long time. No setter checks its input.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 公司楼盘（热点）
 */
public class NewHot implements Serializable {

    private static final long serialVersionUID = 4166109322186528414L;

    private String hid;
    private String rcode;
    private String name;
    /**
     * Held whole in memory and in the serialized form, so long content text enlarges every copy
     * written out.
     */
    private String content;
    private String defimg;
    /**
     * Starts at 0 when unset; this class gives the state values no meaning, so callers define
     * them.
     */
    private int state;
    private long time;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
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

    public String getDefimg() {
        return defimg;
    }

    public void setDefimg(String defimg) {
        this.defimg = defimg;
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
