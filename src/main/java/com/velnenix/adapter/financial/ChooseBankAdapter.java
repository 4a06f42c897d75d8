/*
 * Lists banks for the user to pick. Each row shows a logo loaded from assets and the bank name,
 * and the bank whose mark equals the one given to the constructor gets a tick. Rows are inflated
 * once and their views are cached in a ViewHolder kept as the tag.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.financial.BankInfo;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideRelativeLayout;

import java.util.List;

public class ChooseBankAdapter extends BaseAdapter {

	private Context ctx;
	private List<BankInfo> data;
	private String mark;

	public ChooseBankAdapter(List<BankInfo> data, Context ctx, String mark) {
		this.data = data;
		this.ctx = ctx;
		this.mark = mark;
	}

	/**
	 * A null list is ignored and the current rows stay, but the list still redraws.
	 */
	public void setData(List<BankInfo> li) {
		if (li != null) {
			this.data = li;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public BankInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_choose_bank, null);
			holder.parentLL = (OverrideRelativeLayout) convertView.findViewById(R.id.adapter_choose_bank_parent_LL);
			holder.logoIV = (ImageView) convertView.findViewById(R.id.adapter_choose_bank_logo_IV);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_choose_bank_name_TV);
			holder.selectTV = (ImageView) convertView.findViewById(R.id.adapter_choose_bank_icon_IV);

			holder.parentLL.setLayoutParams().setMarginLayoutParams();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Hidden first so that a recycled row does not keep a tick from another bank.
		holder.selectTV.setVisibility(View.GONE);
		// An exception while binding is swallowed, which leaves the row filled only up to that
		// point and with the tick hidden.
		try {
			BankInfo info = data.get(position);
			Bitmap image = BUtils.getBitmapFromAssets(ctx, info.getLogo());

			holder.logoIV.setImageBitmap(image);

			holder.nameTV.setText(SUtils.parseEmpty(info.getName()));
			if (info.getMark().equals(mark)) {
				// Reached only when the bank's mark equals the constructor's mark; a null bank
				// mark throws and is caught, so no tick is shown.
				holder.selectTV.setBackgroundResource(R.drawable.icon_tick);
				holder.selectTV.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		OverrideRelativeLayout parentLL;
		ImageView logoIV, selectTV;
		TextView nameTV;
	}
}
