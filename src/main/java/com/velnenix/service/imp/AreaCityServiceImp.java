/*
 * Stores and reads area records in the SystArea table. saveCityInfo writes a whole batch inside
 * one transaction, and getCityAreaList reads back every area whose code starts with a given
 * prefix.
 */
package com.velnenix.service.imp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velnenix.bean.CityInfo;
import com.velnenix.bean.Config;
import com.velnenix.db.SQLite;
import com.velnenix.service.AreaCityService;

import java.util.List;

public class AreaCityServiceImp extends AConfig implements AreaCityService {

	@Override
	public void saveCityInfo(Config config, List<CityInfo> data) {
		SQLiteDatabase db = SQLite.getWritable();
		SQLiteStatement stmt = null;
		try {
			// All rows go in one transaction. An exception returns before
			// setTransactionSuccessful, so the endTransaction in finally rolls every row of the
			// batch back.
			db.beginTransaction();
			ContentValues cols = new ContentValues();
			for (CityInfo info : data) {
				cols.put("Code", info.getCode());
				cols.put("Name", info.getName());
				cols.put("Nice", info.getNice());
				cols.put("ENA", info.getENA());
				cols.put("ENB", info.getENB());
				cols.put("ZipCode", info.getZipCode());
				cols.put("TelCode", info.getTelCode());
				cols.put("TelNum", info.getTelNum());
				cols.put("Tj", info.getTj());
				// CONFLICT_REPLACE overwrites a row that clashes on a unique key instead of
				// failing the insert. The shared ContentValues is cleared afterwards so no column
				// carries over to the next city.
				db.insertWithOnConflict("SystArea",      /* 表名		*/
														 null,
														 cols,           /* 数据映射  	*/
														 SQLiteDatabase.CONFLICT_REPLACE);
				cols.clear();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		} finally {
			db.endTransaction();
			SQLite.close(db, stmt);
		}
	}

	@Override
	public List<CityInfo> getCityAreaList(String RCode) {
		String sql = "SELECT * FROM SystArea WHERE Code LIKE ?";
		// This is a prefix match: an RCode of "44" matches codes such as 4401 and 440103.
		String[] params = new String[] { RCode + "%" };
		return SQLite.getFetchAll(sql, params, CityInfo.class);
	}
	
}
