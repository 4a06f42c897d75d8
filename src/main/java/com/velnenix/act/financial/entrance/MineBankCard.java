package com.velnenix.act.financial.entrance;

/**
 * 个人设置--我的银行卡  入口参数
 * @ClassName: MineBankCard
 */
public interface MineBankCard {
	/**
	 * 入口界面
	 */
	String ENTRANCE = "Entrance";
	/** 支付*/
	int PAY = 0;
	/** 充值*/
	int RECHARGE = 1;
	/**资产管理*/
	int ASSETS_MANAGER = 2;
	/**提现*/
	int WITHDRAW_DEPOSIT = 3;
}
