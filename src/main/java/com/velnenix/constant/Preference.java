/*
 * String names used with Android preferences: the pool name, login state, current and previous
 * account, password and temporary password, the guide flag, uuid, notification switches, network
 * status, filing customer state and version code. Interface fields are constants, so changing a
 * value makes entries saved under the old name unreachable.
 */
package com.velnenix.constant;

/**
 *preference名字
 */
public interface Preference {

	/**共享池（登陆，extra）**/
	public static final String ACC = "account";
	public static final String ISLOGIN = "isLogin";
	public static final String ACCOLD = "accountold";
	public static final String SHARE_NAME = "snail";
	public static final String PASSWORD = "password";
	public static final String UIDOLD = "uidold";
	//[临时存储密码]
	public static final String PWD_TMP = "pwdtemp";
	//启动引导
	public static final String BOARD_GUIDE = "bguide";
	//uuid
	public static final String UUID = "uuid";
	//资讯、通知设置
	public static final String SW_NOTIFICATIONS = "sw_notifications";
	//资讯、通知声音设置
	public static final String SW_NOTIFICATIONS_AUDIO = "sw_notifications_audio";
	//资讯、通知振动设置
	public static final String SW_NOTIFICATIONS_VIBRATE = "sw_notifications_vibrate";
	//资讯、通知信息陌生人震动设置
	public static final String SW_NOTIFICATIONS_VIBRATE_STRANGER = "sw_notifications_vibrate_stranger";
	
	public static final String NETSTATUS = "netstatus";
	/**
	  *[建档客户状态]
	  */
	public static final String FILING_CUSTOMERS_STATE = "filing_customers_state";

	public static final String VERSION_CODE = "versionCode";
}
