/*
 * Passes the image URIs and the banner list straight to BuildViewFlowAdapter and adds no behaviour
 * of its own.
 */
package com.velnenix.adapter;

import android.content.Context;

import com.velnenix.bean.BannerInfo;

import java.util.List;

/**
 * 首页轮播图：与楼盘页的 BuildViewFlowAdapter 相同
 */
public class HomeViewFlowAdapter extends BuildViewFlowAdapter {

	public HomeViewFlowAdapter(Context context, List<String> uris, List<BannerInfo> bannerList) {
		super(context, uris, bannerList);
	}
}
