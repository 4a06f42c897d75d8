/*
 * Shows the list of investment products, one FinancialListInfo per row, with a title, amounts,
 * terms, a round progress bar and a tag icon or status stamp. getView inflates a row once, caches
 * its views in a holder kept as the tag and fixes the row height. Each bind first resets the icon,
 * bar and stamp. It then picks them again from the product's tags value and from how much of aa is
 * taken by ab. Tapping a row's detail area opens ProductDetailActivity for that product's sid.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.financial.ProductDetailActivity;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.constant.Constant;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.RoundProgressBar;

import java.util.List;

public class FinancialMainListAdapter extends BaseAdapter {
		
	private	LayoutInflater 		mInflater;
	
	private List<FinancialListInfo> 	mData;
	private Context ctx;
	
	public FinancialMainListAdapter(Context ctx, List<FinancialListInfo> data) {
		this.ctx	= ctx;
		mInflater	=  LayoutInflater.from(ctx);
		mData		= data;
	}

	/**
	 * A null or empty list is ignored and the old rows stay, though the list still redraws.
	 */
	public void setData(List<FinancialListInfo> data){
		if(data!=null&&!data.isEmpty()){
			mData = data;
		}
	
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder hold = null;
		if (convertView == null) {
			hold =  new holder();
			convertView = mInflater.inflate(R.layout.adapter_financial_main_list, null);
			hold.titleTV = (OverrideTextView)convertView.findViewById(R.id.financial_main_list_item_name_tv);
			hold.aaTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AA_TV);
			hold.aaUnitTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AA_unit_TV);
			hold.acTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AC_TV);
			hold.adTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AD_TV);
			hold.aeTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AE_TV);
			hold.afTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AF_TV);
			hold.agTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AG_TV);
			hold.ahTV = (OverrideTextView)convertView.findViewById(R.id.adapter_financial_AH_TV);
			hold.progressBar = (RoundProgressBar)convertView.findViewById(R.id.adapter_financial_progressBar_TV);
			hold.progressBar.setLayoutParams();
			hold.tags =(OverrideImageView)convertView.findViewById(R.id.imageViewTags);
			hold.tag_img_view=(OverrideImageView)convertView.findViewById(R.id.adapter_financial_img_view);
			hold.tag_img_view.setVisibility(View.GONE);
			
			// The height is 234 scaled by Constant.scaling_y, so at a factor of 2 a row is 468
			// pixels. Params the inflated view already has are reused.
			AbsListView.LayoutParams param= (AbsListView.LayoutParams) convertView.getLayoutParams();
			if(param==null){
				param=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)(234f*Constant.scaling_y));
			}else{
				param.width=AbsListView.LayoutParams.MATCH_PARENT;
				param.height=(int)(234f*Constant.scaling_y);
			}
			convertView.setLayoutParams(param);
			
			convertView.setTag(hold);
		} else {
			hold = (holder) convertView.getTag();
		}
		
		// These three resets are needed because a recycled row may still show another product's
		// icon, hidden bar or stamp.
		hold.tags.setVisibility(View.INVISIBLE);
		hold.progressBar.setVisibility(View.VISIBLE);
		hold.tag_img_view.setVisibility(View.GONE);
		
		
		if(mData!=null&&!mData.isEmpty()){
			FinancialListInfo info = mData.get(position);
			hold.titleTV.setText(SUtils.parseEmpty(info.getTitle()));
			
			int tags = info.getTags();
			// Set up front so that tags 6 and any value not matched below still show a bar; the
			// amounts are cast to int.
			hold.progressBar.setMax((int)info.getAa()).setProgress((int)info.getAb());
			
			
			
			
			// Tags 1 and 2 show the finished stamp when aa minus ab is zero or less, for example
			// aa 50000 and ab 50000. Otherwise they show a new-user or hot icon over the bar.
			if(tags==1){
				
				if(info.getAa()-info.getAb()<=0){
					hold.progressBar.setVisibility(View.GONE);
					hold.tag_img_view.setVisibility(View.VISIBLE);
					hold.tag_img_view.setBackgroundResource(R.drawable.financial_over);
				}else{
					hold.tags.setVisibility(View.VISIBLE);
					hold.tags.setBackgroundResource(R.drawable.icon_financial_new_people);
					hold.progressBar.setMax((int)info.getAa()).setProgress((int)info.getAb());
				}
				
				
				
			}else if(tags==2){
				
				if(info.getAa()-info.getAb()<=0){
					hold.progressBar.setVisibility(View.GONE);
					hold.tag_img_view.setVisibility(View.VISIBLE);
					hold.tag_img_view.setBackgroundResource(R.drawable.financial_over);
				}else{
					hold.tags.setVisibility(View.VISIBLE);
					hold.tags.setBackgroundResource(R.drawable.icon_financial_hot);
					hold.progressBar.setMax((int)info.getAa()).setProgress((int)info.getAb());
				}
				
				
			}else if(tags==4){
				// Tag 4 always shows the finished stamp, whatever the amounts; tag 5 below shows a
				// different stamp the same way.
				hold.progressBar.setVisibility(View.GONE);
				hold.tag_img_view.setVisibility(View.VISIBLE);
				hold.tag_img_view.setBackgroundResource(R.drawable.financial_over);
				
			}else if(tags==5){
				hold.progressBar.setVisibility(View.GONE);
				hold.tag_img_view.setVisibility(View.VISIBLE);
				hold.tag_img_view.setBackgroundResource(R.drawable.financial_hkz);
				
			}else if(tags == 6){
			}else if(tags == 0 ||tags == 3){
				
				  // Tags 0 and 3 get no icon, only the bar or the finished stamp, using the same
				  // aa minus ab test.
				  if (info.getAa()-info.getAb()<=0){
					  hold.progressBar.setVisibility(View.GONE);
					  hold.tag_img_view.setVisibility(View.VISIBLE);
					  hold.tag_img_view.setBackgroundResource(R.drawable.financial_over);
				  }else{
					  hold.progressBar.setMax((int)info.getAa()).setProgress((int)info.getAb());
				  }
			}
			
			int aa = (int)info.getAa();
			hold.aaTV.setText(BUtils.getNumber(aa));
			// The unit switches at 10000, so 9999 reads as 元 and 10000 as 万元, ten thousand yuan;
			// the number text comes from BUtils.getNumber.
			if(aa>=10000){
				hold.aaUnitTV.setText("万元");
			}else{
				hold.aaUnitTV.setText("元");
			}
			
			int ac = info.getAc();
			// The minimum investment uses the same 10000 threshold, and below it the raw number is
			// shown with the yuan text.
			if(ac>=10000){
				hold.acTV.setText(BUtils.getNumber(ac)+"万元起投");
			}else{
				hold.acTV.setText(ac+"元起投");
			}
			
			hold.adTV.setText(info.getAd()+"");
			hold.aeTV.setText(info.getAe()+"");
			
			hold.afTV.setText(BUtils.getTimeType(info.getAf()));
			hold.agTV.setText(SUtils.parseEmpty(info.getAg()));
			hold.ahTV.setText(SUtils.parseEmpty(info.getAh()));
			
			// A new listener is set on each bind, so the captured sid always matches the product
			// now in the row.
			final String sid = info.getSid();
			// Looked up on every bind rather than cached in the holder.
			LinearLayout detail = (LinearLayout)convertView.findViewById(R.id.linearlayout_product_detail);
			detail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(ctx,ProductDetailActivity.class);
					in.putExtra("sid_product", sid);
					ctx.startActivity(in);
				}
			});
		}
		
		return convertView;
	}
	
	class holder{
		public OverrideTextView titleTV;
		
		OverrideTextView aaTV,aaUnitTV,acTV,adTV,aeTV,afTV,agTV,ahTV;
		RoundProgressBar progressBar;
		OverrideImageView tag_img_view,tags;
	}
	

}
