package com.velnenix.service;

import com.velnenix.bean.BannerInfo;
import com.velnenix.bean.NewHot;
import com.velnenix.bean.News;
import com.velnenix.bean.SaleChamp;
import com.velnenix.bean.TicketInfo;

import java.util.List;

public interface BuildingService {

	/**
	 * 获取广告列表
	 * 
	 * @return
	 */
	List<BannerInfo> getBannerList();

	List<BannerInfo> getBannerList2();

	/**
	 * 保存广告列表
	 * 
	 * @param mList
	 */
	long saveBannerList(List<BannerInfo> mList);

	/**
	 * 保存热销榜单
	 * 
	 * @param ticketList
	 */
	long savePurchaseVolumeList(List<TicketInfo> ticketList);

	/**
	 * 获取热销榜单
	 * 
	 * @param t
	 * @return
	 */
	List<TicketInfo> getPurchaseVolume(long t);

	/**
	 * 获取最后时间
	 * 
	 * @param str
	 * @param type
	 * @return
	 */
	long getLastTime(String str, int type);

	/**
	 * 获取新的热销榜单
	 * 
	 * @return
	 */
	NewHot getNewHot();

	/**
	 * 获取 最新冠军
	 * 
	 * @return
	 */
	SaleChamp getSaleChamp();

	/**
	 * 获取热门消息列表
	 * 
	 * @return
	 */
	List<News> getNews();

	/**
	 * 保存Desc
	 * 
	 * @param newHot
	 * @param saleChamp
	 * @param news
	 */
	long saveDesc(final NewHot newHot, final SaleChamp saleChamp,
			final List<News> news);

	/**
	 * 保存所有项目
	 */
	long saveBuildList();

}
