/*
 * Declares storage for VIP level data: per-user progress filtered by a list of ids, terms by
 * group, info by id, credit records, and a map of end times. Each read except getTimeEnds has a
 * matching bulk save.
 */
package com.velnenix.service;

import com.velnenix.bean.VipCredit;
import com.velnenix.bean.VipInfo;
import com.velnenix.bean.VipProgress;
import com.velnenix.bean.VipTerm;

import java.util.List;
import java.util.Map;

/**
 * 等级特权service
 *
 */
public interface LevelPrivilegeService {

	/**
	 * Progress is read for one uid, limited to the given ids.
	 */
	public List<VipProgress> getVipProgress(List<Integer> ids, long uid);

	public void saveVipProgress(long uid, List<VipProgress> list);

	public Map<String,Object> getTimeEnds();

	public List<VipTerm> getVipTerm(int group);

	public void saveVipTerm(List<VipTerm> list);

	public List<VipInfo> getVipInfo(int id);

	public void saveVipInfo(List<VipInfo> list);

	public List<VipCredit> getVipCredit();

	public void saveVipCredit(List<VipCredit> list);
    
}
