/*
 * Serializable bean for one building offered for linking, carrying its id, name, cover picture and
 * price together with a UI selection flag.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 可关联的楼盘（NewhInfo 的 Sid,Name,PUrl,Price）；checked 只用于界面勾选
 */
public class AssociatedBuilding implements Serializable {

    private static final long serialVersionUID = 2402311238742333207L;

    private String sid;
    private String name;
    private String purl; // 封面图
    private double price;
    /**
     * Held as an int rather than a boolean. A new instance starts at 0, and nothing here limits it
     * to 0 or 1, so callers decide which values mean checked.
     */
    private int checked;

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

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

}
