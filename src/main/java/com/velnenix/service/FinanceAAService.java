/*
 * Storage operations for financial listings keyed by financeId, covering the listing itself, its
 * pictures and its investment records. It also holds per-sale detail of three kinds (SaleCars,
 * SaleFang, SaleYs), each with its pictures and keyed by saleId.
 */
package com.velnenix.service;

import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.bean.financial.SaleCars;
import com.velnenix.bean.financial.SaleFang;
import com.velnenix.bean.financial.SaleInfo;
import com.velnenix.bean.financial.SaleYs;

import java.util.List;

public interface FinanceAAService {

	List<FinancialImgsInfo> getFinancialPicList(String financeId);

	List<FinancialListInfo> getFinaceList();

	long saveFinaceList(List<FinancialListInfo> list);

	int getFinaceInvestNums(String financeId);

	List<SaleInfo> getFinaceInvestList(String financeId);

	void saveInvest(List<SaleInfo> list, String financeId);

	void updateFinace(List<FinancialListInfo> list);

	void saveFinancialPicInfo(List<FinancialImgsInfo> list, String financeId);

	FinancialListInfo getFinaceLatest();

	SaleInfo getFinaceInvestLast(String financeId);

	FinancialListInfo getFinaceBySid(String sid);

	/**
	 * Unlike getFinaceInvestList, this variant takes a time alongside the financeId.
	 */
	List<SaleInfo> getFinaceInvestList2(String financeId, long time);

	SaleCars getSaleCars(String saleId);

	SaleFang getSaleFang(String saleId);

	SaleYs getSaleYs(String saleId);

	List<FinancialImgsInfo> getSalePicList(String saleId);

	/**
	 * Each sale save takes the picture list together with the detail object, so one call writes
	 * both.
	 */
	void saveSaleFang(List<FinancialImgsInfo> imgInfo, SaleFang fang);

	void saveSaleCars(List<FinancialImgsInfo> imgInfo, SaleCars cars);

	void saveSaleYs(List<FinancialImgsInfo> imgInfo, SaleYs ys);

	List<String> deleteSalePic(String financeId);

	/**
	 * Besides financeId and sid, listings can also be fetched by an int tid.
	 */
	List<FinancialListInfo> getFinaceListByTid(int tid);
}
