/*
 * Grid adapter for home modules, driven by parallel arrays of resource ids. The icons array sets
 * the item count; names and background selectors are applied only where those arrays are long
 * enough. A set of positions marks which cells show the tip image. putDot and removeDot change
 * that set without redrawing, so callers must call notifyDataSetChanged before the grid shows the
 * change.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 首页模块九宫格：图标、名称、按下背景，putDot 的位置显示红点
 */
public class HomeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Its length is the item count; the names and selectors arrays may be shorter or null.
	 */
	private int[] mIcons;
	private int[] mNames;
	private int[] mSelectors;
	// 显示红点的位置
	private Set<Integer> mDots = new HashSet<Integer>();

	public HomeAdapter(Context context, int[] icons, int[] names, int[] selectors) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mIcons = icons;
		this.mNames = names;
		this.mSelectors = selectors;
	}

	public void putDot(int position) {
		// Adding a position twice has no further effect.
		mDots.add(position);
	}

	public void removeDot(int position) {
		// The position is boxed to an Integer, so this removes that value from the set; an absent
		// position is ignored.
		mDots.remove(position);
	}

	@Override
	public int getCount() {
		return mIcons == null ? 0 : mIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return mIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.adapter_home, null);
			holder.selectorLL = (LinearLayout) convertView.findViewById(R.id.adapter_home_selector_LL);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.adapter_home_icon_IV);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_home_name_TV);
			holder.tipIV = (ImageView) convertView.findViewById(R.id.adapter_home_tip_IV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Null or short selector and name arrays skip these cells, so a recycled cell keeps the
		// background or name it had before.
		if (mSelectors != null && position < mSelectors.length) {
			holder.selectorLL.setBackgroundResource(mSelectors[position]);
		}
		holder.iconIV.setImageResource(mIcons[position]);
		if (mNames != null && position < mNames.length) {
			holder.nameTV.setText(mContext.getString(mNames[position]));
		}
		// Visibility is set both ways so that a recycled cell does not carry over its dot.
		holder.tipIV.setVisibility(mDots.contains(position) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class Holder {
		LinearLayout selectorLL;
		ImageView iconIV;
		TextView nameTV;
		ImageView tipIV;
	}
}
