/*
 * Handles the server's login reply and the follow-up requests it triggers. On success it sets the
 * shared Constant.ACCOUNT uid, then either keeps the stored account when it is as new as the
 * server's copy or asks the server for the profile. It then marks the session logged in, both in
 * preferences and in APP.bLogin. Last, it requests a "syncg" update from the stamp stored for that
 * uid, so the uid must be set before sendSyncg runs.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.bean.UserInfo;
import com.velnenix.constant.Constant;
import com.velnenix.service.APP;
import com.velnenix.service.BuildingService;
import com.velnenix.service.NetService;
import com.velnenix.service.SystemService;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.CUtils;

import java.util.HashMap;

public class Login extends AConfig {
	private UserInfoService userInfoService;
	private BuildingService buildingService;
	
	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}
	
	public BuildingService getBuildingService() {
		return buildingService;
	}

	public void setBuildingService(BuildingService buildingService) {
		this.buildingService = buildingService;
	}

	public void receiveLogin(Messager mgr) {
		if (mgr.getCode() == 0) {
			UserInfo info = mgr.getObject(UserInfo.class);
			// A uid of 0 or less skips the account handling, but the session is still marked
			// logged in and "syncg" is still sent with whatever uid the account already holds.
			if(info.getUid()>0){
				Constant.ACCOUNT.setUid(info.getUid());
				Account a = getUserInfoService().findAccountByUid(info.getUid());
				// the local account is current: keep it and refresh its profile fields
				if(a!=null&&info.getTime()<=a.getTime()){
					if(info.getFacer()>a.getFacer()){
					}
					getUserInfoService().updateAccount(Constant.ACCOUNT, "password");
					a.setFacer(info.getFacer());
					a.setNicer(info.getNicer());
					a.setPassword(Constant.ACCOUNT.getPassword());
					Constant.ACCOUNT=a;
				} else {
					// Reached when no stored account exists or the server's time is newer, for
					// example 200 against a local 150.
					sendProfile( mgr.getNetService(),  info.getUid());
				}
			} 
			CUtils.setLogin(Constant.CONTEXT, true);
			APP.bLogin = true;
			sendSyncg(mgr.getNetService());
		}
	}

	private void sendProfile(NetService net, long uid) {
		HashMap<String,Object> m = new HashMap<String,Object>();
		m.put("uid", uid);
		net.send(getCode(123,8), "sync", "sync",m);
	}

	/**
	 * Sends the tim1 stamp of the sync config for the current uid as "time", with the reply routed
	 * to "onSyncg".
	 */
	private void sendSyncg(NetService net){
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("time", SystemService.getSyncg(Constant.ACCOUNT.getUid()
				).getTim1());
		net.send(getCode(201,9), "syncg", "onSyncg", m);
	}
	public void reset(Messager mgr) {
		sendSyncg(mgr.getNetService());
	}
	/**
	 * Only a success code clears the shared account.
	 */
	public void receivelogout(Messager mgr) {
		if (mgr.getCode() == 0) {
			Constant.ACCOUNT.clean();
		}
	}
}
