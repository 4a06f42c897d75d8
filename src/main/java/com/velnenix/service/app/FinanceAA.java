/*
 * Stores decoded finance replies through FinanceAAService. It handles a product-list sync, sale
 * records and pictures for a sid, and three sale kinds (SaleFang, SaleCars and SaleYs) that each
 * come with picture rows. Each handler catches and logs exceptions through LogUtil, and clears the
 * list it read in a finally block after the service calls. The three sale handlers call
 * deleteSalePic with the sale's sid before saving, so the old pictures are removed before the new
 * object and its picture list are written.
 */
package com.velnenix.service.app;

import android.text.TextUtils;

import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.bean.financial.SaleCars;
import com.velnenix.bean.financial.SaleFang;
import com.velnenix.bean.financial.SaleInfo;
import com.velnenix.bean.financial.SaleYs;
import com.velnenix.service.FinanceAAService;
import com.velnenix.service.SystemService;
import com.velnenix.util.LogUtil;

import java.util.List;

public class FinanceAA extends AConfig {

	private FinanceAAService financeAAService;

	public FinanceAAService getFinanceAAService() {
		return financeAAService;
	}

	public void setFinanceAAService(FinanceAAService financeAAService) {
		this.financeAAService = financeAAService;
	}

	/**
	 * @param mgr
	 */
	public void syncsCallBack(Messager mgr) {
		// The top-level list is saved as new entries, and the offs list goes to updateFinace. The
		// finance config is saved only after both, so any exception skips it.
		if (mgr.getCode() == 0) {
			List<FinancialListInfo> list = null;
			try {
				list = mgr.getList(FinancialListInfo.class);
				if (list != null && list.size() > 0) {
					getFinanceAAService().saveFinaceList(list);
					// The list variable is reused for offs, so the finally block clears whichever
					// list was read last.
					list.clear();
				}
				list = mgr.getList("offs", FinancialListInfo.class);
				if (list != null && list.size() > 0) {
					getFinanceAAService().updateFinace(list);
				}
				// This config takes no RCODE key, unlike most others in these handlers.
				Config c = SystemService.getFinanceList();
				c.save();
			} catch (Exception e) {
				LogUtil.e(FinanceAA.class, e.getMessage());
			} finally {
				if(list !=null){
					list.clear();
				}
			}
			
		}
	}

	/**
	 * @param mgr
	 */
	public void saleCallback(Messager mgr) {
		if (mgr.getCode() == 0) {
			List<SaleInfo> li = null;
			try {
				li = mgr.getList(SaleInfo.class);
				// Nothing is stored unless the list is non-empty and the reply carries a non-empty
				// sid.
				if (li != null && li.size() > 0) {
					String sid = mgr.getString("sid");
					if (!TextUtils.isEmpty(sid)) {
						getFinanceAAService().saveInvest(li, sid);;
					}
					
					
				}
			} catch (Exception e) {
				LogUtil.e(FinanceAA.class, e.getMessage());
			}finally{
				if(li!=null){
					li.clear();
				}
			}
		}
	}

	/**
	 * @param mgr
	 */
	public void picCallBack(Messager mgr) {
		if(mgr.getCode() == 0){
			List<FinancialImgsInfo> li = null;
			try {
				li = mgr.getList(FinancialImgsInfo.class);
				// Same guard as saleCallback: the pictures need both a non-empty list and a
				// non-empty sid.
				if(li!=null &&li.size()>0){
					String sid = mgr.getString("sid");
					if(!TextUtils.isEmpty(sid)){
						getFinanceAAService().saveFinancialPicInfo(li,sid);
					}
				}
			} catch (Exception e) {
				LogUtil.e(FinanceAA.class, e.getMessage());
			}finally{
				if(li!=null){
					li.clear();
				}
			}
		}
	}

	/**
	 * @param mgr
	 */
	public void fangCallBack(Messager mgr) {
		// This handler is gated on isObject rather than the result code. The picture list is
		// passed on as read, null included.
		if(mgr.isObject()){
			List<FinancialImgsInfo> li = null;
			try {
				SaleFang fang = mgr.getObject(SaleFang.class);
				li = mgr.getList(FinancialImgsInfo.class);
				getFinanceAAService().deleteSalePic(fang.getSid());
				getFinanceAAService().saveSaleFang(li,fang);
			} catch (Exception e) {
				LogUtil.e(FinanceAA.class, e.getMessage());
			}finally{
				if(li!=null){
					li.clear();
				}
			}
		}
	}

	/**
	 * @param mgr
	 */
	public void carCallBack(Messager mgr) {
		if(mgr.isObject()){
			List<FinancialImgsInfo> li = null;
			try {
				SaleCars car = mgr.getObject(SaleCars.class);
				// A null car skips both the picture deletion and the save.
				if(car!=null){
					li = mgr.getList(FinancialImgsInfo.class);
					getFinanceAAService().deleteSalePic(car.getSid());
					getFinanceAAService().saveSaleCars(li,car);
				}
			} catch (Exception e) {
				LogUtil.e(FinanceAA.class, e.getMessage());
			}finally{
				if(li!=null){
					li.clear();
				}
			}
		}
	}

	/**
	 * @param mgr
	 */
	public void zhysCallBack(Messager mgr) {
		if(mgr.isObject()){
			List<FinancialImgsInfo> li = null;
			try {
				SaleYs ys = mgr.getObject(SaleYs.class);
				// A null SaleYs object skips both the picture deletion and the save.
				if(ys!=null){
					li = mgr.getList(FinancialImgsInfo.class);
					getFinanceAAService().deleteSalePic(ys.getSid());
					getFinanceAAService().saveSaleYs(li,ys);
				}
			} catch (Exception e) {
				LogUtil.e(FinanceAA.class, e.getMessage());
			}finally{
				if(li!=null){
					li.clear();
				}
			}
		}
	}
}
