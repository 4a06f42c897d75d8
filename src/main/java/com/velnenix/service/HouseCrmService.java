package com.velnenix.service;

import com.velnenix.bean.CrmInfo;
import com.velnenix.bean.CrmPot;
import com.velnenix.bean.CrmWant;

import java.util.List;

public interface HouseCrmService {

	/**
	 * 保存Crm浏览记录 
	 */
	void saveCrmPot(List<CrmPot> lists);
	void saveCrmPot(CrmPot crm);

	/**
	 * 获取Crm浏览记录
	 * @return
	 */
	List<CrmPot> getCrmPot();

	/**
	 * 保存带看
	 * @param list  
	 */
	void saveCrmInfo(List<CrmInfo> list);
	
	void saveCrmInfo(CrmInfo info);
	/**
	 * 根据房源ID 或者所有的带看
	 * @param houseId
	 * @return
	 */
	List<CrmInfo> getCrmInfos(String houseId);
 

	/**
	 * 批量和单个想看房格式
	 */
	void saveCrmWant(List<CrmWant> list);
	void saveCrmWant(CrmWant want);


	/**
	 * 获取想看房列表
	 * @return
	 */
	List<CrmWant> getCrmWants();
	
	/**
	 * 根据 crm id更新 修改时间，已读未读
	 * @param crmId
	 * @param mtime
	 * @param msg
	 */
	void updateCrmaTimeById(String crmId,long mtime,String msg,int status);

	 
}
