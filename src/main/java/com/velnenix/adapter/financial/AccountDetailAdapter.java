/*
 * Shows account transaction records, one PayLog per row, with the event name, signed amount,
 * balance and time. getView inflates a row once and caches its text views in a ViewHolder stored
 * as the view's tag. When the row is reused it reads them back before filling in the record at
 * that position.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.financial.PayLog;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;
import com.velnenix.widget.OverrideRelativeLayout;

import java.util.List;

/**
 * 账户明细
 *
 */
public class AccountDetailAdapter extends BaseAdapter {
	private Context ctx;
	private List<PayLog> data;

	public AccountDetailAdapter(List<PayLog> data, Context ctx) {
		this.ctx = ctx;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	/**
	 * An empty list is not stored, so the old rows stay, but the list is still told to redraw.
	 */
	public void setData(List<PayLog> data){

		if(data.size() > 0){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_account_detail, null);

			holder.parentLL = (OverrideRelativeLayout) convertView.findViewById(R.id.adapter_account_detail_parent_RL);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_name_TV);
			holder.moneyTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_money_TV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_time_TV);
			holder.balanceTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_balance_TV);
			// Runs once per inflated row, so recycled rows keep the layout set here.
			holder.parentLL.setLayoutParams();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns this same record, so a click handler can read the PayLog for a row.
		PayLog log = data.get(position);
		holder.nameTV.setText(log.getEvent());
		// Positive amounts get a "+" and green. Negative amounts keep their own minus sign and
		// turn black. An amount of exactly zero is shown as it is, in black.
		if(log.getAdds()>0){
			holder.moneyTV.setText("+" + BUtils.formatDouble2(log.getAdds()));
			holder.moneyTV.setTextColor(ctx.getResources().getColor(R.color.green_009944));
		}else{
			holder.moneyTV.setText(BUtils.formatDouble2(log.getAdds()));
			holder.moneyTV.setTextColor(ctx.getResources().getColor(R.color.black_333333));
		}
		// The balance goes through the same formatter as the amount and is wrapped in a balance
		// label and a yuan unit.
		holder.balanceTV.setText("余额： " + BUtils.formatDouble2(log.getTotal()) +"元");
		holder.timeTV.setText(GMTime.format2(log.getTime()));
		return convertView;
	}

	/**
	 * Holds the row's views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		OverrideRelativeLayout parentLL;
		TextView moneyTV;
		TextView balanceTV;
		TextView nameTV;
		TextView timeTV;
	}
}
