/*
 * Caches financial listing data in local SQLite tables and reads it back. Listing rows go to
 * WNJRInfo and sale records to WNJRSale. Pictures go to WNJRImgs and WNJRPics, and one detail row
 * per Sid goes to WNJRFang, WNJRCars or WNJRYs. Each save method builds Object[] rows that line up
 * with a parallel column-name array and passes them to SQLite.batchInsert. Each read method runs a
 * parameterised SELECT through SQLite.getFetchAll or getFetchAllNew and maps rows to a bean class,
 * returning null for single lookups with no match. deleteSalePic reads picture ids before deleting
 * rows so it can remove the image loader's cached files for them.
 */
package com.velnenix.service.imp;

import android.database.Cursor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.bean.Config;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.bean.financial.SaleCars;
import com.velnenix.bean.financial.SaleFang;
import com.velnenix.bean.financial.SaleInfo;
import com.velnenix.bean.financial.SaleYs;
import com.velnenix.db.SQLite;
import com.velnenix.service.FinanceAAService;
import com.velnenix.service.SystemService;
import com.velnenix.service.app.FinanceAA;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FinanceAAServiceImp implements FinanceAAService {
	/**
	 * Bound as the string "6" and compared with the Tags column (not State) in the listing
	 * queries, so rows with that Tags value are left out.
	 */
	private final int STATE_END = 6;
	
	@Override
	public long saveFinaceList(List<FinancialListInfo> list) {
		// The values array built below must keep this exact column order. A column added here
		// needs its getter at the same position, or every later value shifts into the wrong
		// column.
		String[] Keys = new String[]{"Sid", "Tid", "Title", "Tags", 
				"AA","AB","AC","AD","AE","AF","AG","AH","AI","AJ","AK","AL","AM","AN","AO","AP","AQ","AR",
				"AT","State","Time","TA","TB","TC","SA","SB"};
		List<Object[]> values = new ArrayList<Object[]>();
		for (int i = 0; i < list.size(); i++) {
			FinancialListInfo item = list.get(i);
			Object[] valuesItem = new Object[]{item.getSid(),item.getTid(),item.getTitle(),item.getTags(),
					item.getAa(),item.getAb(),item.getAc(),item.getAd(),item.getAe(),item.getAf(),
					item.getAg(),item.getAh(),item.getAi(),item.getAj(),item.getAk(),item.getAl(),
					item.getAm(),item.getAn(),item.getAo(),item.getAp(),item.getAq(),item.getAr(),
					item.getAt(),item.getState(),item.getTime(),
					item.getTa(),item.getTb(),item.getTc(),item.getSa(),item.getSb()
					};
			values.add(valuesItem);
		}
		// Returns whatever batchInsert reports for the whole batch.
		return SQLite.batchInsert("WNJRInfo", Keys, values);
	}
	
	@Override
	public void updateFinace(List<FinancialListInfo> list) {
		long t = 0;
		for (int i = 0; i < list.size(); i++) {
			 FinancialListInfo item = list.get(i);
			 // Only the first item's Time is kept, not the largest. For items with Time 500 then
			 // 900, 500 is saved. An empty list leaves t at 0, and 0 is still saved.
			 if(i == 0) t = item.getTime();
			 // Only these ten columns change. Title, Tags and the other columns keep the values
			 // written by saveFinaceList. A Sid with no stored row updates nothing.
			 String sql = "UPDATE WNJRInfo SET AB=?,AN=?,AO=?,State=?,Time=?,TA=?,TB=?,TC=?,SA=?,SB=? WHERE Sid=?";
			 Object[] args = {item.getAb(),item.getAn(),item.getAo(),item.getState(),item.getTime(),
					  item.getTa(),item.getTb(),item.getTc(),item.getSa(),item.getSb(),item.getSid()};
			 SQLite.executeSQL(sql, args);
		}		
		// The timestamp is saved only after every row update has run.
		Config c = SystemService.getFinanceLastTime();
		c.save(t);
	}


	@Override
	public List<FinancialListInfo> getFinaceList() {
		// Keeps rows with State 0, AT above 0, Tags not "6" and Tid 1 or 3. They are ordered by SA
		// ascending, then by Sid descending within equal SA.
		String sql = "SELECT * FROM WNJRInfo WHERE State=0 AND AT>0 AND Tags<>? AND (Tid=1 OR Tid=3) ORDER BY SA ASC,Sid DESC";
		String[] args = new String[]{STATE_END+""};
		List<FinancialListInfo> list = SQLite.getFetchAll(sql, args, FinancialListInfo.class);
		return list;
	}

	@Override
	public FinancialListInfo getFinaceLatest() {
		// Unlike getFinaceList, there is no State, AT or Tags filter, so this returns the row with
		// the greatest Time among Tid 1 or 3, whatever its state.
		String sql = "SELECT * FROM WNJRInfo WHERE (Tid=1 OR Tid=3) ORDER BY Time DESC LIMIT 1";
		List<FinancialListInfo> list = SQLite.getFetchAll(sql, null, FinancialListInfo.class);
		return (list!= null && !list.isEmpty()) ? list.get(0) : null;
	}
	
	@Override
	public FinancialListInfo getFinaceBySid(String sid) {
		// Returns null both when the Sid is absent and when its row has a State other than 0 or
		// Tags equal to "6".
		String sql = "SELECT * FROM WNJRInfo WHERE State=0 AND Tags<>? AND Sid=? ";
		String[] args = new String[]{STATE_END+"",sid};
		List<FinancialListInfo> list = SQLite.getFetchAll(sql, args, FinancialListInfo.class);
		return (list!= null && !list.isEmpty()) ? list.get(0) : null;
	}

	@Override
	public List<FinancialListInfo> getFinaceListByTid(int tid) {
		// The tid is bound as a string, like the Tags value.
		String sql = "SELECT * FROM WNJRInfo WHERE State=0 AND Tags<>? AND Tid=? ORDER BY Tags ASC,Sid DESC";
		String[] args = new String[]{STATE_END+"",tid+""};
		List<FinancialListInfo> list = SQLite.getFetchAll(sql, args, FinancialListInfo.class);
		return list;
	}

	@Override
	public int getFinaceInvestNums(String sid) {
		String sql = "SELECT COUNT(*) FROM WNJRSale WHERE Sid=?";
		return SQLite.getCount(sql, new String[]{sid});
	}

	@Override
	public SaleInfo getFinaceInvestLast(String sid) {
		String sql = "SELECT * FROM WNJRSale WHERE Sid=? ORDER BY Time DESC LIMIT 1";
		List<SaleInfo> li = SQLite.getFetchAllNew(sql, new String[]{sid}, SaleInfo.class);
		return (li!=null && li.size()>0)? li.get(0) : null;
	}

	@Override
	public List<SaleInfo> getFinaceInvestList2(String sid, long time) {
		// Fetches the next page of 10 older records. Pass the Time of the last record from the
		// previous page. If that page ended at Time 1000, this returns rows at 999 and below.
		// Because the comparison is strict, other records with exactly 1000 are not returned.
		String sql = "SELECT * FROM WNJRSale WHERE Sid=? AND Time < ? ORDER BY Time DESC LIMIT 10";
		return SQLite.getFetchAll(sql, new String[]{sid,time+""}, SaleInfo.class);
	}
	
	@Override
	public List<SaleInfo> getFinaceInvestList(String sid) {
		String sql = "SELECT * FROM WNJRSale WHERE Sid=? ORDER BY Time DESC LIMIT 10";
		return SQLite.getFetchAll(sql, new String[]{sid}, SaleInfo.class);
	}

	@Override
	public void saveInvest(List<SaleInfo> li ,String sid) {
		// The Sid comes from the parameter, not from each bean, so every inserted row is tied to
		// the given sid.
		String[] Keys = new String[]{"Id","Sid", "Sc", "Sd", 
				"Se","State","Time"};
		List<Object[]> values = new ArrayList<Object[]>();
		for (int i = 0; i < li.size(); i++) {
			SaleInfo item = li.get(i);
			Object[] valuesItem = new Object[]{item.getId(),sid,item.getSc(),item.getSd(),item.getSe(),
					item.getState(),item.getTime() };
			values.add(valuesItem);
		}
		SQLite.batchInsert("WNJRSale", Keys, values);
	}

	@Override
	public List<FinancialImgsInfo> getFinancialPicList(String sid) {
		String sql = "SELECT * FROM WNJRImgs WHERE Sid=? ORDER BY Time ASC";
		return SQLite.getFetchAll(sql, new String[]{sid}, FinancialImgsInfo.class);
	}

	@Override
	public void saveFinancialPicInfo(List<FinancialImgsInfo> li, String sid) {
		// Same pattern as saveInvest: the sid parameter overrides any Sid the beans hold.
		String[] Keys = new String[]{"Pid","Sid", "Sortid", "Name","Tags", 
				"State","Time"};
		List<Object[]> values = new ArrayList<Object[]>();
		for (int i = 0; i < li.size(); i++) {
			FinancialImgsInfo item = li.get(i);
			Object[] valuesItem = new Object[]{
					item.getPid(),sid,item.getSortid(),item.getName(),item.getTags(),item.getState(),item.getTime() };
			values.add(valuesItem);
		}
		SQLite.batchInsert("WNJRImgs", Keys, values);
	}

	@Override
	public SaleFang getSaleFang(String sid) {
		String sql = "SELECT * FROM WNJRFang WHERE Sid=?";
		List<SaleFang> li = SQLite.getFetchAllNew(sql, new String[]{sid}, SaleFang.class);
		return (li!=null && li.size()>0)? li.get(0) : null;
	}

	@Override
	public List<FinancialImgsInfo> getSalePicList(String sid) {
		String sql = "SELECT * FROM WNJRPics WHERE Sid=? ORDER BY Time ASC";
		return SQLite.getFetchAll(sql, new String[]{sid}, FinancialImgsInfo.class);
	}

	@Override
	public void saveSaleFang(List<FinancialImgsInfo> list, SaleFang fang) {
		// One list is reused, first for the picture rows and then for the single detail row.
		List<Object[]> values = new ArrayList<Object[]>();
		long maxTime = 0;
		try {
			if(list!=null && list.size()>0) {
				String[] Keys = new String[]{"Pid","Sid", "Sortid", "Name", "Tags", "State","Time"};
				int len = list.size();
				for (int i = 0; i < len; i++) {
					FinancialImgsInfo item = list.get(i);
					// maxTime takes the last element's Time, which is the largest only if the list
					// is sorted by Time ascending. Times [100, 300, 200] give 200.
					if(i == len-1){
						maxTime = item.getTime(); 
					}
					Object[] valuesItem = new Object[]{item.getPid(),
							fang.getSid() ,item.getSortid(), item.getName(), item.getTags(),item.getState(),item.getTime() };
					values.add(valuesItem);
				}
				// Pictures are stored under the detail record's Sid, not any Sid the picture beans
				// carry.
				SQLite.batchInsert("WNJRPics", Keys, values);
				// Cleared so the picture rows are not inserted again into WNJRFang with the wrong
				// columns.
				values.clear();
			}
			
			// With no pictures, or a last picture whose Time is 0, the detail record's own Time is
			// used instead.
			if(maxTime == 0) maxTime = fang.getTime();
			String[] Keys = new String[]{"Sid", "Fa", "Fb", 
					"Fc","Rate","Risk","Time"};
			values.add(new Object[]{fang.getSid(), fang.getFa(), fang.getFb(), fang.getFc(),
							fang.getRate(),fang.getRisk(), maxTime } );
			
			SQLite.batchInsert("WNJRFang", Keys, values);
		} finally{
			// Runs even if an insert throws. Nothing here catches the exception, so it still
			// reaches the caller.
			values.clear();
		}
		
	}

	@Override
	public SaleCars getSaleCars(String sid) {
		String sql = "SELECT * FROM WNJRCars WHERE Sid=?";
		List<SaleCars> li = SQLite.getFetchAllNew(sql, new String[]{sid}, SaleCars.class);
		return (li!=null && li.size()>0)? li.get(0) : null;
	}

	@Override
	public void saveSaleCars(List<FinancialImgsInfo> list, SaleCars car) {
		List<Object[]> values = new ArrayList<Object[]>();
		long maxTime = 0;
		try {
			if(list!=null && list.size()>0) {
				String[] Keys = new String[]{"Pid","Sid", "Sortid", "Name", "Tags", "State","Time"};
				int len = list.size();
				for (int i = 0; i < len; i++) {
					FinancialImgsInfo item = list.get(i);
					if(i == len-1){
						maxTime = item.getTime(); 
					}
					Object[] valuesItem = new Object[]{item.getPid(),
							car.getSid() ,item.getSortid(), item.getName(), item.getTags(),item.getState(),item.getTime() };
					values.add(valuesItem);
				}
				SQLite.batchInsert("WNJRPics", Keys, values);
				values.clear();
			}
			
			if(maxTime == 0) maxTime = car.getTime();
			String[] Keys = new String[]{"Sid", "Ca", "Cb", "Cc","Cd","Ce","Rate","Risk","Time"};
			values.add(new Object[]{car.getSid(), car.getCa(), car.getCb(), car.getCc(),
					car.getCd(),car.getCe(),car.getRate(),car.getRisk(), maxTime } );
			
			SQLite.batchInsert("WNJRCars", Keys, values);
		} finally{
			values.clear();
		}		
	}

	@Override
	public SaleYs getSaleYs(String sid) {
		String sql = "SELECT * FROM WNJRYs WHERE Sid=?";
		List<SaleYs> li = SQLite.getFetchAllNew(sql, new String[]{sid}, SaleYs.class);
		return (li!=null && li.size()>0)? li.get(0) : null;
	}

	@Override
	public void saveSaleYs(List<FinancialImgsInfo> list, SaleYs ys) {
		List<Object[]> values = new ArrayList<Object[]>();
		long maxTime = 0;
		try {
			if(list!=null && list.size()>0) {
				String[] Keys = new String[]{"Pid","Sid", "Sortid", "Name", "Tags", "State","Time"};
				int len = list.size();
				for (int i = 0; i < len; i++) {
					FinancialImgsInfo item = list.get(i);
					if(i == len-1){
						maxTime = item.getTime(); 
					}
					Object[] valuesItem = new Object[]{item.getPid(),
							ys.getSid() ,item.getSortid(), item.getName(), item.getTags(),item.getState(),item.getTime() };
					values.add(valuesItem);
				}
				SQLite.batchInsert("WNJRPics", Keys, values);
				values.clear();
			}
			
			if(maxTime == 0) maxTime = ys.getTime();
			String[] Keys = new String[]{"Sid", "Risk","Time"};
			values.add(new Object[]{ys.getSid(), ys.getRisk(), maxTime } );
			
			SQLite.batchInsert("WNJRYs", Keys, values);
		} finally{
			values.clear();
		}	
	}

	@Override
	public List<String> deleteSalePic(String sid) {
		String sql = "SELECT Pid FROM WNJRPics WHERE Sid=?";
		// The Pids are read first because the cache keys are built from them, and they are gone
		// once the rows are deleted.
		Cursor c = SQLite.getReadable().rawQuery(sql,new String[]{sid});
		List<String> li = new ArrayList<String>();
		while (c.moveToNext()) {
			li.add(c.getString(0));
		}
		// The cursor is closed before any file work or the DELETE runs.
		c.close();
		if(li.size() > 0) {
			for (int i = 0; i < li.size(); i++) {
				try {
					// 删除imageloader中的图片文件
					File file = ImageLoader.getInstance().getDiskCache().get(PictureUtils.getWnjrPicUri(li.get(i)));
					file.delete();
					File file1 = new File(file.getAbsolutePath() + ".d");
					file1.delete();
				} catch (Exception e) {
					LogUtil.e(FinanceAA.class, "删除 imageloader 文件失败.." + e.getMessage());
				}
			}
		}
		
		// The rows are deleted whether or not the file removals succeeded. The returned list still
		// holds every Pid that was found.
		sql = "DELETE FROM WNJRPics WHERE Sid=?";
		SQLite.executeSQL(sql, new Object[]{sid});
		return li;
	}

}
