/*
 * Shows a fixed number of identical rows inflated from one layout, with no data bound to them.
 * Subclasses choose the layout through the protected constructor.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.R;

/**
 * 最新动态列表：尚无数据来源，显示固定条数的占位行（每行都打开同一详情页）
 */
public class LatestDevelopmentAdapter extends BaseAdapter {

	/**
	 * The row count, whatever data exists.
	 */
	private static final int COUNT = 10;
	private LayoutInflater mInflater;
	private final int mLayout;

	public LatestDevelopmentAdapter(Context ctx) {
		this(ctx, R.layout.adapter_building_latest_development);
	}

	protected LatestDevelopmentAdapter(Context ctx, int layout) {
		mInflater = LayoutInflater.from(ctx);
		mLayout = layout;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		// Each item is just its own position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are never bound to data, so a recycled view is returned unchanged.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayout, null);
		}
		return convertView;
	}
}
