/*
 * Lists commission entries with title, name, formatted time, a signed amount and a state marker,
 * and makes each row open the related building's detail screen. Rows inflate once and cache their
 * text views in Holder; every bind resets text, amount color, marker visibility and the click
 * listener. The Context must be an Activity, because the click handler casts it to one to set the
 * transition animation.
 */
package com.velnenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.R;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.bean.Commission;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideRelativeLayout;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class CommissionDetailAdapter extends BaseAdapter {
	private List<Commission> data;
	private Context ctx;
	
	public CommissionDetailAdapter(Context ctx,List<Commission> d){
		this.ctx = ctx;
		data=d;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	/**
	 * Only a non-null, non-empty list replaces the current one; an empty result keeps the old rows
	 * while still triggering a redraw.
	 */
	public void setData(List<Commission> data) {
		if(data != null && !data.isEmpty()){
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_commission_detail_list,null);
			
			holder.stateTV = (OverrideTextView) convertView.findViewById(R.id.txtState);
			holder.nameTV = (OverrideTextView) convertView.findViewById(R.id.txtName);
			holder.timeTV = (OverrideTextView) convertView.findViewById(R.id.txtTime);
			holder.itemTV = (OverrideTextView) convertView.findViewById(R.id.txtItem);
			holder.moneyTV = (OverrideTextView) convertView.findViewById(R.id.txtMoney);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Commission info = data.get(position);
		// Copied into a final local so the anonymous click listener created below can capture this
		// row's id.
		final String sid = info.getSid();
		holder.itemTV.setText(info.getTitle());
		holder.nameTV.setText(info.getName());
		holder.timeTV.setText(GMTime.format2(info.getTime()));
		int state = info.getState();
		String money = info.getMoney();
		// The sign is normalized: the regex removes every whitespace and every minus, then one
		// minus is put back, e.g. "-12.5" becomes "12.5", is formatted, and gets "-" in front; any
		// other value such as "30" gets "+" in front of its formatted form.
		if(money.startsWith("-")){
			money = "-"+BUtils.formatDouble2(money.replaceAll("\\s*(-?)\\s*", ""));
		}else{
			money = "+"+BUtils.formatDouble2(money);
		}
		holder.moneyTV.setText(money);
		
		// State 0 hides the marker and colors the amount green, state 1 shows it and colors the
		// amount red; any other value leaves whatever visibility and color the recycled row last
		// had.
		if(state == 0){
			holder.stateTV.setVisibility(View.GONE);
			holder.moneyTV.setTextColor(ctx.getResources().getColor(R.color.green_009944));
		}else if(state == 1){
			holder.stateTV.setVisibility(View.VISIBLE);
			holder.moneyTV.setTextColor(ctx.getResources().getColor(R.color.red_ff5b3b));
		}
		
		// Looked up on every bind rather than kept in Holder; setting a new listener each time
		// replaces the old one, so a reused row opens the building of its current entry.
		OverrideRelativeLayout goto_building = (OverrideRelativeLayout)convertView.findViewById(R.id.goto_building);
		goto_building.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, BuildingDetailActivity.class);
				intent.putExtra("sid", SUtils.parseEmpty(sid));
				ctx.startActivity(intent);
				((Activity)ctx).overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			}
		});

		return convertView;
	}

    class Holder {
    	OverrideTextView stateTV;
    	OverrideTextView nameTV;
    	OverrideTextView timeTV;
    	OverrideTextView itemTV;
    	OverrideTextView moneyTV;
    }
}
