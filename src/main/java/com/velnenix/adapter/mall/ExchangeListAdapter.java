/*
 * Shows a list of Gift items, each row with an image resource, the description, a woniu figure
 * derived from the price, and the price itself. The inflater is fetched once in the constructor,
 * rows are recycled through a Holder kept in the view tag, and every bound row gets a fixed height
 * scaled by Constant.scaling_x.
 */
package com.velnenix.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.mall.Gift;
import com.velnenix.constant.Constant;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {

	private Context ctx;
	private List<Gift> data;
	private LayoutInflater layoutInflater;

	public ExchangeListAdapter(Context ctx, List<Gift> data) {
		this.ctx = ctx;
		layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.adapter_exchange_list_item, null);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.adapter_exchange_icon_IV);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_exchange_name_TV);
			holder.integralTV = (TextView) convertView.findViewById(R.id.adapter_exchange_integral_TV);
			holder.priceTV = (TextView) convertView.findViewById(R.id.adapter_exchange_price_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Set on every bind, new or recycled, so each row is 240 times Constant.scaling_x tall,
		// e.g. 360 pixels when the factor is 1.5.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (240 * Constant.scaling_x));
		convertView.setLayoutParams(params);
		Gift gift = data.get(position);
		if (null != gift) {
			holder.iconIV.setImageResource(gift.getImageId());
			holder.nameTV.setText(gift.getDesc());
			// The woniu figure is the price times 100. Example: price 150 gives 15000, which
			// exceeds 10000 and becomes 1 after integer division, shown as "1万"; price 100 gives
			// exactly 10000 and is shown in full.
			int woniu = gift.getPrice() * 100;
			if (woniu > 10000) {
				woniu /= 10000;
				holder.integralTV.setText(woniu + "万");
			} else {
				holder.integralTV.setText("" + woniu);
			}
			// The raw price is shown next to the derived figure.
			holder.priceTV.setText("" + gift.getPrice());
		}
		return convertView;
	}

	class Holder {
		private ImageView iconIV;
		public TextView nameTV;
		public TextView integralTV;
		public TextView priceTV;
	}
}
