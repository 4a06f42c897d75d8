/*
 * Applies profile replies from the server to the shared Constant.ACCOUNT and the local store.
 * Gender and name replies write one field together with the server's time. sync replaces the whole
 * account, while syncA copies a fixed set of fields onto the existing object. Both sync paths act
 * only when the reply's uid matches the signed-in uid, and both save the profile config stamp
 * after storing the account.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Account;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.SystemService;
import com.velnenix.service.UserInfoService;

public class Profile extends AConfig {
	private UserInfoService userInfoService;

	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}

	public void callGender(Messager mgr) {
		if (mgr.getCode() == 0) {
			long uid = Constant.ACCOUNT.getUid();
			long time = mgr.getLong("time");
			int gender = mgr.getInt("gender");
			// Passes the server's time along with the new value, not the device clock.
			getUserInfoService().updateGender(uid, time, gender);
			Constant.ACCOUNT.setGender(gender);
		}
	}

	public void callName(Messager mgr) {
		if (mgr.getCode() == 0) {
			long uid = Constant.ACCOUNT.getUid();
			long time = mgr.getLong("time");
			String name = mgr.getString("name");
			getUserInfoService().updateName(uid, time, name);
			// The reply's name is held in the account's idname field.
			Constant.ACCOUNT.setIdname(name);
		}
	}

	public void sync(Messager mgr) {
		if (mgr.getCode() == 0&&mgr.isObject()) {
			Account a = mgr.getObject(Account.class);
			if(Constant.ACCOUNT.getUid()==a.getUid()){
				// The local password is carried over before the reply object replaces the shared
				// account, so both the stored row and Constant.ACCOUNT keep it.
				a.setPassword(Constant.ACCOUNT.getPassword());
				getUserInfoService().saveAccount(a);
				Constant.ACCOUNT=a;
				Config c = SystemService.getProfile();
				c.save();
			}
		}

	}
	
	public void syncA(Messager mgr) {
		if (mgr.getCode() == 0&&mgr.isObject()) {
			// syncA mutates the shared object in place, so any other holder of that reference sees
			// the new values, and fields not copied here, such as the password, stay as they were.
			Account a = Constant.ACCOUNT;
			Account b = mgr.getObject(Account.class);
			if(a.getUid()==b.getUid()){
				a.setVip(b.getVip());
				a.setCredit(b.getCredit());
				a.setMoney(b.getMoney());
				a.setUas(b.getUas());
				a.setUat(b.getUat());
				a.setUbs(b.getUbs());
				a.setUbt(b.getUbt());
				a.setWas(b.getWas());
				a.setWat(b.getWat());
				a.setWbs(b.getWbs());
				a.setWbt(b.getWbt());
				a.setIdcard(b.getIdcard());
				a.setIdname(b.getIdname());
				a.setBank(b.getBank());
				
				a.setMa(b.getMa());
				a.setMb(b.getMb());
				a.setMc(b.getMc());
				a.setMd(b.getMd());
				a.setMe(b.getMe());
				a.setMf(b.getMf());
				a.setMg(b.getMg());
				a.setTime(b.getTime());
				
				a.setMh(b.getMh());
				a.setMj(b.getMj());
				a.setMk(b.getMk());
				
				a.setTicket(b.getTicket());
				
				getUserInfoService().saveAccount(a);
				Config c = SystemService.getProfile();
				c.save();
			}
		}

	}
}
