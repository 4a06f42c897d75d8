/*
 * Stores the bound bank cards from a list reply through the finance service.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.service.FinanceBBService;

import java.util.List;

public class TxBank extends AConfig {

	private FinanceBBService financeBBService;

	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}

	public void cardCallBack(Messager mgr) {
		if (mgr.isList()) {
			List<MyBankInfo> li = null;
			try {
				li = mgr.getList(MyBankInfo.class);
				getFinanceBBService().saveBindBank(li);
			} finally {
				if (li != null)
					li.clear();
			}
		}
	}

}
