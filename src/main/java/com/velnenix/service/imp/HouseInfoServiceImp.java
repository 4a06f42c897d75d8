/*
 * Keeps the local SQLite copy of new-house listings: listing rows (NewhInfo), their detail rows
 * (NewhDats), pictures, rooms, comments, comment drafts, two kinds of ad rows and per-user praise
 * state. Batch writers run one transaction of REPLACE-on-conflict inserts, reusing a single
 * ContentValues, and the Config-based ones raise the Config's tim1 watermark to the newest row
 * Time seen. Every method that writes NewhInfo or NewhDats first clears the two one-entry caches
 * filled by findNewhInfoBySid and findNewhDatsBySid, so a later lookup rereads the database.
 * Finders return a cached object, a freshly mapped row, or an empty object or null when nothing
 * matches.
 */
package com.velnenix.service.imp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velnenix.bean.AssociatedBuilding;
import com.velnenix.bean.BuilDetails;
import com.velnenix.bean.CommCacheInfo;
import com.velnenix.bean.Config;
import com.velnenix.bean.NewHcomm;
import com.velnenix.bean.NewHoffs;
import com.velnenix.bean.NewHroom;
import com.velnenix.bean.NewhAdsh;
import com.velnenix.bean.NewhAdst;
import com.velnenix.bean.NewhDats;
import com.velnenix.bean.NewhInfo;
import com.velnenix.bean.NewhPics;
import com.velnenix.bean.NewhPraise;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.service.HouseInfoService;
import com.velnenix.util.GMTime;
import com.velnenix.util.SUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HouseInfoServiceImp extends AConfig implements HouseInfoService
{
	/**
	 * Last listing returned by findNewhInfoBySid; set only when a row was found, and reset to null
	 * by every writer of NewhInfo or NewhDats.
	 */
	private NewhInfo newh_Info;

	/**
	 * Last detail row found by findNewhDatsBySid; cleared together with newh_Info, since writers
	 * of either table reset both.
	 */
	private NewhDats newh_Dats;

	/**
	 * Deletes each listed room of one listing in one transaction with one compiled statement
	 * rebound per id; ids with no row delete nothing. bindString rejects null, so a null rid or
	 * sid throws, the exception is swallowed and endTransaction rolls back every delete of the
	 * batch. Unlike saveNewHroom it leaves NewhDats.TC untouched.
	 */
	@Override
	public void delNewHroom(List<String> rids, String sid)
	{
		SQLiteDatabase sld = SQLite.getWritable();
		SQLiteStatement sls = null;
		try
		{
			sld.beginTransaction();
			sls = sld.compileStatement("DELETE FROM NewhRoom WHERE Rid=? AND Sid=?");
			for (String rid : rids)
			{
				sls.bindString(1, rid);
				sls.bindString(2, sid);
				sls.executeUpdateDelete();
			}
			sld.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			// endTransaction commits only if setTransactionSuccessful was reached; after an
			// exception it rolls the whole batch back.
			sld.endTransaction();
			SQLite.close(sld, sls);
		}
	}

	/**
	 * Upserts full listing rows in one transaction and raises con's tim1 to the largest row Time,
	 * e.g. tim1 1000 with rows at 900 and 1500 ends at 1500. An exception stops the loop before
	 * setTim1, so the watermark moves only when every row was written; the error itself is
	 * swallowed. Sday is always stored as 0.
	 */
	@Override
	public void saveNewhInfo(Config con, List<NewhInfo> list)
	{
		newh_Info = null;
		newh_Dats = null;
		long stime = con.getTim1();
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues csv = new ContentValues();
			for (NewhInfo n : list)
			{
				csv.put("Sid", n.getSid());
				csv.put("Type", n.getType());
				csv.put("Code", n.getCode());
				csv.put("City", n.getCity());
				csv.put("Title", n.getTitle());
				csv.put("Name", n.getName());
				csv.put("Address", n.getAddress());
				csv.put("Builder", n.getBuilder());
				csv.put("Broker", n.getBroker());
				csv.put("Partner", n.getPartner());
				csv.put("Periods", n.getPeriods());
				csv.put("Price", n.getPrice());
				csv.put("SPrice", n.getSPrice());
				csv.put("TPrice", n.getTPrice());
				csv.put("SArea", n.getSArea());
				csv.put("TArea", n.getTArea());
				csv.put("Launch", n.getLaunch());
				csv.put("Youhui", n.getYouhui());
				csv.put("SPoint", n.getsPoint());
				csv.put("Backa", n.getBacka());
				csv.put("Backb", n.getBackb());
				csv.put("Backs", n.getBacks());
				csv.put("State", n.getState());
				csv.put("Sday", 0);
				csv.put("BNum", n.getBnum());
				csv.put("CNum", n.getCnum());
				csv.put("GNum", n.getGnum());
				csv.put("PNum", n.getPnum());
				csv.put("PUrl", n.getPurl());
				csv.put("Tags", n.getTags());
				csv.put("Time", n.getTime());
				csv.put("TA", n.getTa());
				csv.put("TB", n.getTb());
				csv.put("TC", n.getTc());
				csv.put("TD", n.getTd());
				csv.put("XS", n.getXs());
				csv.put("YS", n.getYs());
				csv.put("Phone", n.getPhone());
				csv.put("Backa", n.getBacka());
				csv.put("Backb", n.getBackb());
				csv.put("Backs", n.getBacks());
				// When a row collides on a unique key, REPLACE removes the old row, so a column
				// not put here, such as Great read by findNewhInfoBySid, returns to its column
				// default.
				db.insertWithOnConflict("NewhInfo", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
				if (n.getTime() > stime)
					stime = n.getTime();
				// Clearing per row keeps one entry's values from leaking into the next if the set
				// of put keys ever differs between entries.
				csv.clear();
			}
			con.setTim1(stime);
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Applies counters, picture URL, state and the TA to TD stamps to listings already stored; an
	 * Sid with no row updates nothing and no row is inserted. The tim1 watermark is still raised
	 * from every entry's Time, including entries that matched no row. A null PUrl or Sid makes
	 * bindString throw, which silently rolls back the whole batch.
	 */
	@Override
	public void saveNewHoffs(Config con, List<NewHoffs> list)
	{
		newh_Info = null;
		newh_Dats = null;
		long time = con.getTim1();
		SQLiteDatabase sld = SQLite.getWritable();
		SQLiteStatement sels = null;
		try
		{
			sld.beginTransaction();
			sels = sld
					.compileStatement("UPDATE NewhInfo SET BNum=?,CNum=?,GNum=?,PNum=?,PUrl=?,State=?,Time=?,TA=?,TB=?,TC=?,TD=? WHERE Sid=?");
			for (NewHoffs n : list)
			{
				sels.bindLong(1, n.getBnum());
				sels.bindLong(2, n.getCnum());
				sels.bindLong(3, n.getGnum());
				sels.bindLong(4, n.getPnum());
				sels.bindString(5, n.getPurl());
				sels.bindLong(6, n.getState());
				sels.bindLong(7, n.getTime());
				sels.bindLong(8, n.getTa());
				sels.bindLong(9, n.getTb());
				sels.bindLong(10, n.getTc());
				sels.bindLong(11, n.getTd());
				sels.bindString(12, n.getSid());
				sels.executeUpdateDelete();
				if (n.getTime() > time)
					time = n.getTime();
			}
			con.setTim1(time);
			sld.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			sld.endTransaction();
			SQLite.close(sld, sels);
		}

	}

	/**
	 * Writes one detail row through SQLite.insert with the listed columns and Sid as key column;
	 * TA to TD are not in the list, as other methods stamp them separately.
	 */
	@Override
	public void saveNewhDats(NewhDats n)
	{
		newh_Info = null;
		newh_Dats = null;
		SQLite.insert("NewhDats", "Sid,AA,AB,AC,AD,AE,AF,AG,AH,AI,BA,BB,BC,BD,BE,BF,BG,BH,CA,CB,CC,CD,CE,CF,Time",
				"Sid", n.getSid(), n);
	}

	/**
	 * Replaces the whole picture set of one listing: all rows for sid are deleted, each entry is
	 * stamped with sid and inserted, and NewhDats.TB is set to time, all in one transaction, so a
	 * failure leaves the old pictures and TB in place. An empty list removes every picture and
	 * still stamps TB.
	 */
	@Override
	public void saveNewhPics(List<NewhPics> list, String sid, long time)
	{
		newh_Info = null;
		newh_Dats = null;
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			SQLite.update(db, "DELETE FROM NewhPics WHERE Sid=?", sid);
			ContentValues csv = new ContentValues();
			for (NewhPics n : list)
			{
				// Overwrites whatever Sid the entry carried, so the stored row and the caller's
				// object agree on the listing.
				n.setSid(sid);
				csv.put("Pid", n.getPid());
				csv.put("Sid", n.getSid());
				csv.put("Sortid", n.getSortid());
				csv.put("Name", n.getName());
				csv.put("Tags", n.getTags());
				csv.put("Time", n.getTime());
				db.insertWithOnConflict("NewhPics", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
				csv.clear();
			}
			SQLite.update(db, "UPDATE NewhDats SET TB=? WHERE Sid=?", time, sid);
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Upserts rooms of one listing and stamps NewhDats.TC with time in one transaction. Unlike
	 * saveNewhPics it deletes nothing first, so rooms missing from the list stay until delNewHroom
	 * removes them.
	 */
	@Override
	public void saveNewHroom(List<NewHroom> list, String sid, long time)
	{
		newh_Info = null;
		newh_Dats = null;
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues csv = new ContentValues();
			for (NewHroom n : list)
			{
				n.setSid(sid);
				csv.put("Rid", n.getRid());
				csv.put("Sid", n.getSid());
				csv.put("Sortid", n.getSortid());
				csv.put("Name", n.getName());
				csv.put("Area", n.getArea());
				csv.put("Ext1", n.getExt1());
				csv.put("Ext2", n.getExt2());
				csv.put("Ext3", n.getExt3());
				csv.put("Exts", n.getExts());
				csv.put("Time", n.getTime());
				db.insertWithOnConflict("NewhRoom", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
				csv.clear();
			}
			SQLite.update(db, "UPDATE NewhDats SET TC=? WHERE Sid=?", time, sid);
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Stores one new comment, increments the listing's CNum and sets TD on both NewhInfo and
	 * NewhDats to the comment's Time. The three statements run without a transaction, so each
	 * commits on its own; if a later one throws, the earlier writes stay and nothing is reported.
	 */
	@Override
	public void saveNewHcomm(NewHcomm n)
	{
		newh_Info = null;
		newh_Dats = null;
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			saveNewHcomm(db, new ContentValues(), n);
			// CNum+1 counts this comment; a REPLACE of a Cid already stored still adds one.
			SQLite.update(db, "UPDATE NewhInfo SET CNum=(CNum+1),TD=? WHERE Sid=?", n.getTime(),
					n.getSid());
			SQLite.update(db, "UPDATE NewhDats SET TD=? WHERE Sid=?", n.getTime(), n.getSid());
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
	}

	/**
	 * Upserts a page of comments for one listing in one transaction without touching NewhInfo,
	 * NewhDats or the caches, so counters and TA or TD stamps are left to the caller.
	 */
	@Override
	public void saveNewHcomm(List<NewHcomm> list, String sid)
	{
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues csv = new ContentValues();
			for (NewHcomm n : list)
			{
				n.setSid(sid);
				saveNewHcomm(db, csv, n);
				csv.clear();
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Upserts comments for one listing, then stamps NewhDats in the same transaction: with isFull,
	 * TA becomes 0x0a and TD becomes max; otherwise, if mix ended non-zero, TA becomes 0, TD
	 * becomes max, and this listing's comments with Time below mix are deleted.
	 */
	@Override
	public void saveNewHcomm(List<NewHcomm> list, String sid, boolean isFull)
	{
		newh_Info = null;
		newh_Dats = null;
		SQLiteDatabase db = SQLite.getWritable();
		// max starts at 100, so only times above 100 raise it, and mix stays 0 until the first
		// such time arrives.
		long max = 100, mix = 0;
		try
		{
			db.beginTransaction();
			ContentValues csv = new ContentValues();
			// track the newest and oldest comment times of this batch
			for (NewHcomm n : list)
			{
				n.setSid(sid);
				saveNewHcomm(db, csv, n);
				// Example: times 5000, 7000, 6000. The first sets mix to 100 and max to 5000, the
				// second raises max to 7000, and 6000 is neither above max nor below mix, so the
				// batch ends with mix=100 and max=7000. An empty list leaves max=100 and mix=0.
				if (n.getTime() > max)
				{
					if (mix == 0)
						mix = max;
					max = n.getTime();
				}
				else if (mix > n.getTime())
					mix = n.getTime();
			}
			// On an empty list the isFull branch still stamps TD with the starting value 100,
			// while the other branch writes nothing because mix is still 0.
			if (isFull)
				SQLite.update(db, "UPDATE NewhDats SET TA=?,TD=? WHERE Sid=?", 0x0a, max, sid);
			else
			{
				// mix is 100 here (see above), so comments held from earlier loads stay
				if (mix > 0)
				{
					SQLite.update(db, "UPDATE NewhDats SET TA=?,TD=? WHERE Sid=?", 0, max, sid);
					SQLite.update(db, "DELETE FROM NewhComm WHERE Sid=? AND Time<?", sid, mix);
				}
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}

	}

	/**
	 * Shared row writer for the three public saveNewHcomm overloads: stores one comment with Tday
	 * set to GMTime.format of its Time, upserts with REPLACE, and clears csv so the caller can
	 * reuse it for the next entry. It opens no transaction; atomicity comes from the caller.
	 */
	private void saveNewHcomm(SQLiteDatabase db, ContentValues csv, NewHcomm n)
	{
		csv.put("Cid", n.getCid());
		csv.put("Sid", n.getSid());
		csv.put("Uid", n.getUid());
		csv.put("Name", n.getName());
		csv.put("Content", n.getContent());
		csv.put("State", n.getState());
		csv.put("Tday", GMTime.format(n.getTime()));
		csv.put("Time", n.getTime());
		db.insertWithOnConflict("NewhComm", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
		csv.clear();
	}

	/**
	 * Sets only TA of the listing's detail row; unlike the batch writers, SQL errors are thrown to
	 * the caller rather than swallowed.
	 */
	@Override
	public void updateCommA(String sid, long time) throws Exception
	{
		newh_Info = null;
		newh_Dats = null;
		SQLite.update("UPDATE NewhDats SET TA=? WHERE Sid=?", time, sid);
	}

	/**
	 * Same as updateCommA but for TC, the stamp that saveNewHroom also writes.
	 */
	@Override
	public void updateCommC(String sid, long time) throws Exception
	{
		newh_Info = null;
		newh_Dats = null;
		SQLite.update("UPDATE NewhDats SET TC=? WHERE Sid=?", time, sid);
	}

	/**
	 * Records the current account's praise state num for sid in NewhParise, replacing an earlier
	 * row on key conflict; Constant.ACCOUNT must be set. Neither cache is cleared, since NewhInfo
	 * and NewhDats are not written.
	 */
	@Override
	public void updateGreat(String sid, int num) throws Exception
	{
		SQLiteDatabase db = SQLite.getWritable();
		ContentValues csv = new ContentValues();
		csv.put("Sid", sid);
		csv.put("Uid", Constant.ACCOUNT.getUid());
		csv.put("State", num);
		db.insertWithOnConflict("NewhParise", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Writes the total praise count into NewhInfo.GNum, closes that handle, then stores the user's
	 * own state through the two-argument overload. Nothing is caught here: a failed update skips
	 * the praise row and the exception reaches the caller.
	 */
	@Override
	public void updateGreat(String sid, long time, int num, int count) throws Exception
	{
		newh_Info = null;
		newh_Dats = null;
		SQLiteDatabase db = SQLite.getWritable();
		SQLiteStatement sles = null;
		try
		{
			sles = db.compileStatement("UPDATE NewhInfo SET GNum=? WHERE Sid=?");
			sles.bindLong(1, count);
			sles.bindString(2, sid);
			sles.executeUpdateDelete();
		}
		finally
		{
			SQLite.close(db, sles);
		}
		updateGreat(sid, num);
	}

	/**
	 * Returns null when no row matches or the query throws; only a found row is cached, so a miss
	 * queries again next time. Columns are read by position, so the SELECT list and the getters
	 * below must keep the same order.
	 */
	@Override
	public NewhInfo findNewhInfoBySid(String sid)
	{
		// This is a single-entry cache matched case-insensitively on Sid. Every write in this
		// class clears it.
		NewhInfo info = newh_Info;
		if (info != null && info.getSid().equalsIgnoreCase(sid))
			return info;
		info = null;
		SQLiteDatabase db = SQLite.getReadable();
		try
		{
			String sql = "SELECT Sid,Type,Code,City,Title,Name,Address,Builder,Broker,Partner,Periods,Price,SPrice,TPrice,SArea,TArea,Launch,Youhui,SPoint,Great,State,BNum,CNum,GNum,PNum,PUrl,Tags,Time,TA,TB,TC,TD,XS,YS,Phone,Backa,Backb,Backs FROM "
					+ "NewhInfo" + " WHERE Sid=?";
			Cursor c = db.rawQuery(sql, new String[]
			{ sid });
			if (c.moveToFirst())
			{
				info = new NewhInfo();
				info.setSid(c.getString(0));
				info.setType(c.getInt(1));
				info.setCode(c.getString(2));
				info.setCity(c.getString(3));
				info.setTitle(c.getString(4));
				info.setName(c.getString(5));
				info.setAddress(c.getString(6));
				info.setBuilder(c.getString(7));
				info.setBroker(c.getString(8));
				info.setPartner(c.getString(9));
				info.setPeriods(c.getString(10));
				info.setPrice(c.getDouble(11));
				info.setSPrice(c.getDouble(12));
				info.setTPrice(c.getDouble(13));
				info.setSArea(c.getInt(14));
				info.setTArea(c.getInt(15));
				info.setLaunch(c.getString(16));
				info.setYouhui(c.getString(17));
				info.setsPoint(c.getString(18));
				info.setGreat(c.getInt(19));
				info.setState(c.getInt(20));
				info.setBnum(c.getInt(21));
				info.setCnum(c.getInt(22));
				info.setGnum(c.getInt(23));
				info.setPnum(c.getInt(24));
				info.setPurl(c.getString(25));
				info.setTags(c.getInt(26));
				info.setTime(c.getLong(27));
				info.setTa(c.getLong(28));
				info.setTb(c.getLong(29));
				info.setTc(c.getLong(30));
				info.setTd(c.getLong(31));
				info.setXs(c.getDouble(32));
				info.setYs(c.getDouble(33));
				info.setPhone(c.getString(34));
				info.setBacka(c.getString(35));
				info.setBackb(c.getString(36));
				info.setBacks(c.getString(37));
				newh_Info = info;
			}
			c.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
		return info;
	}

	/**
	 * Unlike findNewhInfoBySid this never returns null: with no row it returns a NewhDats built
	 * from sid, which is not cached, so the next call queries again. Columns are mapped by
	 * position as listed in the SELECT.
	 */
	@Override
	public NewhDats findNewhDatsBySid(String sid)
	{
		if (newh_Dats != null && newh_Dats.getSid().equalsIgnoreCase(sid))
			return newh_Dats;
		NewhDats dats = new NewhDats(sid);
		SQLiteDatabase db = SQLite.getReadable();
		try
		{
			String sql = "SELECT Sid,AA,AB,AC,AD,AE,AF,AG,AH,AI,BA,BB,BC,BD,BE,BF,BG,BH,CA,CB,CC,CD,CE,CF,Time,TA,TB,TC,TD FROM "
					+ "NewhDats" + " WHERE Sid=?";
			Cursor c = db.rawQuery(sql, new String[]
			{ sid });
			if (c.moveToFirst())
			{
				dats.setSid(c.getString(0));
				dats.setAa(c.getString(1));
				dats.setAb(c.getString(2));
				dats.setAc(c.getInt(3));
				dats.setAd(c.getString(4));
				dats.setAe(c.getInt(5));
				dats.setAf(c.getString(6));
				dats.setAg(c.getInt(7));
				dats.setAh(c.getFloat(8));
				dats.setAi(c.getFloat(9));
				dats.setBa(c.getString(10));
				dats.setBb(c.getString(11));
				dats.setBc(c.getInt(12));
				dats.setBd(c.getFloat(13));
				dats.setBe(c.getFloat(14));
				dats.setBf(c.getInt(15));
				dats.setBg(c.getInt(16));
				dats.setBh(c.getInt(17));
				dats.setCa(c.getString(18));
				dats.setCb(c.getString(19));
				dats.setCc(c.getString(20));
				dats.setCd(c.getString(21));
				dats.setCe(c.getString(22));
				dats.setCf(c.getString(23));
				dats.setTime(c.getLong(24));
				dats.setTa(c.getLong(25));
				dats.setTb(c.getLong(26));
				dats.setTc(c.getLong(27));
				dats.setTd(c.getLong(28));
				newh_Dats = dats;
			}
			c.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
		return dats;
	}

	/**
	 * Lists listings with State 0 and Tags of at least 1, Sid descending; SQLite.getFetchAll maps
	 * the four selected columns into AssociatedBuilding.
	 */
	@Override
	public List<AssociatedBuilding> getNewHListForAss()
	{
		String sql = "SELECT Sid,Name,PUrl,Price FROM " + "NewhInfo"
				+ " WHERE State=? AND Tags >= 1 ORDER BY Sid DESC";
		String[] sKey = new String[]
		{ String.valueOf(0) };
		return SQLite.getFetchAll(sql, sKey, AssociatedBuilding.class);

	}

	/**
	 * Same filter plus a substring match on Name: arg is bound as %arg%, so a null arg becomes the
	 * text %null%, and any % or _ inside arg acts as a wildcard.
	 */
	@Override
	public List<AssociatedBuilding> searchNewHListForAss(String arg)
	{
		String sql = "SELECT Sid,Name,PUrl,Price FROM " + "NewhInfo" + " WHERE State=? AND Tags >= 1 "
				+ "AND Name LIKE ?" + " ORDER BY Sid DESC";
		String[] sKey = new String[]
		{ String.valueOf(0), "%" + arg + "%" };
		return SQLite.getFetchAll(sql, sKey, AssociatedBuilding.class);

	}

	/**
	 * At most 30 State-0 listings, higher Tags first, then Sid descending.
	 */
	@Override
	public List<BuilDetails> getNewHinfo()
	{
		String sql = "SELECT * FROM " + "NewhInfo" + " WHERE State=? ORDER BY Tags DESC, Sid DESC LIMIT 30";
		String[] sKey = new String[]
		{ String.valueOf(0) };
		return SQLite.getFetchAll(sql, sKey, BuilDetails.class);
	}

	/**
	 * Builds the query in steps: bound State '0', an optional Name LIKE, then each usable map
	 * value appended verbatim as another AND condition. Example: arg park and one value Price<5000
	 * give WHERE State=? AND Name LIKE ?  AND Price<5000 ORDER BY Tags DESC, Sid DESC with keys
	 * '0' and '%park%'. Map keys are not used.
	 */
	@Override
	public List<BuilDetails> searchNewHinfo(String arg, Map<Integer, String> datas)
	{
		StringBuffer sbff = new StringBuffer();
		List<String> sKey = new ArrayList<String>();
		sKey.add(String.valueOf(0));
		sbff.append("SELECT * FROM ").append("NewhInfo").append(" WHERE State=? ");
		if (arg != null && !arg.isEmpty())
		{
			sbff.append("AND Name LIKE ? ");
			sKey.add("%" + arg + "%");
		}
		// each map value is a ready-made SQL condition
		if (datas != null && !datas.isEmpty())
		{
			Iterator<String> its = datas.values().iterator();
			while (its.hasNext())
			{
				String w = SUtils.parseEmpty(its.next());
				// After SUtils.parseEmpty, a value of five characters or fewer is dropped, e.g.
				// A=1 is skipped while Tags>0 is kept.
				if (w.isEmpty() || w.length() <= 5)
					continue;
				sbff.append(" AND ").append(w);
			}
		}
		sbff.append(" ORDER BY Tags DESC, Sid DESC");
		return SQLite.getFetchAll(sbff.toString(), sKey.toArray(new String[0]), BuilDetails.class);
	}

	/**
	 * Same builder as searchNewHinfo but restricted to Tags > 0; only the first vararg, when
	 * given, becomes a LIMIT, further values are ignored, and with none the result is unlimited.
	 */
	@Override
	public List<BuilDetails> getNewHinfoReported(String arg, Map<Integer, String> datas, Integer... num)
	{
		StringBuffer sbff = new StringBuffer();
		List<String> sKey = new ArrayList<String>();
		sKey.add(String.valueOf(0));
		sbff.append("SELECT * FROM ").append("NewhInfo").append(" WHERE State=? AND Tags > 0 ");
		if (arg != null && !arg.isEmpty())
		{
			sbff.append("AND Name LIKE ? ");
			sKey.add("%" + arg + "%");
		}
		// each map value is a ready-made SQL condition
		if (datas != null && !datas.isEmpty())
		{
			Iterator<String> its = datas.values().iterator();
			while (its.hasNext())
			{
				String w = SUtils.parseEmpty(its.next());
				if (w.isEmpty() || w.length() <= 5)
					continue;
				sbff.append(" AND ").append(w);
			}
		}
		sbff.append(" ORDER BY Tags DESC, Sid DESC");
		if (num != null && num.length > 0)
			sbff.append(" LIMIT ").append(num[0]);
		return SQLite.getFetchAll(sbff.toString(), sKey.toArray(new String[0]), BuilDetails.class);
	}

	/**
	 * Rooms of one listing in Sortid order; String.valueOf turns a null sid into the text null,
	 * which is bound like any other Sid.
	 */
	@Override
	public List<NewHroom> getNewHroom(String sid)
	{
		String sql = "SELECT * FROM " + "NewhRoom" + " WHERE Sid=? ORDER BY Sortid ASC";
		String[] sKey = new String[]
		{ String.valueOf(sid) };
		return SQLite.getFetchAll(sql, sKey, NewHroom.class);
	}

	/**
	 * Example: getNewHcomm(s, "LIMIT 20") runs WHERE Sid=?  ORDER BY Cid DESC LIMIT 20 with one
	 * key, while getNewHcomm(s, "LIMIT 20", "AND Cid<?", "900") runs WHERE Sid=? AND Cid<? ORDER
	 * BY Cid DESC LIMIT 20 with 900 bound as the second key.
	 */
	@Override
	public List<NewHcomm> getNewHcomm(String sid, String... adds)
	{
		String sql = null, add0 = "", add1 = "";
		String[] str = new String[]
		{ String.valueOf(sid) };
		if (adds != null && adds.length > 0)
		{
			add0 = adds[0];
		}
		// With two or more extras, adds[1] goes into the WHERE clause. With three, adds[2] is bound
		// to its placeholder, so adds[1] must then hold exactly one "?". adds[0] is appended after
		// ORDER BY.
		if (adds.length > 1)
		{
			add1 = adds[1];
			if (adds.length > 2)
				str = new String[]
				{ String.valueOf(sid), String.valueOf(adds[2]) };
		}
		sql = "SELECT * FROM " + "NewhComm" + " WHERE Sid=? " + add1 + " ORDER BY Cid DESC " + add0;
		return SQLite.getFetchAll(sql, str, NewHcomm.class);
	}

	/**
	 * Hands the draft to SQLite.insert with Sid as key column; findCommContentBySid reads it back
	 * by Sid and the current account's Uid.
	 */
	@Override
	public void saveNewHcommCache(CommCacheInfo cci)
	{
		SQLite.insert("NewhCommCache", "Sid,Uid,Content", "Sid", cci.getSid(), cci);
	}

	/**
	 * Returns an empty CommCacheInfo when the current account has no draft for sid or the query
	 * fails; Constant.ACCOUNT must be set.
	 */
	@Override
	public CommCacheInfo findCommContentBySid(String sid)
	{
		CommCacheInfo cci = new CommCacheInfo();
		SQLiteDatabase db = SQLite.getReadable();
		try
		{
			String sql = "SELECT Sid,Uid,Content FROM " + "NewhCommCache" + " WHERE Sid=? AND Uid=?";
			String[] str = new String[]
			{ sid, String.valueOf(Constant.ACCOUNT.getUid()) };
			Cursor c = db.rawQuery(sql, str);
			if (c.moveToFirst())
			{
				cci.setSid(c.getString(0));
				cci.setUid(c.getLong(1));
				cci.setContent(c.getString(2));
			}
			c.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
		return cci;
	}

	/**
	 * Up to 8 State-0 listings with Tags exactly 5; since Tags is fixed, the Tags DESC ordering
	 * has no effect and Sid descending decides.
	 */
	@Override
	public List<BuilDetails> getNewHRecomminfo()
	{
		StringBuffer sbff = new StringBuffer();
		sbff.append("SELECT * FROM ").append("NewhInfo").append(" WHERE State=? AND Tags = 5 ");
		sbff.append(" ORDER BY Tags DESC, Sid DESC").append(" LIMIT 8");
		String[] sKey = new String[]
		{ String.valueOf(0) };
		return SQLite.getFetchAll(sbff.toString(), sKey, BuilDetails.class);
	}

	/**
	 * Counts only comments with State 0, so stored comments in any other state are left out of the
	 * count.
	 */
	@Override
	public int getNewHcommCount(String sid)
	{
		String sql = "SELECT count(*) FROM " + "NewhComm" + " WHERE Sid=? AND State=0";
		return SQLite.getCount(sql, new String[]
		{ sid });
	}

	/**
	 * Uses getFetchAllNew rather than getFetchAll and sets no ORDER BY, so picture order is
	 * whatever the database returns; the stored Sortid is not applied here.
	 */
	@Override
	public List<NewhPics> findNewhPicsBySid(String sid)
	{
		String sql = "SELECT * FROM " + "NewhPics" + " WHERE Sid = ?";
		return SQLite.getFetchAllNew(sql, new String[]
		{ sid }, NewhPics.class);
	}

	/**
	 * Upserts ad rows in one transaction and raises con's tim1 to the newest Time exactly as the
	 * list form of saveNewhInfo does; the listing caches are not touched.
	 */
	@Override
	public void saveNewhAdsh(Config con, List<NewhAdsh> list)
	{
		long stime = con.getTim1();
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			for (NewhAdsh n : list)
			{
				cv.put("Sid", n.getSid());
				cv.put("Code", n.getCode());
				cv.put("Title", n.getTitle());
				cv.put("Ext1", n.getExt1());
				cv.put("Ext2", n.getExt2());
				cv.put("State", n.getState());
				cv.put("Time", n.getTime());
				db.insertWithOnConflict("NewhAdsh", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				if (n.getTime() > stime)
					stime = n.getTime();
				cv.clear();
			}
			con.setTim1(stime);
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Same as saveNewhAdsh for the NewhAdst table, with the same watermark rule.
	 */
	@Override
	public void saveNewhAdst(Config con, List<NewhAdst> list)
	{
		long stime = con.getTim1();
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			for (NewhAdst n : list)
			{
				cv.put("Sid", n.getSid());
				cv.put("Code", n.getCode());
				cv.put("Title", n.getTitle());
				cv.put("Ext1", n.getExt1());
				cv.put("Ext2", n.getExt2());
				cv.put("State", n.getState());
				cv.put("Time", n.getTime());
				db.insertWithOnConflict("NewhAdst", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				if (n.getTime() > stime)
					stime = n.getTime();
				cv.clear();
			}
			con.setTim1(stime);
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Returns the newest State-0 ad whose Code starts with Constant.RCODE, or an empty NewhAdsh
	 * when none matches or the query fails. The prefix is matched with LIKE, so any % or _ in
	 * RCODE act as wildcards.
	 */
	@Override
	public NewhAdsh getNewhAdsh()
	{
		NewhAdsh ads = new NewhAdsh();
		SQLiteDatabase db = SQLite.getReadable();
		try
		{
			String sql = "SELECT Sid,Code,Title,Ext1,Ext2,State,Time FROM " + "NewhAdsh"
					+ " WHERE Code LIKE ? And State = ? ORDER BY Time DESC LIMIT 1";
			Cursor c = db.rawQuery(sql, new String[]
			{ Constant.RCODE + "%", "0" });
			if (c.moveToFirst())
			{
				ads.setSid(c.getString(0));
				ads.setCode(c.getString(1));
				ads.setTitle(c.getString(2));
				ads.setExt1(c.getString(3));
				ads.setExt2(c.getString(4));
				ads.setState(c.getInt(5));
				ads.setTime(c.getLong(6));
			}
			c.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
		return ads;
	}

	/**
	 * Same lookup as getNewhAdsh, run against NewhAdst.
	 */
	@Override
	public NewhAdst getNewhAdst()
	{
		NewhAdst adst = new NewhAdst();
		SQLiteDatabase db = SQLite.getReadable();
		try
		{
			String sql = "SELECT Sid,Code,Title,Ext1,Ext2,State,Time FROM " + "NewhAdst"
					+ " WHERE Code LIKE ? And State = ? ORDER BY Time DESC LIMIT 1";
			Cursor c = db.rawQuery(sql, new String[]
			{ Constant.RCODE + "%", "0" });
			if (c.moveToFirst())
			{
				adst.setSid(c.getString(0));
				adst.setCode(c.getString(1));
				adst.setTitle(c.getString(2));
				adst.setExt1(c.getString(3));
				adst.setExt2(c.getString(4));
				adst.setState(c.getInt(5));
				adst.setTime(c.getLong(6));
			}
			c.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
		return adst;
	}

	/**
	 * Stores praise states for the current account: each entry's Sid and State are kept, but Uid
	 * always comes from Constant.ACCOUNT. Unlike the other batch writers, a failure prints its
	 * stack trace before the rollback.
	 */
	@Override
	public void saveNewhPraise(List<NewhPraise> list)
	{
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues csv = new ContentValues();
			for (NewhPraise n : list)
			{
				csv.put("Sid", n.getSid());
				csv.put("Uid", Constant.ACCOUNT.getUid());
				csv.put("State", n.getState());
				db.insertWithOnConflict("NewhParise", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
				csv.clear();
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}
	}

	/**
	 * Reads the current account's praise row for sid; with no row or a failed query, the
	 * NewhPraise is returned as its constructor built it.
	 */
	@Override
	public NewhPraise getNewhPraise(String sid)
	{
		NewhPraise praise = new NewhPraise();
		SQLiteDatabase db = SQLite.getReadable();
		try
		{
			String sql = "SELECT Sid,Uid,State FROM NewhParise WHERE Sid = ? AND Uid = ? ORDER BY Sid DESC LIMIT 1";
			Cursor c = db.rawQuery(sql, new String[]
			{ sid, "" + Constant.ACCOUNT.getUid() });
			if (c.moveToFirst())
			{
				praise.setSid(c.getString(0));
				praise.setUid(c.getLong(1));
				praise.setState(c.getInt(2));
			}
			c.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			SQLite.close(db);
		}
		return praise;
	}

	/**
	 * Single-row form of the list overload: same columns and REPLACE upsert, but no Config
	 * watermark is involved.
	 */
	@Override
	public void saveNewhInfo(NewhInfo n)
	{
		newh_Info = null;
		newh_Dats = null;
		SQLiteDatabase db = SQLite.getWritable();
		try
		{
			db.beginTransaction();
			ContentValues csv = new ContentValues();
			csv.put("Sid", n.getSid());
			csv.put("Type", n.getType());
			csv.put("Code", n.getCode());
			csv.put("City", n.getCity());
			csv.put("Title", n.getTitle());
			csv.put("Name", n.getName());
			csv.put("Address", n.getAddress());
			csv.put("Builder", n.getBuilder());
			csv.put("Broker", n.getBroker());
			csv.put("Partner", n.getPartner());
			csv.put("Periods", n.getPeriods());
			csv.put("Price", n.getPrice());
			csv.put("SPrice", n.getSPrice());
			csv.put("TPrice", n.getTPrice());
			csv.put("SArea", n.getSArea());
			csv.put("TArea", n.getTArea());
			csv.put("Launch", n.getLaunch());
			csv.put("Youhui", n.getYouhui());
			csv.put("SPoint", n.getsPoint());
			csv.put("State", n.getState());
			csv.put("Sday", 0);
			csv.put("BNum", n.getBnum());
			csv.put("CNum", n.getCnum());
			csv.put("GNum", n.getGnum());
			csv.put("PNum", n.getPnum());
			csv.put("PUrl", n.getPurl());
			csv.put("Tags", n.getTags());
			csv.put("Time", n.getTime());
			csv.put("TA", n.getTa());
			csv.put("TB", n.getTb());
			csv.put("TC", n.getTc());
			csv.put("TD", n.getTd());
			csv.put("XS", n.getXs());
			csv.put("YS", n.getYs());
			csv.put("Phone", n.getPhone());
			csv.put("Backa", n.getBacka());
			csv.put("Backb", n.getBackb());
			csv.put("Backs", n.getBacks());
			db.insertWithOnConflict("NewhInfo", null, csv, SQLiteDatabase.CONFLICT_REPLACE);
			csv.clear();
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
		}
		finally
		{
			db.endTransaction();
			SQLite.close(db);
		}

	}
}
