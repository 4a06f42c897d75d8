/*
 * Stores CRM records that the server returns. Single adds cover three record kinds, and bulk syncs
 * also advance stamps in a per-user reported config. syncACallBack moves tim1 from the reply's
 * "time" field, while syncs moves tim1, tim2 and tim3 from the first item of each list. The stamps
 * read and written belong to the config of the current Constant.ACCOUNT uid.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Config;
import com.velnenix.bean.CrmInfo;
import com.velnenix.bean.CrmPot;
import com.velnenix.bean.CrmWant;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.HouseCrmService;
import com.velnenix.service.SystemService;

import java.util.List;

public class Reported extends AConfig {

	private static final String LIST_WANT = "want";
	private static final String LIST_OTHER = "other";
	private HouseCrmService houseCrmService;

	public HouseCrmService getHouseCrmService() {
		return houseCrmService;
	}

	public void setHouseCrmService(HouseCrmService houseCrmService) {
		this.houseCrmService = houseCrmService;
	}

	public void onAdd(Messager mgr) {
		if (mgr.isObject()) {
			CrmInfo info = mgr.getObject(CrmInfo.class);
			// The record's time is copied into its ao field before saving.
			info.setAo(info.getTime());
			getHouseCrmService().saveCrmInfo(info);
		}
	}

	public void onAdds(Messager mgr) {
		// onAdds takes exactly the same path as onAdd.
		onAdd(mgr);
	}

	public void onAddw(Messager mgr) {
		if (mgr.isObject()) {
			CrmPot info = mgr.getObject(CrmPot.class);
			getHouseCrmService().saveCrmPot(info);
		}
	}

	public void onAddz(Messager mgr) {
		if (mgr.isObject()) {
			CrmWant info = mgr.getObject(CrmWant.class);
			getHouseCrmService().saveCrmWant(info);
		}
	}

	public void syncACallBack(Messager mgr) {
		if (mgr.isList()) {
			List<CrmInfo> ls = mgr.getList(CrmInfo.class);
			getHouseCrmService().saveCrmInfo(ls);
		}
		// The time is read whether or not the reply held a list.
		long time = mgr.getLong("time");
		// Only times above 16777215 update the stamp.
		if(time>16777215){
			long uid=Constant.ACCOUNT.getUid();
			Config c = SystemService.getReported(uid);
			// The comparison is >=, so an equal time is saved again, while an older time leaves
			// the stamp as it is.
			if(time>=c.getTim1()){
				c.setTim1(time);
				c.save();
			}
			
		}
	}

	/**
	 * Each branch stores one kind of list and advances its own stamp: tim1, tim2 or tim3. The
	 * first entry's time is used, and an empty list leaves the stamp as it is. The config is saved only
	 * when that time is newer.
	 */
	public void syncs(Messager mgr) {
		// One config is loaded and shared by all three branches, so every save also writes any
		// stamp that an earlier branch changed.
		Config c = SystemService.getReported(Constant.ACCOUNT.getUid());
		if (mgr.isList()) {
			
			
			List<CrmInfo> ls = mgr.getList(CrmInfo.class);
			
			
			
			getHouseCrmService().saveCrmInfo(ls);
			long time = ls.isEmpty() ? c.getTim1() : ls.get(0).getTime();
			if(c.getTim1()<time){
				c.setTim1(time);
				c.save();
			}
		}
		if (mgr.contains(LIST_WANT)) {
			// The "want" key carries CrmPot records and advances tim2, while the "other" key
			// carries CrmWant records and advances tim3.
			List<CrmPot> ls = mgr.getList(LIST_WANT, CrmPot.class);
			getHouseCrmService().saveCrmPot(ls);
			long time = ls.isEmpty() ? c.getTim2() : ls.get(0).getTime();
			if(c.getTim2()<time){
				c.setTim2(time);
				c.save();
			}
		}
		if (mgr.contains(LIST_OTHER)) {
			List<CrmWant> ls = mgr.getList(LIST_OTHER, CrmWant.class);
			getHouseCrmService().saveCrmWant(ls);
			long time = ls.isEmpty() ? c.getTim3() : ls.get(0).getTime();
			if(c.getTim3()<time){
				c.setTim3(time);
				c.save();
			}
		}
	}
	

	public void onRemark(Messager mgr) {
		if (mgr.getCode() == 0) {
			String id = mgr.getString("id");
			int tid = mgr.getInt("tid");
			long time = mgr.getLong("time");
			String ak=mgr.getString("ak");
			// The record is found by the reply's id and updated with its time, ak and tid in one
			// call.
			getHouseCrmService().updateCrmaTimeById(id, time, ak, tid);
		}
	}

}
