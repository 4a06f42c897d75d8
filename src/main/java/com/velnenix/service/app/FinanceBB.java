/*
 * Applies finance account replies. Verification results are copied onto the in-memory
 * Constant.ACCOUNT and persisted through UserInfoService. Bound bank cards go to FinanceBBService.
 * Verification touches the account only when the reply's uid matches the current one.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialAccount;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.service.FinanceBBService;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.LogUtil;

import java.util.List;

public class FinanceBB extends AConfig {

	private FinanceBBService financeBBService;
	
	public UserInfoService userInfoService;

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
	/**认证回调
	 * @param mgr
	 */
	public void verifyCallBack(Messager mgr) {
		// The whole verification is inside one try, so any exception is logged and the rest of the
		// update is skipped.
		try{
			if(mgr.isObject()){
				FinancialAccount acc = mgr.getObject(FinancialAccount.class);
			    Account a= Constant.ACCOUNT;
				// A reply for another uid is ignored entirely, including its bank list.
				if(a.getUid()==acc.getUid()){
					a.setCredit(acc.getCredit());
					a.setBank(acc.getBank());
					a.setTicket(acc.getTicket());
					a.setMa(acc.getMa());
					a.setMb(acc.getMb());
					a.setMc(acc.getMc());
					a.setMd(acc.getMd());
					a.setMe(acc.getMe());
					a.setMf(acc.getMf());
					a.setMg(acc.getMg());
					a.setMh(acc.getMh());
					a.setMj(acc.getMj());
					a.setMk(acc.getMk());
					a.setTime(acc.getTime());
					// The column names list exactly the fields copied above, so keep the two in
					// step when adding a field.
					getUserInfoService().updateAccount(a, 
							"credit", "bank", "ticket", "ma", "mb", "mc",
							"md", "me", "mf", "mg", "mh", "mj", "mk", "time");
					if(mgr.isList()){
						List<MyBankInfo> li = mgr.getList(MyBankInfo.class);
						getFinanceBBService().saveBindBank(li);;
					}
				}
			}
		}catch(Exception e){
			LogUtil.e(FinanceBB.class, e.getMessage());
		}
	}
	
	/**付款成功回调
	 * @param mgr
	 */
	public void paymentCallBack(Messager mgr) {
		// The success branch is empty, so nothing from a payment reply is stored.
		if(mgr.getCode()==0){
		}
	}
	
	/**绑定银行卡回调
	 * @param mgr
	 */
	public void cardCallBack(Messager mgr) {
		// The whole card list is handed to saveBindBank, then cleared in the finally block.
		if(mgr.getCode()==0){
			List<MyBankInfo> li = null;
			try {
				li = mgr.getList(MyBankInfo.class);
				getFinanceBBService().saveBindBank(li);;
			} catch (Exception e) {
				LogUtil.e(FinanceBB.class, e.getMessage());
			}finally{
				if(li!=null){
					li.clear();
				}
			}
		}
	}
}
