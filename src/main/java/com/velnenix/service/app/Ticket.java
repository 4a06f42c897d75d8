/*
 * Handles ticket-list replies: recList saves the parsed TicketInfo list through BuildingService
 * only when the reply code is 0 and the reply holds a list. buildingService must be set before
 * such a reply arrives.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;
import com.velnenix.bean.TicketInfo;
import com.velnenix.service.BuildingService;

import java.util.List;

/**
 * 购房券（205）：保存服务器返回的券列表
 */
public class Ticket extends AConfig {

	private BuildingService buildingService;

	public BuildingService getBuildingService() {
		return buildingService;
	}

	public void setBuildingService(BuildingService buildingService) {
		this.buildingService = buildingService;
	}

	public void recList(Messager mgr) {
		if (mgr.getCode() == 0 && mgr.isList()) {
			List<TicketInfo> rec = mgr.getList(TicketInfo.class);
			getBuildingService().savePurchaseVolumeList(rec);
		}
	}
}
