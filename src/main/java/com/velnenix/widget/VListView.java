/*
 * A ListView with over-scroll effects turned off in every constructor, so pulling past its ends
 * shows no edge glow or stretch.
 */
package com.velnenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 PullToRefreshView 里的列表：关掉自身的越界拉伸效果，拉到头时由外层容器处理下拉/上拉。
 */
public class VListView extends ListView {

	public VListView(Context context) {
		super(context);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public VListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public VListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}
