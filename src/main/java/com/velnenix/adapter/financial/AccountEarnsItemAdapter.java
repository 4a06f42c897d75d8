/*
 * Lists earnings entries. Each row shows the name given to the constructor, the entry's amount and
 * its day. Rows are inflated once and their views are cached in a ViewHolder kept as the tag, and
 * the day string is rebuilt in one StringBuilder that every getView call shares.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.financial.EarnsItem;
import com.velnenix.widget.OverrideRelativeLayout;

import java.util.List;

public class AccountEarnsItemAdapter extends BaseAdapter {
	private Context ctx;
	private List<EarnsItem> data;
	private String name;
	/**
	 * Shared by every getView call and must be empty on entry, which the finally block in getView
	 * ensures.
	 */
	private StringBuilder s = new StringBuilder();

	public AccountEarnsItemAdapter(Context c, List<EarnsItem> d, String n) {
		this.ctx = c;
		this.data = d;
		this.name = n;
	}
	
	public void setData(List<EarnsItem> data){
		this.data = data;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_account_earns_item, null);

			holder.parentLL = (OverrideRelativeLayout) convertView.findViewById(R.id.adapter_account_detail_parent_RL);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_name_TV);
			holder.moneyTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_money_TV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.adapter_account_detail_time_TV);
			holder.parentLL.setLayoutParams();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EarnsItem log;
		try {
			log = data.get(position);
			// Every row shows the name passed to the constructor, not a value from the entry.
			holder.nameTV.setText(name);
			holder.moneyTV.setText(log.getAdds()+"");
			// yyyyMMdd -> yyyy-MM-dd
			s.append(log.getTday()).insert(4, "-").insert(7, "-");
			// Each insert counts positions after the earlier one: "yyyyMMdd" becomes "yyyy-MMdd",
			// then the dash at index 7 gives "yyyy-MM-dd". A day string under six characters makes
			// insert throw.
			holder.timeTV.setText(s.toString());
		} finally {
			// Emptied even when a step above throws, so the next row never starts with leftover
			// text.
			s.setLength(0);
		}
		return convertView;
	}

	class ViewHolder {
		OverrideRelativeLayout parentLL;
		TextView moneyTV;
		TextView nameTV;
		TextView timeTV;
	}
}
