/*
 * Stores news replies through InformationService. The list handler also saves the news Config
 * keyed by RCODE, and the detail handler saves a single News object.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.News;
import com.velnenix.constant.Constant;
import com.velnenix.service.InformationService;
import com.velnenix.service.SystemService;

import java.util.List;

public class Information extends AConfig {

	private InformationService informationService;

	public InformationService getInformationService() {
		return informationService;
	}

	public void setInformationService(InformationService informationService) {
		this.informationService = informationService;
	}

	public void getNewsListCallBack(Messager mgr) {
		// Only a zero code stores the list, and the config is saved after it.
		if (mgr.getCode() == 0) {
			List<News> news = mgr.getList(News.class);
			informationService.saveNews(news);
			Config c = SystemService.getNews(Constant.RCODE);
			c.save();
		}

	}

	/**
	 * @param mgr
	 */
	public void getNewsDetailCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			News news = mgr.getObject(News.class);
			informationService.saveNewsDetail(news);
		}
	}
}
