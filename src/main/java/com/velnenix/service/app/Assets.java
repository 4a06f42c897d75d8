/*
 * Stores financial records returned by the server. Payment logs, purchase logs, daily earnings and
 * per-product earnings items are each saved through FinanceBBService. Cancel and pay results
 * update a purchase log's status. Every callback acts only when the message code is 0.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.BuyLog;
import com.velnenix.bean.financial.Earns;
import com.velnenix.bean.financial.EarnsItem;
import com.velnenix.bean.financial.PayLog;
import com.velnenix.bean.financial.PayResult;
import com.velnenix.service.FinanceBBService;

import java.util.List;

/**
 * 订单
 *
 */
public class Assets extends AConfig {


	private FinanceBBService financeBBService;
	
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}

	/**
	 * 轮询我的收益
	 * @param mgr
	 */
	public void paysCallBack(Messager mgr) {
		if(mgr.getCode()==0)
		{	
			List<PayLog> li=mgr.getList(PayLog.class);
			
			// Unlike addsCallBack, an empty list is still passed to the service.
			getFinanceBBService().saveMyPayLogs(li);

			// Clearing happens only if the save returns; an exception skips it.
			li.clear();
		}
	}
	
	/**
	 * 轮询理财记录
	 * @param mgr
	 */
	public void saleCallBack(Messager mgr) {		
		if(mgr.getCode()==0)
		{
			List<BuyLog> li=mgr.getList(BuyLog.class);
			
			getFinanceBBService().saveMyBuyLogs(li);
			
			li.clear();
		}
	}

	
	/**
	 * 轮询今日收益
	 * @param mgr
	 */
	public void fundCallBack(Messager mgr) {
		if(mgr.getCode()==0)
		{
			List<Earns> li=mgr.getList(Earns.class);
			
			getFinanceBBService().saveEarns(li);

			li.clear();
		}
	}
	
	/**
	 * 获取某个产品的收益数额
	 * @param mgr
	 */
	public void addsCallBack(Messager mgr) {		
		if(mgr.getCode()==0)
		{
			List<EarnsItem> li=mgr.getList(EarnsItem.class);
			
			if(li.size()>0)
			{
				// The product sid comes from the message, not from the items.
				String sid = mgr.getString("sid");
				getFinanceBBService().SaveEarnsItem(li, sid);
			}
			
			li.clear();
		}
	}

	/**
	 * 取消购买
	 * @param mgr
	 */
	public void toCancelCallBack(Messager mgr) {
		if(mgr.getCode()==0)
		{
			// Marks the purchase log whose id the message carries with status 5.
			getFinanceBBService().updateBuyLogs(mgr.getString("id"), 5);
		}
	}
	
	/**
	 * 理财付款后回调
	 * @param mgr
	 */
	public void toPayCallBack(Messager mgr)
	{
		if(mgr.getCode()==0)
		{
			PayResult info = mgr.getObject(PayResult.class);
			// Marks the paid log with status 0, using the id inside the PayResult object.
			getFinanceBBService().updateBuyLogs(info.getId(),0);
		}
	}
}
