/*
 * Binds VIPArea entries to grid cells with an icon, a name and a description, reusing cells
 * through a Holder in the view tag. An image id of 0 clears the icon instead of setting a
 * resource, so a reused cell does not show the previous icon.
 */
package com.velnenix.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.mall.VIPArea;

import java.util.List;

/**
 * 商城礼品兑换专区九宫格：图标、名称、说明
 */
public class MallIntegralAdapter extends BaseAdapter {

	private List<VIPArea> data;
	private LayoutInflater layoutInflater;

	public MallIntegralAdapter(Context ctx, List<VIPArea> data) {
		layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept by reference; a null list gives an empty grid.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
			convertView = layoutInflater.inflate(R.layout.adapter_gift_exchange_area, null);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.adapter_mall_area_IV);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_mall_name_TV);
			holder.descTV = (TextView) convertView.findViewById(R.id.adapter_mall_desc_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		VIPArea area = data.get(position);
		// A null entry skips binding, so the reused cell keeps whatever it last showed.
		if (area != null) {
			// 资源数组里取不到图标时为 0，清空图标
			if (area.getImageId() != 0) {
				holder.iconIV.setImageResource(area.getImageId());
			} else {
				holder.iconIV.setImageDrawable(null);
			}
			// TextView shows a null name or description as empty text.
			holder.nameTV.setText(area.getName());
			holder.descTV.setText(area.getDesc());
		}
		return convertView;
	}

	class Holder {
		ImageView iconIV;
		TextView nameTV;
		TextView descTV;
	}
}
