/*
 * Applies the server's reply to a mobile-number change. On code 0 the shared account takes the
 * returned "account" string and the whole account is saved. Any other code leaves both the
 * in-memory and the stored account unchanged.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.MobileService;
import com.velnenix.service.UserInfoService;

public class Mobile extends AConfig {
	private MobileService mobileService;
	private UserInfoService userInfoService;

	public MobileService getMobileService() {
		return mobileService;
	}

	public void setMobileService(MobileService mobileService) {
		this.mobileService = mobileService;
	}

	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}


	public void updateMobileCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			Constant.ACCOUNT.setAccount(mgr.getString("account"));
			userInfoService.saveAccount(Constant.ACCOUNT);
		}
	}
}
