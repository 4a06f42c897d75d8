/*
 * Keeps a keyed record of a state value, three timestamps and a last time, and writes it to the
 * Config table of the SQLite database. isRefresh throttles on time: it answers true at most once
 * per window and moves time forward when it does. save stamps time with the given or current
 * moment before writing, so a later isRefresh measures from that save.
 */
package com.velnenix.bean;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.velnenix.db.SQLite;

import java.io.Serializable;

public class Config implements Serializable {

    private static final long serialVersionUID = 698487071077963441L;

    private int state = 0;
    private long tim1 = 0;
    private long tim2 = 0;
    private long tim3 = 0;
    private String sid;
    private long time = 0;

    public Config(String key) {
        this.sid = key;
    }

    public String getSid() {
        return sid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTim1() {
        return tim1;
    }

    public void setTim1(long tim1) {
        this.tim1 = tim1;
    }

    public long getTim2() {
        return tim2;
    }

    public void setTim2(long tim2) {
        this.tim2 = tim2;
    }

    public long getTim3() {
        return tim3;
    }

    public void setTim3(long tim3) {
        this.tim3 = tim3;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Uses a 30-second window.
     */
    public boolean isRefresh() {
        return isRefresh(30000L);
    }

    /**
     * True when more than out ms have passed since time, after which time is set 5 s ahead of now;
     * with out 30000 the next true comes about 35 s later, and false calls leave time untouched.
     */
    public boolean isRefresh(long out) {
        boolean flag = false;
        long now = System.currentTimeMillis();
        if(now - out > time) {
            flag = true;
            time = now + 5000L;
        }
        return flag;
    }

    public boolean isOVer() {
        return state > 0;
    }

    public void save() {
        save(System.currentTimeMillis());
    }

    public void save(long time) {
        this.time = time;
        SQLiteDatabase db = SQLite.getWritable();
        try {
            ContentValues cv = new ContentValues();
            cv.put("Sid", sid);
            cv.put("State", state);
            cv.put("Tim1", tim1);
            cv.put("Tim2", tim2);
            cv.put("Tim3", tim3);
            cv.put("Time", time);
            // CONFLICT_REPLACE removes any row that clashes on a unique constraint before
            // inserting, so a repeated save overwrites instead of failing.
            db.insertWithOnConflict("Config", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // 保存失败时忽略
        } finally {
            // Runs on success and on failure, so the handle from getWritable is always handed
            // back.
            SQLite.close(db);
        }
    }
}
