/*
 * Serializable customer-report bean with a string id and building sid, a numeric uid, four text
 * fields, one long field, a state and a time. CrmPot extends this class without adding fields, so
 * any field added, renamed or retyped here changes CrmPot too, and CrmPot's serialized form
 * includes these fields.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 报备客户（表 NewhCrma）；aa 楼盘名、ab 客户名、ac 电话、ak 备注、ao 报备时间
 */
public class CrmInfo implements Serializable {

    private static final long serialVersionUID = 6836916462166912092L;

    private String id;
    private String sid;
    private long uid;
    private String aa;
    private String ab;
    private String ac;
    private String ak;
    private long ao;
    /**
     * Nothing constrains the value; a fresh instance reads 0 until setState is called.
     */
    private int state;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public long getAo() {
        return ao;
    }

    public void setAo(long ao) {
        this.ao = ao;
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
