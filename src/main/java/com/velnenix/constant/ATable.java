/*
 * Holds string constants naming data tables, grouped by feature: news, ranks, recommendations, VIP
 * data, new property details, areas, the WNJR financial records, activities and config. Because
 * this is an interface, every field is implicitly public static final, so any class can read the
 * names, or implement the interface to use them unqualified. The Java identifier and the stored
 * string do not always match, so callers should use the constant rather than retyping a name. A
 * table is found by exact string equality, so changing a value points every user at a different
 * table.
 */
package com.velnenix.constant;

/**
 *          表名建议
 *
 */
public interface ATable {
	/**资讯**/
	public static final String NEWS = "News";
	/*热点*/
	public static final String NEW_HOT = "NewHot";
	/*排行榜*/
	public static final String RANK_INFO = "RankInfo";
	/*推荐*/
	public static final String SIGN_INFO = "SignInfo";
	/*推荐的楼盘*/
	public static final  String SIGN_DAT = "SignDat";
	/*VIP*/
	public static final String VIP_INFO = "VipInfo";
	public static final String VIP_CREDIT = "VipCredit";
	public static final String VIP_PROGRESS = "VipProgress";
	/*活动积分*/
	public static final String VIP_TERM = "VipTerm";
	public static final String SALE_CHAMP = "SaleChamp";
	/**用户账户信息**/
	public static final String USER_PROINFO = "Proinfo";
	
	public static final String TICKET = "Ticket";
	
	/**
	 * The value is the plain word Account, distinct from the Proinfo name used for user profile
	 * data above.
	 */
	public static final String USER_ACCOUNT = "Account";
	public static final String BANNER = "Banner";
	/*新楼盘*/
	public static final String NEWH_COMM = "NewhComm";
	public static final String NEWH_INFO = "NewhInfo";
	
	public static final String NEWH_COMM_CACHE = "NewhCommCache";
	/*佣金*/
	public static final String COMMISSION = "Commission";
	/**
	 * Note the capital A: Constant.ACTIVITYS is the lowercase string activitys, so the two
	 * constants are different keys.
	 */
	public static final String ACTIVITYS ="Activitys";
	
	public static final String NEWH_ADSH = "NewhAdsh";
	public static final String NEWH_ADST = "NewhAdst";
	public static final String NEWH_CRMA = "NewhCrma";
	public static final String NEWH_CRMB = "NewhCrmb";
	public static final String NEWH_CRMC = "NewhCrmc";
	public static final String NEWH_DATS = "NewhDats";
	public static final String NEWH_PICS = "NewhPics";
	/**
	 * The value is the exact string NewhParise, which differs from the identifier, so lookups must
	 * use this constant.
	 */
	public static final String NEWH_PRAISE = "NewhParise";
	public static final String NEWH_RATE = "NewhRate";
	public static final String NEWH_ROOM = "NewhRoom";
	/**区域**/
	public static final String SYS_AREA = "SystArea";
	
	public static final String WNJR_BANK = "WNJRBank";
	public static final String WNJR_CARS = "WNJRCars";
	public static final String WNJR_FANG = "WNJRFang";
	public static final String WNJR_IMGS = "WNJRImgs";
	public static final String WNJR_INFO = "WNJRInfo";
	public static final String WNJR_PICS = "WNJRPics";
	public static final String WNJR_SALE = "WNJRSale";
	public static final String WNJR_YS = "WNJRYs";
	public static final String WNJR_MYBANK = "WNJRMyBank";
	public static final String WNJR_BuyLog = "WNJRBuyLog";
	/**
	 * WNJR_PAYS maps to WNJRPayLog, not WNJRPays.
	 */
	public static final String WNJR_PAYS = "WNJRPayLog";
	public static final String WNJR_EARNS = "WNJREarns";
	public static final String WNJR_EARNSITEM = "WNJREarnsItem";
	/**[活动报名]**/
	public static final String ACTIVITYS_DETAIL = "ActivitysDetail";
	public static final String ACTIVITYS_APPLY = "ActivitysApply";
	
	public static final String CONFIG = "Config";

}
