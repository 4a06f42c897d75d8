/*
 * Serializable draft comment keyed by building sid and user uid, holding the unsent text; a draft
 * built without setUid has uid 0.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 未发出的评论草稿（表 NewhCommCache）。
 * SQLite.insert 用 getDeclaredMethod，所以 getter 须在本类声明。
 */
public class CommCacheInfo implements Serializable {

    /**
     * Same UID as ActivitysApply. UIDs are compared only within one class name, so the repeat has
     * no effect on either class.
     */
    private static final long serialVersionUID = 4946955971259485323L;

    private String sid;
    private long uid;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
