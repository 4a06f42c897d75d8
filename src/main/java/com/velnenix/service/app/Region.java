/*
 * Saves the city list carried by a region reply through the area-city service, and only when the
 * result code is 0. Any other code leaves the stored cities unchanged.
 */
package com.velnenix.service.app;

import com.velnenix.bean.CityInfo;
import com.velnenix.bean.Messager;
import com.velnenix.service.AreaCityService;

import java.util.List;

public class Region extends AConfig {

	private AreaCityService areaCityService;

	public AreaCityService getAreaCityService() {
		return areaCityService;
	}

	public void setAreaCityService(AreaCityService areaCityService) {
		this.areaCityService = areaCityService;
	}

	public void recCityArea(Messager mgr) {
		if (mgr.getCode() == 0) {
			List<CityInfo> ls = mgr.getList(CityInfo.class);
			getAreaCityService().saveCityInfo(null, ls);
		}
	}

}
