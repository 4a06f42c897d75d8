/*
 * Feeds a list view with one row per repayment period of a loan calculation, each row a map read
 * by the keys period, capitalInterest, interest, repaymentCapital and remainingCapital. getView
 * inflates a row once, keeps its child views in a ViewHolder stored as the view's tag, and on
 * reuse only rebinds the text and background color. The list passed to the constructor is held by
 * reference, not copied.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideLinearLayout;

import java.util.List;
import java.util.Map;

/***
 * 房贷计算结果列表
 *
 */
public class CalculatorResultAdapter extends BaseAdapter{

	private  Context context;
	/**
	 * Only the constructor assigns this list, so the row count and contents follow whatever the
	 * caller later does to the same list object.
	 */
	private List<Map<String,Object>> data;

	
	public CalculatorResultAdapter(Context context,List<Map<String,Object>> mData){
		this.context = context;
		this.data = mData;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();	
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_calculator_result, null);
			holder.parentLL = (OverrideLinearLayout) convertView.findViewById(R.id.adapter_calculator_result_parent_LL);
			holder.numberTV = (TextView) convertView.findViewById(R.id.adapter_calculator_result_number_TV);
			holder.repaymentTV = (TextView) convertView.findViewById(R.id.adapter_calculator_result_repayment_TV);
			holder.interestTV = (TextView) convertView.findViewById(R.id.adapter_calculator_result_interest_TV);
			holder.principalTV = (TextView) convertView.findViewById(R.id.adapter_calculator_result_principal_TV);
			holder.remainingPrincipalTV = (TextView) convertView.findViewById(R.id.adapter_calculator_result_remaining_principal_TV);
			holder.parentLL.setLayoutParams();
			// Storing the holder as the tag is what lets the else branch recover the same child
			// views when the list hands back a recycled row, avoiding repeated findViewById calls.
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}


		
		if(!(data == null || data.isEmpty())){
			Map<String,Object> info = data.get(position);
			// Concatenating with an empty string turns any value into text, including a missing
			// key's null, which becomes the string "null" before SUtils.parseEmpty receives it.
			holder.numberTV.setText(SUtils.parseEmpty(""+info.get("period")));
			holder.repaymentTV.setText(SUtils.parseEmpty(""+info.get("capitalInterest")));
			holder.interestTV.setText(SUtils.parseEmpty(""+info.get("interest")));
			holder.principalTV.setText(SUtils.parseEmpty(""+info.get("repaymentCapital")));
			holder.remainingPrincipalTV.setText(SUtils.parseEmpty(""+info.get("remainingCapital")));
		}

		//隔行换色
		int i = position%2;
		// Even positions get white and odd ones gray, e.g. 0 white, 1 gray, 2 white; both branches
		// set a color, so a recycled row never keeps the color of its previous position.
		if(i == 0){
			holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else {
			holder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.gray_f4f4f4));
		}
		
		
		return convertView;
	}

	
	class ViewHolder{
		OverrideLinearLayout parentLL;

		TextView numberTV;
		TextView repaymentTV;
		TextView interestTV;
		TextView principalTV;
		TextView remainingPrincipalTV;
	}
}
