/*
 * Completes registration from the server reply. It applies the clock offset, fills the shared
 * account from the returned user, stores the user and marks the session logged in.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.bean.UserInfo;
import com.velnenix.constant.Constant;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;

public class Register extends AConfig {
	private UserInfoService userInfoService;

	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}

	public void register(Messager mgr) {
		
		if (mgr.getCode() == 0) {
			int offset = mgr.getInt("offset");// 相对GMT+0时间
			// An offset of 0 leaves any offset already set in GMTime in place.
			if (offset != 0) {
				GMTime.offset(offset);
			}
			Account a = Constant.ACCOUNT;
			UserInfo u = mgr.getObject(UserInfo.class);
			a.setUid(u.getUid());
			a.setAccount(u.getAccount());
			a.setGender(u.getGender());
			// This reads GMTime after the offset is applied, so the account time depends on that
			// step running first.
			a.setTime(GMTime.currentTimeMillis());
			a.setNicer(u.getNicer());
			// The password is read from the "pwdtemp" preference, with null as the default when it
			// is absent.
			a.setPassword(CUtils.getPreString(Constant.CONTEXT, "pwdtemp", null));
			getUserInfoService().register(u);

			CUtils.setLogin(Constant.CONTEXT, true);
		}
	}

	public void receiveCheckPhone(Messager mgr) {

	}
}
