/*
 * Stores event replies through DoingService. On a zero result code each callback reads the payload
 * and saves it, and it logs any exception through LogUtil instead of letting it escape. The
 * sign-up handlers link events to the current user by the uid on Constant.ACCOUNT.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Activitys;
import com.velnenix.bean.ActivitysDetail;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.DoingService;
import com.velnenix.service.SystemService;
import com.velnenix.util.LogUtil;

import java.util.List;

public class Doing extends AConfig {

	private DoingService doingService;

	public DoingService getDoingService() {
		return doingService;
	}

	public void setDoingService(DoingService doingService) {
		this.doingService = doingService;
	}
	
	/**
	 * @param mgr
	 */
	public void listCallBack(Messager mgr) {
		// The config key is "activitys" plus RCODE. It is saved only after the activities are
		// stored, so an exception there skips it.
		if (mgr.getCode() == 0) {
			try {
				List<Activitys> list=mgr.getList(Activitys.class);
				doingService.saveActivitys(list);
				Config c = SystemService.getActivitys("activitys"+Constant.RCODE);
				c.save();
			} catch (Exception e) {
				LogUtil.e(Doing.class,e.getMessage());
			}
		}
	}
	/**
	 * @param mgr
	 */
	public void getDetailCallBack(Messager mgr) {
		if(mgr.getCode()==0){
			try {
				ActivitysDetail info = mgr.getObject(ActivitysDetail.class);
				doingService.saveActivityDetail(info);
				// The event's summary comes along, for a detail opened from a banner.
				if (mgr.isList()) doingService.saveActivitys(mgr.getList(Activitys.class));
			} catch (Exception e) {
				LogUtil.e(Doing.class,e.getMessage());
			}
		}
	}
	/**
	 * The user's sign-ups: the events are saved and each gets its apply record.
	 */
	public void historyCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			try {
				List<Activitys> list = mgr.getList(Activitys.class);
				doingService.saveActivitys(list);
				// The uid comes from the in-memory account, not from the reply.
				long uid = Constant.ACCOUNT.getUid();
				for (Activitys a : list) {
					// The lookup before saving keeps one apply record per event and uid pair when
					// the history is fetched again.
					if (doingService.getActivitysApply(a.getAid(), uid) == null) doingService.saveActivitysApply(a.getAid(), uid);
				}
			} catch (Exception e) {
				LogUtil.e(Doing.class,e.getMessage());
			}
		}
	}

	/**
	 * @param mgr
	 */
	public void joinsCallBack(Messager mgr) {
		if(mgr.getCode()==0){
			try {
				// The event id arrives under the key aid. The count is updated first, then an
				// apply record is saved, with no existence check, unlike historyCallBack.
				String sid = mgr.getString("aid");
				getDoingService().updateCount(sid);
				getDoingService().saveActivitysApply(sid,Constant.ACCOUNT.getUid());
			} catch (Exception e) {
				LogUtil.e(Doing.class,e.getMessage());
			}
		}
		
	}
}
