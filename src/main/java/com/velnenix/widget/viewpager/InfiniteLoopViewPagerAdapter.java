/*
 * Lets a ViewPager scroll endlessly over another support PagerAdapter. While that adapter has more
 * than one page, it reports Integer.MAX_VALUE pages and folds each position back to position
 * modulo the real count. Every other call passes straight through to the wrapped adapter.
 */
package com.velnenix.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环适配器：包装一个真实适配器，对外报告一个很大的数量，位置按真实数量取模后交给它。
 * InfiniteLoopViewPager 用 getRealCount() 计算起始偏移。
 */
public class InfiniteLoopViewPagerAdapter extends PagerAdapter {

	private android.support.v4.view.PagerAdapter adapter;

	public InfiniteLoopViewPagerAdapter(android.support.v4.view.PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		// 只有一页时不循环
		return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 real pages, position 7 maps to 7 % 3 = 1, so the pages repeat every 3 positions.
		return adapter.instantiateItem(container, position % getRealCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		adapter.destroyItem(container, position % getRealCount(), object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}
}
