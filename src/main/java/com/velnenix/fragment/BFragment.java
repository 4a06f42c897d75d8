/*
 * Calls the subclass's lazyLoad when the view exists and the page counts as visible: on view
 * creation, when the visibility hint turns true, or when the fragment is unhidden. It can run more
 * than once, e.g. each time a pager page is revisited.
 */
package com.velnenix.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载 Fragment：视图建好且对用户可见时（ViewPager 翻到本页，或从隐藏变为显示）调用 lazyLoad
 */
public abstract class BFragment extends BaseFragment {

	protected abstract void lazyLoad();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getView() != null) {
			lazyLoad();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getUserVisibleHint() && !isHidden()) {
			lazyLoad();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && getUserVisibleHint() && getView() != null) {
			lazyLoad();
		}
	}
}
