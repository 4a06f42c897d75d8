/*
 * Pages through a caller-supplied list of prebuilt views. A view is added to the pager when its
 * page is created and removed when the page is destroyed, and the view itself serves as the page
 * key.
 */
package com.velnenix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 主力户型：每个户型一页，页面由调用方事先生成
 */
public class MainHouseAdapter extends PagerAdapter {

	private List<View> mViews;

	public MainHouseAdapter(List<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same View object is reused each time this page is created; it is never rebuilt.
		View view = mViews.get(position);
		// 页面被移除前可能还挂在旧的父容器上
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
