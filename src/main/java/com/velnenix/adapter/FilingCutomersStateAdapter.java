/*
 * Lists state filter entries of the form "name$code" and shows only the part before the first "$".
 * The row at the checked position is coloured red and every other row dark grey; the checked index
 * is fixed when the adapter is built.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenix.R;

import java.util.List;

/**
 * 报备客户状态筛选弹窗：每项为 "名称$状态码"，只显示名称，当前选中项标红
 */
public class FilingCutomersStateAdapter extends BaseAdapter {

	private Context ctx;
	private List<String> data;
	/**
	 * Position of the selected entry; a value outside 0..count-1 leaves every row grey.
	 */
	private int checked;
	private LayoutInflater mInflater;

	public FilingCutomersStateAdapter(Context ctx, List<String> data, int checked) {
		this.ctx = ctx;
		this.data = data;
		this.checked = checked;
		this.mInflater = LayoutInflater.from(ctx);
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
			convertView = mInflater.inflate(R.layout.adapter_filing_customers_state, null);
			holder.stateTV = (TextView) convertView.findViewById(R.id.adapter_filing_customers_state_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String item = data.get(position);
		// Example: "已带看$3" shows "已带看"; an entry with no "$" is shown whole.
		int index = item.indexOf("$");
		holder.stateTV.setText(index >= 0 ? item.substring(0, index) : item);
		// The colour is set in both branches because rows are recycled and would otherwise keep
		// the previous row's colour.
		if (position == checked) {
			holder.stateTV.setTextColor(ctx.getResources().getColor(R.color.red_ff5a3a));
		} else {
			holder.stateTV.setTextColor(ctx.getResources().getColor(R.color.black_333333));
		}
		return convertView;
	}

	class Holder {
		TextView stateTV;
	}
}
