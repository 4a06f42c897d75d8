/*
 * Always reports zero items, so the list shows no rows; getView inflates the record row layout
 * only if it is ever asked for a row.
 */
package com.velnenix.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.R;

/**
 * 商城 - 兑换记录：兑换不保存任何记录，列表为空
 */
public class ExchangeRecordListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	public ExchangeRecordListAdapter(Context ctx) {
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// Fixed at zero, so normal list binding never reaches getItem or getView.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_exchange_record_list_item, null);
		}
		return convertView;
	}
}
