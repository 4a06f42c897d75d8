/*
 * Lists MyBankInfo cards, each row showing a logo bitmap loaded from assets through BUtils, the
 * bank name passed through SUtils.parseEmpty, the last four card characters with a 储蓄卡 label, and
 * a tick on the card whose getMark equals the mark given to the constructor. Rows are recycled
 * through a ViewHolder kept in the view tag, and setData swaps the backing list by reference and
 * redraws.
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
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideRelativeLayout;

import java.util.List;

public class MineBankCardAdapter extends BaseAdapter {

	private List<MyBankInfo> data;
	private Context ctx;
	/**
	 * Compared with each card's getMark in getView to decide which row shows the tick icon.
	 */
	private String mark;
	public MineBankCardAdapter(List<MyBankInfo> data, Context ctx, String mark) {
		this.data = data;
		this.ctx = ctx;
		this.mark = mark;
	}
	public void setData(List<MyBankInfo> li) {
		this.data = li;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyBankInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_mine_bank_card, null);
			holder.parentLL = (OverrideRelativeLayout)convertView.findViewById(R.id.adapter_mine_bank_card_RL);
			// Applied only on inflation; recycled rows keep these params.
			holder.parentLL.setLayoutParams().setMarginLayoutParams();
			holder.logoIV = (ImageView)convertView.findViewById(R.id.adapter_mine_bank_card_logo_IV);
			holder.nameTV = (TextView)convertView.findViewById(R.id.adapter_mine_bank_card_name_TV);
			holder.numTV = (TextView)convertView.findViewById(R.id.adapter_mine_bank_card_num_TV); 
			holder.selectedIV = (ImageView)convertView.findViewById(R.id.adapter_mine_bank_card_icon_IV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Hidden first on every bind, because a recycled row may still show the tick from the card
		// it displayed before.
		holder.selectedIV.setVisibility(View.GONE);
		MyBankInfo info = data.get(position);
		// Any exception in this block ends the binding for this row without propagating, and views
		// not yet set keep their previous content.
		try {
			Bitmap image = BUtils.getBitmapFromAssets(ctx, info.getLogo());
			holder.logoIV.setImageBitmap(image);
			holder.nameTV.setText(SUtils.parseEmpty(info.getName()));
			// Example: a 16-character card gives len 16 and substring(12), the last four
			// characters; a card shorter than four characters throws and lands in the catch.
			int len = info.getCard().length();
			String card = info.getCard().substring(len - 4);
			holder.numTV.setText(card + " " + "储蓄卡");
			if (info.getMark().equals(mark)) {
				holder.selectedIV.setBackgroundResource(R.drawable.icon_tick);
				holder.selectedIV.setVisibility(View.VISIBLE);
			}
		}catch (Exception e) {}
		
		return convertView;
	}

	class ViewHolder {
		OverrideRelativeLayout parentLL;
		ImageView selectedIV;
		ImageView logoIV;
		TextView nameTV;
		TextView numTV;
	}
}
