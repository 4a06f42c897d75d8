/*
 * Serializable floor-plan bean tying a plan id to a building sid, with a name, three extension
 * strings, a description, a sort key, an area and a time.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 楼盘户型；ext1 为 "室,厅,厨,卫,阳台"
 */
public class NewHroom implements Serializable {

    private static final long serialVersionUID = 6625370273745690733L;

    private String rid;
    private String sid;
    private String name;
    /**
     * A single string. "3,2,1,2,1".split(",") yields five parts, and a gap as in "3,2,,2,1" yields
     * an empty element, but trailing empties are dropped, so "3,2,1,2," yields four.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String exts; // 描述
    /**
     * An int defaulting to 0, so plans never given a sortid all tie at 0.
     */
    private int sortid;
    /**
     * A float keeps about seven significant digits, so a value such as 89.37 is held as a close
     * approximation rather than exactly.
     */
    private float area;
    private long time;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
