/*
 * Caches content in local tables and reads it back. Save methods turn lists of beans into rows for
 * SQLite.batchInsert, and getters query the Banner, Ticket, NewHot, SaleChamp and News tables,
 * with most of them filtering on State 0 and on codes tied to Constant.RCODE. Save and read
 * methods share only table and column names, so a column renamed in one place must be renamed in
 * the other.
 */
package com.velnenix.service.imp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnenix.bean.BannerInfo;
import com.velnenix.bean.NewHot;
import com.velnenix.bean.News;
import com.velnenix.bean.SaleChamp;
import com.velnenix.bean.TicketInfo;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.service.BuildingService;
import com.velnenix.util.SUtils;

import java.util.ArrayList;
import java.util.List;

public class BuildingServiceImp extends AConfig implements BuildingService {

	@Override
	public long saveBuildList() {
		return 0;
	}
	
	@Override
	public long saveBannerList(List<BannerInfo> data) {
		// Column names and the getter values in each row array are parallel: the n-th name
		// receives the n-th value, so both lists must change together.
		String[] key = new String[] { "Sid", "Tid", "Code", "Name", "Tags", 
				"Type", "URL", "State", "Time" };
		List<Object[]> values = new ArrayList<Object[]>();
		for (int i = 0; i < data.size(); i++) {
			BannerInfo o = data.get(i);
			Object[] obj = new Object[] { o.getSid(), o.getTid(), o.getCode(), o.getName(), 
					o.getTags(), o.getType(), o.getUrl(), o.getState(), o.getTime() };
			values.add(obj);
		}
		return SQLite.batchInsert("Banner", key, values);
	}
	
	@Override
	public long getLastTime(String code, int tid) {
		// Returns the Time of the newest banner with State 0 for this code and tid, or 0 when no
		// row matches. The other selected columns are never read.
		SQLiteDatabase db = SQLite.getReadable();
		long time = 0;
		try {
			String sql = "SELECT Time, State, Code, Tid FROM Banner WHERE State=? " +
					"AND Code=? AND Tid=? ORDER BY Time DESC";
			String[] str = new String[] { String.valueOf(0), code, String.valueOf(tid) };
			Cursor cursor = db.rawQuery(sql, str);
			if (cursor.moveToFirst()) {
				time = cursor.getLong(0);
			}
			cursor.close();
		} finally {
			SQLite.close(db);
		}
		return time;
	}
	
	@Override
	public List<BannerInfo> getBannerList() {
		String sql = "SELECT * FROM Banner WHERE State=? AND Tid=? AND Code LIKE ? ORDER BY Time DESC";
		// This method and getBannerList2 differ only in Tid ("0" here, "1" there). Both match
		// codes beginning with Constant.RCODE and list the newest first.
		String[] para = new String[] { "0", "0", Constant.RCODE + "%" };
		return SQLite.getFetchAll(sql, para, BannerInfo.class);
	}
	
	@Override
	public List<BannerInfo> getBannerList2() {
		String sql = "SELECT * FROM Banner WHERE State=? AND Tid=? AND Code LIKE ? ORDER BY Time DESC";
		String[] para = new String[] { "0", "1", Constant.RCODE + "%" };
		return SQLite.getFetchAll(sql, para, BannerInfo.class);
	}

	@Override
	public long savePurchaseVolumeList(List<TicketInfo> data) {
		// Rows map to Ticket columns by position, with getgTime and getuTime feeding GTime and
		// UTime.
		String[] key = new String[] { "Sid", "Uid", "Money", "GTime", "UTime",
				"State", "Time" };
		List<Object[]> values = new ArrayList<Object[]>();
		for (int i = 0; i < data.size(); i++) {
			TicketInfo o = data.get(i);
			Object[] obj = new Object[] { o.getSid(), o.getUid(), o.getMoney(),
					o.getgTime(), o.getuTime(), o.getState(), o.getTime() };
			values.add(obj);
		}
		return SQLite.batchInsert("Ticket", key, values);
	}

	@Override
	public List<TicketInfo> getPurchaseVolume(long uid) {
		// Selects this user's tickets with State 0, oldest first, read through getFetchAllNew
		// rather than getFetchAll.
		String sql = "SELECT * FROM Ticket WHERE Uid=? AND State=? ORDER BY Time ASC";
		String[] params = new String[] { String.valueOf(uid), "0" };
		return SQLite.getFetchAllNew(sql, params, TicketInfo.class);
	}

	@Override
	public long saveDesc(NewHot hot, SaleChamp sale, List<News> news) {
		// Each of the three parts is optional and is written only when present; hot and sale also
		// need a non-empty id. The result sums the batchInsert values of the parts written, so
		// with all three absent it stays 0.
		long flag = 0;
		if (hot != null && !SUtils.isEmpty(hot.getHid())) {
			String[] key = new String[] { "Hid", "RCode", "Name", "Content",
					"DefImg", "State", "Time" };
			List<Object[]> values = new ArrayList<Object[]>();
			Object[] obj = new Object[] { hot.getHid(), hot.getRcode(),
					hot.getName(), hot.getContent(), hot.getDefimg(),
					hot.getState(), hot.getTime() };
			values.add(obj);
			// Plain assignment works here because this is the first part; the later parts add with
			// +=.
			flag = SQLite.batchInsert("NewHot", key, values);
		}
		if (sale != null && !SUtils.isEmpty(sale.getSid())) {
			String[] key = new String[] { "Sid", "RCode", "Name", "Area",
					"Nums", "State", "Time" };
			List<Object[]> values = new ArrayList<Object[]>();
			Object[] obj = new Object[] { sale.getSid(), sale.getRcode(),
					sale.getName(), sale.getArea(), sale.getNums(),
					sale.getState(), sale.getTime() };
			values.add(obj);
			flag += SQLite.batchInsert("SaleChamp", key, values);
		}
		if (news != null && !news.isEmpty()) {
			String[] key = new String[] { "Nid", "Title", "RCode", "Tid",
					"Author", "Nums", "State", "Time" };
			List<Object[]> values = new ArrayList<Object[]>();
			for (int j = 0; j < news.size(); j++) {
				News item = news.get(j);
				Object[] obj = new Object[] { item.getNid(), item.getTitle(),
						item.getRCode(), item.getTid(), item.getAuthor(),
						item.getNums(), item.getState(), item.getTime() };
				values.add(obj);
			}
			flag += SQLite.batchInsert("News", key, values);
		}
		return flag;
	}
	
	@Override
	public NewHot getNewHot() {
		String sql = "SELECT * FROM NewHot WHERE State=? AND RCode=? ORDER BY Time DESC LIMIT 1";
		String[] params = new String[] { String.valueOf(0), String.valueOf(Constant.RCODE) };
		// LIMIT 1 with Time DESC keeps only the newest row. A null or empty result gives null.
		List<NewHot> data = SQLite.getFetchAll(sql, params, NewHot.class);
		if (data != null && !data.isEmpty()) {
			return data.get(0);
		}
		return null;
	}
	
	@Override
	public SaleChamp getSaleChamp() {
		// This is the same newest-row lookup as getNewHot, with the parameters in RCode then State
		// order to match the placeholders.
		String sql = "SELECT * FROM SaleChamp WHERE RCode=? AND State =? ORDER BY Time DESC LIMIT 1";
		String[] params = new String[] { String.valueOf(Constant.RCODE), "0" };
		List<SaleChamp> data = SQLite.getFetchAll(sql, params, SaleChamp.class);
		if (data != null && !data.isEmpty()) {
			return data.get(0);
		}
		return null;
	}

	/**
	 * 动态
	 */
	@Override
	public List<News> getNews() {
		// Returns at most the five newest items. An empty result becomes null, so callers must
		// test for null rather than emptiness.
		String sql = "SELECT * FROM News WHERE State=? AND RCode=? ORDER BY Time DESC LIMIT 5";
		String[] params = new String[] { String.valueOf(0), String.valueOf(Constant.RCODE) };
		List<News> data = SQLite.getFetchAll(sql, params, News.class);
		if (data == null || data.isEmpty()) {
			data = null;
		}
		return data;
	}

}
