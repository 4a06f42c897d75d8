/*
 * Handles bank-related responses. The bank list is saved and the BankLast Config stamped. Bound
 * cards are saved from a list payload or from a verified code response, which also overwrites the
 * account's money and mb. The bind, withdrawal and recharge callbacks accept a code-0 message but
 * change nothing.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Account;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.BankInfo;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.service.FinanceBBService;
import com.velnenix.service.SystemService;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.GMTime;

import java.util.List;

/**
 * 获取银行
 *
 */
public class Banks extends AConfig {
	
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
	 * 返回银行卡列表
	 * @param mgr
	 */
    public void bankCallBack(Messager mgr)
    {
        // Exceptions are passed on to the caller. The bank time is stamped with
        // GMTime.currentTimeMillis only after saveBankInfo succeeds.
        if(mgr.getCode()==0)
        {
        	List<BankInfo> li=null;
        	
        	try {
					li= mgr.getList(BankInfo.class);

					getFinanceBBService().saveBankInfo(li);
					
					Config c = SystemService.getBankLastTime();
					c.save(GMTime.currentTimeMillis());
					
        	} catch (Exception e) {
				// Wrapped as a RuntimeException; when this runs through AConfig.doExt, that
				// failure is caught and printed there.
				throw new RuntimeException(e);
			} finally {
				// li stays null if getList itself threw.
				if(li!=null)
				{
					li.clear();
				}
			}
        }
    }
	
    public void cardCallBack(Messager mgr)
    {
        // Acts on any list payload regardless of the code; with no catch, service exceptions reach
        // the caller after the list is cleared.
        if(mgr.isList())
        {
        	List<MyBankInfo> li=null;
        	try {
        		
				li = mgr.getList(MyBankInfo.class);
				
				getFinanceBBService().saveBindBank(li);
				
			} finally {
				if(li!=null)
				{
					li.clear();
				}
			}
        }
    }
    
	public void bindBankCardCallBack(Messager mgr) {
		
		if(mgr.getCode()==0)
		{
			
		}
	}
	
	public void commitCodeCallBack(Messager mgr) {
		// Only a verified code (0 or 1) changes anything. The bound card is saved only for an
		// object payload; money and mb are read from the message and written to the account.
		if (mgr.getCode() != 0 && mgr.getCode() != 1) return;
		try {
			if(mgr.isObject())
			{
				MyBankInfo info = mgr.getObject(MyBankInfo.class);
				getFinanceBBService().saveBindBank(info);
			}
			
			Account acc=Constant.ACCOUNT;
			// Both values are read as float and replace the current balances rather than adding to
			// them.
			float money =mgr.getFloat("money");
			float mb=mgr.getFloat("mb");
			
			acc.setMoney(money);
			acc.setMb(mb);
			getUserInfoService().updateAccount(acc, "money","mb");
		} catch (Exception e) {
			// If saveBindBank throws, the account update is skipped and only the stack trace is
			// printed.
			e.printStackTrace();
		}
	}
	
	public void withdrawalsCallBack(Messager mgr) {
		
		if(mgr.getCode()==0)
		{
			
		}
	}
	
	public void rechargeCallBack(Messager mgr) {
		if(mgr.getCode()==0)
		{			
			
		}
	}
}
