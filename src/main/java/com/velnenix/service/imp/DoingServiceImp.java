/*
 * Stores activities, their details and user sign-ups in local tables and reads them back. Save
 * methods build parallel column and value arrays for SQLite.batchInsert, and lookups go through
 * SQLite.getFetchAll. updateCount raises the Nums counter of one activity through
 * SQLite.executeSQL. saveActivitysApply records a sign-up row, which getJoinedActivitys and
 * getActivitysApply read back by Aid and Uid.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.Activitys;
import com.velnenix.bean.ActivitysApply;
import com.velnenix.bean.ActivitysDetail;
import com.velnenix.db.SQLite;
import com.velnenix.service.DoingService;

import java.util.ArrayList;
import java.util.List;

public class DoingServiceImp extends AConfig implements DoingService {

	@Override
	public long saveActivitys(List<Activitys> data) {
		// There are twelve column names and twelve getter values, matched by position; for
		// example, XS and YS take getXS and getYS.
		String[] key = new String[] { "Aid", "Name", "STime", "Delay", "Code",
				"State", "Nums", "Time", "XS", "YS","Address","Totals"};
		List<Object[]> values = new ArrayList<Object[]>();
		for (int i = 0; i < data.size(); i++) {
			Activitys o = data.get(i);
			Object[] obj = new Object[] { o.getAid(), o.getName(), o.getSTime(),
					o.getDelay(), o.getCode(), o.getState(), o.getNums(),
					o.getTime(), o.getXS(), o.getYS(),o.getAddress(),o.getTotals()};
			values.add(obj);
		}
		return SQLite.batchInsert("Activitys", key, values);
	}
	
	@Override
	public List<Activitys> getActivitys() {
		// State 0 is written into the SQL text, so no parameters are passed.
		String sql = "SELECT * FROM Activitys WHERE State=0  ORDER BY Time DESC";
		return SQLite.getFetchAll(sql, null, Activitys.class);
	}

	@Override
	public List<Activitys> getJoinedActivitys(long uid) {
		// The subquery keeps only activities that have an ActivitysApply row for this uid, newest
		// activity first.
		String sql = "SELECT * FROM Activitys WHERE Aid IN (SELECT Aid FROM ActivitysApply WHERE Uid=?) ORDER BY Time DESC";
		return SQLite.getFetchAll(sql, new String[]{String.valueOf(uid)}, Activitys.class);
	}

	@Override
	public long saveActivityDetail(ActivitysDetail data) {
		String[] key = new String[] { "Aid", "Award", "Content", "Joins",
				"Route","Time" };
		// The single detail row is wrapped in a list because batchInsert takes its rows as a list.
		List<Object[]> values = new ArrayList<Object[]>();
			Object[] obj = new Object[] { data.getAid(), data.getAward(),
					data.getContent(), data.getJoins(),
					data.getRoute(), data.getTime() };
			values.add(obj);
		return SQLite.batchInsert("ActivitysDetail", key, values);
	}

	@Override
	public ActivitysDetail getActivityDetail(String aid) {
		String sql = "SELECT * FROM ActivitysDetail WHERE Aid = ? ";
		String[] params = new String[] { aid };
		List<ActivitysDetail>list= SQLite.getFetchAll(sql, params, ActivitysDetail.class);
		// Returns the first matching row, or null when the query returns no rows.
		return list.size()==0?null:list.get(0);
	}

	@Override
	public Activitys getActivitys(String aid) {
		String sql = "SELECT * FROM Activitys WHERE Aid = ? ";
		String[] params = new String[] { aid };
		List<Activitys> list= SQLite.getFetchAll(sql, params, Activitys.class);
		return list.size()==0?null:list.get(0);
	}

	@Override
	public ActivitysApply getActivitysApply(String aid, long uid) {
		String sql = "SELECT * FROM ActivitysApply WHERE Aid = ?  AND Uid =?";
		String[] params = new String[] { aid,String.valueOf(uid) };
		List<ActivitysApply> list= SQLite.getFetchAll(sql, params, ActivitysApply.class);
		return list.size()==0?null:list.get(0);
	}

	@Override
	public long saveActivitysApply(String aid, long uid) {
		String[] key = new String[] { "Aid", "Uid" };
		List<Object[]> values = new ArrayList<Object[]>();
			// uid is stored as a boxed long. getActivitysApply later binds it back as its decimal
			// string.
			Object[] obj = new Object[] { aid, uid };
			values.add(obj);
		return SQLite.batchInsert("ActivitysApply", key, values);
	}

	@Override
	public void updateCount(String aid) {
		// Totals is the capacity, so a join raises Nums only.
		String sql = "UPDATE Activitys SET Nums=Nums+1  WHERE Aid = ?";
		// Nothing is read first, so an aid with no matching row changes nothing.
		SQLite.executeSQL(sql, new Object[]{aid});
		
	}

}
