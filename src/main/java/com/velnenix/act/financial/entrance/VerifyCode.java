package com.velnenix.act.financial.entrance;

/**
 *  输入验证码 入口参数
 * @ClassName: VerifyCode
 */
public interface VerifyCode {
	/**
	 * 入口界面
	 */
	String ENTRANCE = "Entrance";
	/** 绑定银行卡验证码 */
	int BIND_BANK_CARD = 0;
	/** 支付银行验证码*/
	int PAY_BANK = 1;
	/** 充值*/
	int RECHARGE = 2;
	/** 	提现*/
	int WITHDRAW_DEPOSIT = 3;
	/** 我的银行卡*/
	int MINE_BANK_CARD = 4;
	/** 绑定银行卡充值*/
	int BIND_RECHARGE = 5;
}
