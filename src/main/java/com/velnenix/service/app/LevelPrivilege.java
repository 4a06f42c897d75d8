/*
 * Stores the VIP level sync reply. The credit, info and term tables each arrive as an optional
 * keyed list, progress comes as the top-level list tied to the reply's uid, and the level config
 * is saved last.
 */
package com.velnenix.service.app;

import android.util.Log;

import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.VipCredit;
import com.velnenix.bean.VipInfo;
import com.velnenix.bean.VipProgress;
import com.velnenix.bean.VipTerm;
import com.velnenix.service.LevelPrivilegeService;
import com.velnenix.service.SystemService;
import com.velnenix.util.LogUtil;

import java.util.List;

public class LevelPrivilege extends AConfig {

	private LevelPrivilegeService levelPrivilegeService;

	public LevelPrivilegeService getLevelPrivilegeService() {
		return levelPrivilegeService;
	}

	public void setLevelPrivilegeService(LevelPrivilegeService levelPrivilegeService) {
		this.levelPrivilegeService = levelPrivilegeService;
	}

	public void syncsCallback(Messager mgr) {
		// One try covers all sections, so an exception logs and skips the remaining sections and
		// the config save. Sections handled before it stay stored.
		if (mgr.getCode() == 0) {
			try {
				if (mgr.contains("credit")) {
					List<VipCredit> creditList = mgr.getList("credit", VipCredit.class);
					Log.i("Snail", creditList.toString());
					levelPrivilegeService.saveVipCredit(creditList);
				}

				if (mgr.contains("info")) {
					List<VipInfo> infoList = mgr.getList("info", VipInfo.class);
					Log.i("Snail", infoList.toString());
					levelPrivilegeService.saveVipInfo(infoList);
				}

				if (mgr.contains("term")) {
					List<VipTerm> termList = mgr.getList("term", VipTerm.class);
					Log.i("Snail", termList.toString());
					levelPrivilegeService.saveVipTerm(termList);
				}

				// Progress is checked for null rather than by key, and it is saved against the uid
				// from the reply, not the signed-in account.
				List<VipProgress> progressList = mgr.getList(VipProgress.class);
				if (progressList != null) {
					long uid = mgr.getLong("uid");
					Log.i("Snail", progressList.toString());
					levelPrivilegeService.saveVipProgress(uid, progressList);
				}
				Config c = SystemService.getLevelPrivilege();
				c.save();
				
			} catch (Exception e) {
				LogUtil.e(LevelPrivilege.class, e.getMessage());
				
			}
		}

	}
}
