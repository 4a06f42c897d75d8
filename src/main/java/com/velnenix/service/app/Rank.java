/*
 * Stores rank lists from the server. Each of the four public callbacks maps to a type number from
 * 1 to 4, and onGet uses that number to choose the save method, the per-user preference key and
 * the rank config stamp.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.RankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.service.RankInfoService;
import com.velnenix.service.SystemService;
import com.velnenix.util.CUtils;
import com.velnenix.util.LogUtil;

import java.util.List;

public class Rank extends AConfig {
	private RankInfoService rankInfoService;

	public RankInfoService getRankInfoService() {
		return rankInfoService;
	}

	public void setRankInfoService(RankInfoService rankInfoService) {
		this.rankInfoService = rankInfoService;
	}

	public void onGetYXRank(Messager mgr) {
		onGet(mgr, 1);
	}

	public void onGetCJRank(Messager mgr) {
		onGet(mgr, 2);
	}

	public void onGetZHBRank(Messager mgr) {
		onGet(mgr, 3);
	}

	public void onGetTJRank(Messager mgr) {
		onGet(mgr, 4);
	}

	private void onGet(Messager mgr, int type) {
		try {
			if (mgr.getCode() == 0) {
				try {
					List<RankInfo> li = mgr.getList(RankInfo.class);
					// A type outside 1 to 4 saves nothing, but the count and the stamp are still
					// written.
					switch (type) {
					case 1:
						getRankInfoService().saveYXRank(li);
						break;
					case 2:
						getRankInfoService().saveCJRank(li);
						break;
					case 3:
						getRankInfoService().saveZHBRank(li);
						break;
					case 4:
						getRankInfoService().saveTJRank(li);
						break;
					}					
					if (CUtils.isLogin(Constant.CONTEXT)) {
						// The count is kept under the key "uid_type", so uid 42 with type 3 gives
						// "42_3". It is written only while logged in.
						int nums = mgr.getInt("num");
						CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid()+ "_" + type, nums);						
					}

					Config c = SystemService.getRank(type);
					// The stamp comes from the device clock, not from the server.
					c.save(System.currentTimeMillis());
					
				} catch (Exception e) {
					LogUtil.e(Rank.class, e.getMessage());
				}
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
