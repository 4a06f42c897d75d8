/*
 * Handles commission responses. syncCallback stores a synced commission list through
 * FinanceBBService and then saves the Commission Config. exchangeCallback credits an exchanged
 * amount to the current account. Both act only when the message code is 0.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Account;
import com.velnenix.bean.Commission;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.FinanceBBService;
import com.velnenix.service.SystemService;
import com.velnenix.service.UserInfoService;

import java.util.List;

/**
 * 佣金
 *
 */
public class ACommission extends AConfig {

	private FinanceBBService financeBBService;
	private UserInfoService userInfoService;
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}

	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}
	
	/**
	 * 同步佣金
	 * @param mgr
	 */
	public void syncCallback(Messager mgr) {
		if(mgr.getCode() ==0)
		{
			List<Commission> li = mgr.getList(Commission.class);
			// An empty list skips both the save and the Config stamp.
			if(li.size()>0)
			{
				try {
					getFinanceBBService().saveCommission(li);
					
					// The Config is saved only after saveCommission returns without throwing.
					Config c = SystemService.getCommission();
					c.save();
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The list is cleared even when saving failed.
					li.clear();
				}
			}
		}
	}
	
	/**
	 * 兑换佣金
	 * @param mgr
	 */
	public void exchangeCallback(Messager mgr) {
		if(mgr.getCode()==0)
		{
			double money = mgr.getDouble("money");
			Account acc=Constant.ACCOUNT;
			// Adds money to Mb and zeroes Mk in memory, then persists only those two columns; e.g.
			// Mb 10.0 with money 2.5 becomes 12.5.
			acc.setMb(acc.getMb()+money);
			acc.setMk(0.0);
			
			getUserInfoService().updateAccount(acc, "Mb","Mk");
		}
	}
	
}
