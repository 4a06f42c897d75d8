/*
 * Keeps app settings and a login flag in one private SharedPreferences file, with typed getters
 * and setters. Every setter writes with commit(), so the value is on disk when the call returns.
 * Doubles are stored as strings because the store has no double type, and getPreDouble parses them
 * back.
 */
package com.velnenix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CUtils {
	
	/**
	 * Every helper uses this same file named "snail", so keys from all callers share one
	 * namespace.
	 */
	private static SharedPreferences get(Context c){
		return c.getSharedPreferences("snail", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns def when the key is absent or the stored text does not parse; for example, stored
	 * "2.5" gives 2.5, and stored "abc" gives def.
	 */
	public static double getPreDouble(Context c,String key,double def){
		String str=getPreString(c, key);
		if(str!=null){
			try{
				def=Double.parseDouble(str);
			}catch(Exception ex){}
		}
		return def;
	}
	
	public static void setPreDouble(Context c,String key,double value){
		// String.valueOf keeps full double precision, so 0.1 is stored as "0.1" and parses back to
		// the same double.
		setPreString(c, key, String.valueOf(value));
	}
	
	public static float getPreFloat(Context c,String key,float def){
		return get(c).getFloat(key, def);
	}
	
	public static void setPreFloat(Context c,String key,float value){
		get(c).edit().putFloat(key, value).commit();
	}
	
	public static int getPreInt(Context c,String key,int def){
		return get(c).getInt(key, def);
	}
	
	public static void setPreInt(Context c,String key,int value){
		get(c).edit().putInt(key, value).commit();
	}

	public static long getPreLong(Context c,String key,long def){
		return get(c).getLong(key, def);
	}
	
	public static void setPreLong(Context c,String key,long value){
		get(c).edit().putLong(key, value).commit();
	}
	
	/**
	 * Returns null when the key is unset, which lets getPreDouble keep its default.
	 */
	public static String getPreString(Context c,String key){
		return get(c).getString(key, null);
	}
	
	public static String getPreString(Context c,String key,String def){
		return get(c).getString(key, def);
	}
	
	public static void setPreString(Context c,String key,String value){
		get(c).edit().putString(key, value).commit();
	}
	
	public static boolean getPreBoolean(Context c,String key,boolean def){
		return get(c).getBoolean(key, def);
	}
	
	public static void setPreBoolean(Context c,String key,boolean value){
		get(c).edit().putBoolean(key, value).commit();
	}
	
	/**
	 * The flag defaults to false, so a fresh install reads as logged out.
	 */
	public static boolean isLogin(Context c){
		return get(c).getBoolean("isLogin", false);
	}
	
	public static void setLogin(Context c,boolean login){
		get(c).edit().putBoolean("isLogin", login).commit();
	}
	
	/**
	 * Each argument is cast to String, so a non-String key throws ClassCastException. Each removal
	 * is committed separately.
	 */
	public static void clear(Context c,Object... args){
		SharedPreferences.Editor edit=get(c).edit();
		String key=null;
		for(Object arg:args){
			key=(String)arg;
			edit.remove(key).commit();
		}
	}

}
