/*
 * Binds SaleInfo records to rows that show getSc, the getSd amount formatted by
 * BUtils.formatDouble2 with its fraction digits drawn smaller, and getSe. Each row is inflated
 * from one layout whose three wrapper layouts and three text views get their layout params once,
 * then recycled through a viewHold stored in the tag. setdata replaces the list by reference and
 * redraws.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.R;
import com.velnenix.bean.financial.SaleInfo;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class SaleListAdapter extends BaseAdapter {
	private Context cxt;

	private List<SaleInfo> li;

	public SaleListAdapter(Context cxt, List<SaleInfo> data) {
		this.cxt = cxt;
		li = data;
	}

	@Override
	public int getCount() {
		return li.size();
	}

	@Override
	public Object getItem(int position) {
		return li.get(position);
	}

	public void setdata(List<SaleInfo> data) {

		// A null list is ignored and the current rows stay, while an empty list replaces them and
		// clears the view.
		if (data != null) {
			li = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		viewHold holer;
		// A row is reused only if it carries a holder in its tag; otherwise a fresh row is
		// inflated and set up.
		if (convertView != null && convertView.getTag() != null) {
			holer = (viewHold) convertView.getTag();
		} else {
			holer = new viewHold();
			convertView = LayoutInflater.from(cxt).inflate(R.layout.adapter_finanical_user_list, null);
			// These params are applied only on inflation, so recycled rows keep the ones set then.
			OverrideLinearLayout layout = (OverrideLinearLayout)convertView.findViewById(R.id.adapter_finanical_user_parent_LL);
			layout.setLayoutParams().setMarginLayoutParams();
			OverrideLinearLayout layout2 = (OverrideLinearLayout)convertView.findViewById(R.id.adapter_finanical_user_list_icon_LL);
			layout2.setLayoutParams().setMarginLayoutParams();
			OverrideLinearLayout layout3 = (OverrideLinearLayout)convertView.findViewById(R.id.adapter_finanical_user_list_icon_LLL);
			layout3.setLayoutParams().setMarginLayoutParams();
			
			holer.tvTel = (OverrideTextView)convertView.findViewById(R.id.tel);
			holer.tvTel.setLayoutParams();
			holer.tvCash = (OverrideTextView)convertView.findViewById(R.id.money);
			holer.tvCash.setLayoutParams();
			holer.tvTime = (OverrideTextView)convertView.findViewById(R.id.times);
			holer.tvTime.setLayoutParams();
			convertView.setTag(holer);
		}
		SaleInfo saleInfo = li.get(pos);
		if (null != saleInfo) {
			holer.tvTel.setText(saleInfo.getSc());
			String cash = BUtils.formatDouble2(saleInfo.getSd());
			// Without a decimal point the amount is shown as plain text.
			int index = cash.lastIndexOf(".");
			if (index == -1) {
				holer.tvCash.setText(cash);	
			} else {
				int len = cash.length();
				SpannableStringBuilder spannable = new SpannableStringBuilder(cash);
				RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.81f);
				// Example: "88.00" gives index 2 and len 5, so positions 3 to 4 ("00") shrink to
				// 81%. No suffix or color span is added here.
				spannable.setSpan(sizeSpan, index + 1, len,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holer.tvCash.setText(spannable);
			}
			holer.tvTime.setText(saleInfo.getSe());
		}
		return convertView;
	}

	/**
	 * Holds the three text views found once per inflated row, so binding a recycled row needs no
	 * findViewById calls.
	 */
	class viewHold {
		public OverrideTextView tvTel;

		public OverrideTextView tvCash;

		public OverrideTextView tvTime;

	}

}
