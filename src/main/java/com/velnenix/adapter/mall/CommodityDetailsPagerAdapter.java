/*
 * Pages through the given views exactly as MainHouseAdapter does, passing only the views up to it.
 */
package com.velnenix.adapter.mall;

import android.content.Context;
import android.view.View;

import com.velnenix.adapter.MainHouseAdapter;

import java.util.List;

/**
 * 商品详情图片页：与 MainHouseAdapter 相同，按给定的 View 翻页
 */
public class CommodityDetailsPagerAdapter extends MainHouseAdapter {

	public CommodityDetailsPagerAdapter(Context context, List<View> views) {
		super(views);
	}
}
