package com.velnenix.act.financial.entrance;

/**
 * 个人设置--绑定银行卡  入口参数
 * @ClassName: BindBankCard
 */
public interface BindBankCard {
	/**
	 * 入口界面
	 */
	String ENTRANCE = "Entrance";
	/** 充值 */
	int RECHARGE = 1;
	/** 绑定银行卡 */
	int BIND_BANK_CARD = 0;
	/** 我的银行卡*/
	int MINE_BANK_CARD = 2;
	
	/** 支付密码是否设置*/
	String PAY_PASSWORD = "pay_password";
	/** 已设置*/
	int PAY_PASSWORD_YES = 0;
	/** 未设置*/
	int PAY_PASSWORD_NO = 1;
	
	/** "money_recharge" 充值金额 */
	String MONEY_RECHARGE = "money_recharge";
}
