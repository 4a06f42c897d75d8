/*
 * Stores sign-in replies for the current user. recSign splits one SignRec into a SignInfo record
 * and a SignDat summary, and it sets the shared account's credit from the record. recList stores a
 * summary, a list of sign records, or both. The account's credit flows both ways: recSign writes
 * it, and recList copies it into the summary it saves.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;
import com.velnenix.bean.SignDat;
import com.velnenix.bean.SignInfo;
import com.velnenix.bean.SignRec;
import com.velnenix.constant.Constant;
import com.velnenix.service.SignService;
import com.velnenix.service.UserInfoService;

import java.util.List;

public class Sign extends AConfig {
	private SignService signService;
	private UserInfoService userInfoService;
	

	public SignService getSignService() {
		return signService;
	}

	public void setSignService(SignService signService) {
		this.signService = signService;
	}

	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}

	public void recSign(Messager mgr) {
		if (mgr.isObject()) {
			SignRec rec = mgr.getObject(SignRec.class);
			//添加签到信息
			SignInfo info = new SignInfo();
			// The record's count becomes the num field of the SignInfo.
			info.setNum(rec.getCount());
			info.setSid(rec.getSid());
			info.setTday(rec.getTday());
			info.setTime(rec.getTime());
			info.setUid(rec.getUid());
			getSignService().saveSign(info);
			//更新帐户积分
			int credit = rec.getCredit();
			SignDat dat = new SignDat();
			dat.setCount(rec.getCount());
			dat.setCredit(credit);
			dat.setGather(rec.getGather());
			dat.setMonth(rec.getMonth());
			dat.setTday(rec.getTday());
			dat.setTime(rec.getTime());			
			dat.setTotal(rec.getTotal());
			dat.setUid(rec.getUid());
			
			// The new credit goes onto the shared account and only the "credit" column is
			// persisted, before the summary is saved.
			Constant.ACCOUNT.setCredit(credit);
			getUserInfoService().updateAccount(Constant.ACCOUNT, "credit");
			
			getSignService().saveSignDat(dat);
		}
	}

	public void recList(Messager mgr) {
		// The object and list checks are independent, so one reply can store a summary, a list, or
		// both.
		if (mgr.isObject()) {
			SignDat dat = mgr.getObject(SignDat.class);
			// Any credit in the reply's summary is replaced by the account's current credit.
			dat.setCredit(Constant.ACCOUNT.getCredit());
			getSignService().saveSignDat(dat);
		}

		if (mgr.isList()) {
			//添加签到信息列表
			List<SignInfo> infoList = mgr.getList(SignInfo.class);
			
			for (SignInfo info : infoList) {
				// Each record is stamped with the signed-in uid before it is saved.
				info.setUid(Constant.ACCOUNT.getUid());
			}
			getSignService().saveSignList(infoList);
		}
	}
}
