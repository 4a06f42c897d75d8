package com.velnenix.service;

import com.velnenix.bean.CityInfo;
import com.velnenix.bean.Config;

import java.util.List;

public interface AreaCityService {
	
	/**
	 * 保存城市及地区信息
	 * @param cf
	 * @param lists
	 */
	void saveCityInfo(Config cf, List<CityInfo> lists);

	/**
	 * 获取城市及地区信息
	 * @param cf
	 * @return
	 */
	List<CityInfo> getCityAreaList(String cf);
}
