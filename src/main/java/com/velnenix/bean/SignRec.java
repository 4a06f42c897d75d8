/*
 * Adds its own sid to SignDat's totals; that sid serializes along with the inherited fields
 * because SignDat is Serializable.
 */
package com.velnenix.bean;

/**
 * 签到返回：SignDat 的汇总加上这次签到的 sid，credit 为签到后的账户积分。
 */
public class SignRec extends SignDat {

    private static final long serialVersionUID = -5093784617252108863L;

    private long sid;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

}
