/*
 * Keeps the carousel's indicator dots in step with the pager. Each page selection passes the index
 * to IOnPageChangeListenerUtil.setDot along with the shared list of dot views. Scroll state and
 * offset callbacks do nothing.
 */
package com.velnenix.Listener;

import android.widget.ImageView;

import com.velnenix.widget.viewpager.ViewPager;

import java.util.List;

public class IOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private List<ImageView> ids;//各个圆点
	/**
	 * Values matching the states delivered to onPageScrollStateChanged.
	 */
	public static final int SCROLL_STATE_IDLE = 0;//空闲状态
	public static final int SCROLL_STATE_DRAGGING = 1;//拽状态
	public static final int SCROLL_STATE_SETTLING = 2;//沉降状态
	
	
	public IOnPageChangeListener(List<ImageView> ids) {
		this.ids=ids;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case SCROLL_STATE_IDLE:
			break;
		case SCROLL_STATE_DRAGGING:
			break;
		case SCROLL_STATE_SETTLING:
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		IOnPageChangeListenerUtil.setDot(position,ids);
	}
}
