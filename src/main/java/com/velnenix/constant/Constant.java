/*
 * Holds app-wide values in static fields. Some are fixed key strings; the rest are mutable globals
 * set at runtime and read from anywhere: the context, main activity and fragment, channel, scaling
 * factors, screen size, status bar height, start status, current account and network state. Server
 * address and port come from system properties, with built-in defaults when the property is
 * absent.
 */
package com.velnenix.constant;

import android.content.Context;

import com.velnenix.act.MainTabActivity;
import com.velnenix.bean.Account;
import com.velnenix.bean.Status;
import com.velnenix.fragment.BaseFragment;

/**
 *常量
 */
public class Constant {

	/**
	  * 是否第一次安装
	  */
	public static final String IS_FIRST_INSTALL = "is_first_install";
	/**
	 * These are plain static references, so they stay null until some code assigns them.
	 */
	public static Context CONTEXT;
	public static MainTabActivity main;
	public static BaseFragment main_fragment;
	/**
	  * [常量渠道号]
	  */
	public static int CHANNEL = 1021;
	/**
	  * [x缩放率]
	  */
	public static float scaling_x = 1.0f;
	/**
	  * [y缩放率]
	  */
	public static float scaling_y = 1.0f;
	public static final String BACK_TO_MAIN = "backToMain";
	/**
	  * [为webview缓存]
	  */
	public static final String WEBVIEW_CACHE_KEY = "wckey";
	/**
	  * SD卡根目录
	  */
	public static String ROOT = null;
	//启动App状态
	public static Status STATUS = Status.STARTING;
	//调试模式开关
	public static boolean DEBUG_MODE = false;

	/**
	 * Starts as an empty Account rather than null. CropHelper builds its default crop file name
	 * from this account's uid when CropHelper is first loaded, so a later change here does not
	 * rename that file.
	 */
	public static Account ACCOUNT = new Account();

	//设备屏幕宽高
	public static int width = 0;
	public static int height = 0;
	//系统状态栏高度
	public static int sbarheight = 0;
	//服务器地址设置
	//产品配置
	public static String SERVER_IP      = System.getProperty("velnenix.server.ip", "203.0.113.10");
	/**
	 * Integer.getInteger returns 898 when the property is missing or is not a valid integer.
	 */
	public static int SERVER_PORT    = Integer.getInteger("velnenix.server.port", 898);
	public static String SHARE_TEXT  = "";
	//代理人代码
	public static String RCODE="3301";
	/**
	  * [服务器通知]
	  */
	public static final String ACTIVITYS = "activitys";
	/**
	  * [上一次更新]
	  */
	public static final String START_UPDATE_TIME = "start_update_time";

	public static int POS_CODE_HOME=0;

	public static int POS_CODE_BUILD=1;
	/**
	  * [网络状态]
	  */
	public static int NET_WORK_STATE=0;
	/**
	  * [抽奖权限]
	  */
	public static final String LUCK_DRAW_AUTHORITY ="_luck_draw_authority";

	public static final String OFFSET="offset";

	public static final String SIGN_IS_FIRST="sign_is_first";
	/**
	  *[大转盘]
	  */
	public static final String LUCK_DRAW_TURNTABLE_AUTHORITY = "_luck_draw_turntable_authority";

	/**
	 * Same string as Extra.SID_ORDER and Extra.SID_PRODUCT below, so either constant reads the
	 * same extra.
	 */
	public static final String SID_ORDER = "sid_order";

	public static final String SID_PRODUCT = "sid_product";
}
