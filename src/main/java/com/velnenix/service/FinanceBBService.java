/*
 * Storage operations for commissions, earnings and their items, pay and buy logs, the bank list
 * and the user's bound banks. Commissions, earning items and pay logs each have a full getter, a
 * save, a ...ForLast lookup and a getter taking lastTime. saveCommission and saveBankInfo are the
 * only methods that declare SQLException.
 */
package com.velnenix.service;

import com.velnenix.bean.Commission;
import com.velnenix.bean.financial.BankInfo;
import com.velnenix.bean.financial.BuyLog;
import com.velnenix.bean.financial.Earns;
import com.velnenix.bean.financial.EarnsItem;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.bean.financial.PayLog;

import java.sql.SQLException;
import java.util.List;

public interface FinanceBBService {

	List<Commission> getCommission();

	void saveCommission(List<Commission> list) throws SQLException;

	Commission getCommissionForLast();

	List<Commission> getCommissionHistory(long lastTime);

	List<Earns> getEarnsList();

	void saveEarns(List<Earns> list);

	List<Earns> getEarnsList(int type);

	List<EarnsItem> getEarnsItem(String earnsId);

	void SaveEarnsItem(List<EarnsItem> list, String earnsId);

	Earns getEarnsForLast();

	EarnsItem getEarnsItemForLast(String earnsId);

	List<EarnsItem> getEarnsItem(String earnsId, long lastTime);

	List<PayLog> getMyPayLogs();

	void saveMyPayLogs(List<PayLog> list);

	PayLog getMyPayLogsForLast();

	List<PayLog> getMyPayLogsTime(long lastTime);

	List<BuyLog> getMyBuyLogs();

	void saveMyBuyLogs(List<BuyLog> list);

	void updateBuyLogs(String financeId, int type);

	List<BuyLog> getMyBuyLogsTime(long lastTime);

	void payment();

	List<BankInfo> getBanks();

	void saveBankInfo(List<BankInfo> list) throws SQLException;

	List<MyBankInfo> getMyBanks(long lastTime);

	long saveBindBank(MyBankInfo item);

	/**
	 * Bound banks can be looked up by user id, counted per user, or matched by a string mark.
	 */
	MyBankInfo getMyBanksByUid(long myUserId);

	MyBankInfo getMyBanksByMark(String string);

	void clearMyBank();

	void saveBindBank(List<MyBankInfo> listItems);

	BankInfo getBanksByLast();

	int getMyBanksByCount(long myUserId);

	BankInfo getBankByMark(String string);

}
