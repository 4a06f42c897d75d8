/*
 * Subclasses the support ViewPager to give the package its own listener interface and an adapter
 * setter typed to the package PagerAdapter; all paging behaviour is inherited.
 */
package com.velnenix.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 项目自己的ViewPager：基于support包的ViewPager，保留自身的监听接口类型和PagerAdapter类型。
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	/**
	 * 页面切换监听，方法同support包的OnPageChangeListener，可直接传给addOnPageChangeListener。
	 */
	public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
	}

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}
}
