/*
 * Lists earnings records, each row showing a name, a plus-prefixed amount and a time taken from
 * Earns fields. Rows inflate once with their views cached in Holder, and every bind forces the row
 * to full width and a scaled fixed height.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.velnenix.R;
import com.velnenix.bean.financial.Earns;
import com.velnenix.constant.Constant;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

/** 
 *  累计动向
 */
public class CumulativeGainAdapter extends BaseAdapter {

	private  LayoutInflater mInflater;
	private  List<Earns> data;
	
	public CumulativeGainAdapter(Context ctx,List<Earns> data){
		this.data = data;
		mInflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	/**
	 * The argument must be non-null because its size is read first; an empty list keeps the
	 * current rows but still notifies observers.
	 */
	public void setData(List<Earns> data){
		if(data.size() > 0)
			this.data = data;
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
		Holder h;
		if(convertView == null){
			h = new Holder();
			convertView = mInflater.inflate(R.layout.adapter_cumulative_gain_item, null);
			h.name = (OverrideTextView)convertView.findViewById(R.id.cumulative_gain_item_name_otv);
			h.money = (OverrideTextView)convertView.findViewById(R.id.cumulative_gain_item_money_otv);
			h.time = (OverrideTextView)convertView.findViewById(R.id.cumulative_gain_item_time_otv);
			convertView.setTag(h);
		}else{
			h = (Holder)convertView.getTag();
		}
		
		if(data != null && !data.isEmpty()){
			Earns info = data.get(position);
			h.name.setText(SUtils.parseEmpty(info.getFa()));
			// Every amount is shown as a gain: a plus sign goes in front of whatever
			// BUtils.formatDouble2 returns.
			h.money.setText("+"+BUtils.formatDouble2(info.getFc()));
			h.time.setText(SUtils.parseEmpty(info.getFe()));
		}
		// Set on every bind, so recycled rows also get the 136-unit height scaled by scaling_y;
		// AbsListView layout params are the type a list child needs.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(136*Constant.scaling_y)));
		
		return convertView;
	}
	
	class Holder {
		public OverrideTextView name;
		public OverrideTextView money;
		public OverrideTextView time;
	}
}
