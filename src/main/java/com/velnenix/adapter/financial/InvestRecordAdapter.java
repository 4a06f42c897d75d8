/*
 * Feeds a list of BuyLog records to an Android list view, inflating one row per record and
 * recycling rows through a ViewHolder kept in the view's tag. getView fills each row with getSa as
 * the name, the getSd amount formatted by BUtils.formatDouble2 plus a 元 suffix, and getSe as the
 * time, and passes the status view and getState to BUtils.getBuyLogFromState. The list given to
 * the constructor or to setData is held by reference, and getCount, getItem and getView all read
 * it directly.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.R;
import com.velnenix.bean.financial.BuyLog;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class InvestRecordAdapter extends BaseAdapter {

	private Context ctx;
	private List<BuyLog> data;

	public InvestRecordAdapter(List<BuyLog> data, Context ctx) {
		this.ctx = ctx;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * An empty list is ignored, so the previous rows stay on screen, but the view is notified
	 * either way; a null list throws on size().
	 */
	public void setData(List<BuyLog> data) {
		if (data.size() > 0) {
			this.data = data;
		}
		notifyDataSetChanged();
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
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_financial_invest_record, null);
			holder.parentLL = (OverrideLinearLayout)convertView.findViewById(R.id.adapter_invest_record_parent_LL);
			holder.nameTV = (OverrideTextView) convertView.findViewById(R.id.adapter_invest_record_name_TV);
			holder.moneyTV = (OverrideTextView) convertView.findViewById(R.id.adapter_invest_record_money_TV);
			holder.timeTV = (OverrideTextView) convertView.findViewById(R.id.adapter_invest_record_time_TV);
			holder.statusTV = (OverrideTextView) convertView.findViewById(R.id.adapter_invest_record_status_TV);
			
			// Runs only when a row is first inflated, so recycled rows keep the params applied
			// then.
			holder.parentLL.setLayoutParams();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BuyLog buyLog = data.get(position);
		if (null != buyLog) {
			holder.nameTV.setText(buyLog.getSa());
			String cash = BUtils.formatDouble2(buyLog.getSd())+"元";
			// Finds the decimal point so the fraction digits can be drawn smaller; without a point
			// the plain string is shown.
			int index = cash.lastIndexOf(".");
			if (index == -1) {
				holder.moneyTV.setText(cash);	
			} else {
				int len = cash.length();
				SpannableStringBuilder spannable = new SpannableStringBuilder(cash);
				RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.81f);
				// Example: for a formatted value of 1234.50 the text is "1234.50元", index is 4 and
				// len is 8, so positions 5 to 7 ("50元") shrink to 81% size.
				spannable.setSpan(sizeSpan, index + 1, len,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan fcs  = new ForegroundColorSpan(ctx.getResources().getColor(R.color.black_333333));
				// Only the last character, the 元 suffix, gets the dark color.
				spannable.setSpan(fcs, len - 1, len,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.moneyTV.setText(spannable);
			}
			holder.timeTV.setText(buyLog.getSe());
			BUtils.getBuyLogFromState(ctx, holder.statusTV, buyLog.getState());
		}
		return convertView;
	}

	class ViewHolder {
		OverrideLinearLayout parentLL;
		OverrideTextView nameTV;
		OverrideTextView moneyTV;
		OverrideTextView timeTV;
		OverrideTextView statusTV;
	}
}
