/*
 * Holds a process-wide millisecond offset and formats timestamps shifted by it. The static block
 * sets OFFSET from the device time zone when the class loads. offset(long) can later replace it
 * with the gap between the device clock and a server time, and currentTimeMillis subtracts it. The
 * format helpers build a Calendar from the given time, or from now when that time is zero or
 * negative, add the offset, and format with one of the shared patterns.
 */
package com.velnenix.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class GMTime {
	public static final long MILLIS_PER_DAY=24L*60L*60L*1000L;
	public static final long MILLIS_PER_HOUR=60L*60L*1000L;
	public static final long MILLIS_PER_MIU=60L*1000L;
	
	/**
	 * Shared by all formatters and rewritten by each offset call.
	 */
	public static int OFFSET=0;
	/**
	 * Holds whole hours only, truncated toward zero; for example, 5,400,000 ms gives 1.
	 */
	public static int OFFSETHOUR=0;
	
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat OUT_SHORT=new SimpleDateFormat("yyyy-MM-dd");
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat OUT_SHORT2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat OUT_SHORT3=new SimpleDateFormat("yyyyMMdd");
	
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat OUT_SHORT4=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat OUT_DOING=new SimpleDateFormat("MM月dd日 HH:mm");
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat OUT_HOURS=new SimpleDateFormat("HH:mm");
	static{
		offset();
	}
	
	/**
	 * Uses the zone's offset at this instant, so daylight saving is included.
	 */
	public static final long offset(){
		long server=System.currentTimeMillis();
		TimeZone tz=TimeZone.getDefault();
		int offset=tz.getOffset(server);
		return offset(offset);
	}
	
	public static final long offset(int offset){
		OFFSET=offset;
		OFFSETHOUR=(int)(OFFSET/MILLIS_PER_HOUR);
		return currentTimeMillis();
	}
	
	/**
	 * OFFSET becomes device time minus server time. For example, a device 10,000 ms ahead gives
	 * OFFSET 10000, and currentTimeMillis then tracks the server clock. The int cast limits the
	 * gap to about ±24.8 days.
	 */
	public static final long offset(long server){
		int offset=(int)(System.currentTimeMillis()-server);
		return offset(offset);
	}
	
	public static final long currentTimeMillis(){
		return System.currentTimeMillis()-OFFSET;
	}
	
	
	public static final String format(long time){
		return format(time, OFFSET);
	}
	
	public static final String format2(long time){
		Calendar c=Calendar.getInstance();
		if(time>0)
			c.setTimeInMillis(time);
		c.add(Calendar.MILLISECOND, OFFSET);
		return OUT_SHORT2.format(c.getTime());
	}
	
	public static final String format3(long time){
		Calendar c=Calendar.getInstance();
		if(time>0){
			c.setTimeInMillis(currentTimeMillis());
		}
		return OUT_SHORT3.format(c.getTime());
	}
	
	/**
	 * A time of zero or less means now, so format(0, 0) gives today's date.
	 */
	public static final String format(long time,int offset){
		Calendar c=Calendar.getInstance();
		if(time>0)
			c.setTimeInMillis(time);
		c.add(Calendar.MILLISECOND, offset);
		return OUT_SHORT.format(c.getTime());
	}
	
	public static final String format(long st,long et){
		return format(st,et,OFFSET);
	}
	
	/**
	 * Produces "start date and time-end hour:minute", with the same offset added to both ends. The
	 * end part is omitted when et is zero or negative.
	 */
	public static final String format(long st,long et,int offset){
		Calendar c=Calendar.getInstance();
		if(st>0)
			c.setTimeInMillis(st);
		c.add(Calendar.MILLISECOND, offset);
		StringBuilder sb=new StringBuilder();
		sb.append(OUT_SHORT4.format(c.getTime()));
		if(et>0){
			c.setTimeInMillis(et);
			c.add(Calendar.MILLISECOND, offset);
			sb.append('-').append(OUT_HOURS.format(c.getTime()));
		}
		return sb.toString();
	}
	
	public static final String formatYMD(long t){
		Calendar c=Calendar.getInstance();
		if(t>0)
			c.setTimeInMillis(t);
		c.add(Calendar.MILLISECOND, OFFSET);
		return OUT_SHORT.format(c.getTime());
	}
	
	/**
	 * t selects the unit: 0 is days, 1 is weeks (n*7 days), 2 is months, 3 is quarters (n*3
	 * months) and 4 is years. The result is the number of days spanned by adding n units to stime;
	 * for example, one month from the first of a 30-day month gives 30. It returns 0 when t is out
	 * of range, when n is not positive, or when stime does not parse.
	 */
	public static final int disDay(String stime,int t,int n){
		int n2=0;
		if(t>=0&&t<=4&&n>0){
			int ct=-1;
			if(t==0)
				ct=Calendar.DAY_OF_MONTH;
			else if(t==1){
				ct=Calendar.DAY_OF_MONTH;
				n=7*n;
			}else if(t==2)
				ct=Calendar.MONTH;
			else if(t==3){
				ct=Calendar.MONTH;
				n=3*n;
			}else if(t==4)
				ct=Calendar.YEAR;
			try{
				long sT=GMTime.OUT_SHORT.parse(stime).getTime();
				Calendar c=Calendar.getInstance();
				c.setTimeInMillis(sT);
				c.add(ct, n);
				long eT=c.getTimeInMillis();
				n2=(int)((eT-sT)/MILLIS_PER_DAY);
			}catch(Exception ex){}
		}
		return n2;
	}
}
