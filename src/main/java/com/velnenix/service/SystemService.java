/*
 * Looks up Config rows, holding a state, three timestamps and a time, by string code and caches
 * them in a static LRUMap. Each public getter builds a code from a fixed prefix plus an id or
 * region code and delegates to getConfg, which checks the cache before querying SQLite. A code
 * missing from the table still yields a fresh Config with only its code set. Such Configs are not
 * cached, so later calls query again.
 */
package com.velnenix.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnenix.bean.Config;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.util.LRUMap;

import java.util.Map;

/**
 * 默认时间缓存
 *
 */
public class SystemService {

	/**
	 * Static cache keyed by the full code string, e.g. "NewHA" followed by a region code; 10 is
	 * passed to its constructor.
	 */
	private static Map<String,Config> cache =new LRUMap<String,Config>(10);
	
	private static Config findConfig(String code)
	{
		Config cfg=new Config(code);
		
		SQLiteDatabase db = SQLite.getReadable();
		try {
			String[] arg={code};
			// Column order matters: index 0 is Sid, and indexes 1 to 5 map to State, Tim1, Tim2,
			// Tim3 and Time.
			Cursor c = db.rawQuery("SELECT Sid,State,Tim1,Tim2,Tim3,Time FROM Config WHERE Sid=?",arg);
			if(c.moveToFirst())
			{
				cfg.setState(c.getInt(1));
				cfg.setTim1(c.getLong(2));
				cfg.setTim2(c.getLong(3));
				cfg.setTim3(c.getLong(4));
				cfg.setTime(c.getLong(5));
				
				// Only rows actually found are cached.
				cache.put(code, cfg);
			}
			
			c.close();
		} catch (Exception e) {
		}finally {
			// The database handle is released through SQLite.close whether or not the query
			// succeeded.
			SQLite.close(db);
		}
		
		return cfg;
	}
    
   public static Config getConfg(String code)
   {
    	// A cache hit skips the database; e.g. getRank(3) looks up "Rank3".
    	Config cfg=cache.get(code);
    	
    	if(cfg==null)
    	{
    		cfg=findConfig(code);
    	}
    	
    	return cfg;
    }

    /**
     * 获取A表时间缓存
     * @param Rcode
     * @return
     */
	public static Config getNewHouseA(String Rcode) {
		
		return getConfg("NewHA"+Rcode);
	}

	/**
     * 获取B表时间缓存
     * @param Rcode
     * @return
     */
	public static Config getNewHouseB(String Rcode) {
		
		return getConfg("NewHB"+Rcode);
	}

	public static Config getRank(int id) {
		return getConfg("Rank"+id);
	}

	public static Config getReported(long uid) {
		return getConfg("CrmABC"+uid);
	}
	
	public static Config getProfile() {
		// Keyed per current user through the uid of Constant.ACCOUNT.
		return getConfg("Profile"+Constant.ACCOUNT.getUid());
	}

	public static Config getActivitys(String code) {
		// Uses the caller's code as is, with no prefix.
		return getConfg(code);
	}
	
	public static Config getNews(String sid) {
		return getConfg("News"+sid);
	}

	public static Config getDesc(String sid) {
		return getConfg("Desc"+sid);
	}

	public static Config getBanner(String rCode) {
		return getConfg("Banner"+rCode);
	}

	public static Config getSyncs(String sId) {
		return getConfg("Syncs"+sId);
	}

	public static Config getAdsh(String rCode) {
		return getConfg("Adsh"+rCode);
	}

	public static Config getAdst(String rCode) {
		return getConfg("Adst"+rCode);
	}

	public static Config getSyncg(long id) {
		return getConfg("Syncg"+id);
	}

	public static Config getFinanceList()
	{
		return getConfg("Finance");
	}
	
	public static Config getFinanceLastTime()
	{
		return getConfg("FinanceLast");
	}
	
	public static Config getBankLastTime()
	{
		return getConfg("BankLast");
	}
	
	public static Config getRate()
	{
		return getConfg("Rate");
	}
	
	public static Config getLevelPrivilege()
	{
		return getConfg("LevelPrivilege");
	}

	public static Config getCommission() {
		return getConfg("Commission");
	}
	
}
