/*
 * Fills leaderboard rows from a list of RankInfo and shows a set of number columns chosen by a
 * mode value. Each getView call reuses or inflates a row and looks its views up again, without a
 * holder. It then sets which columns are visible and draws a medal for the top three positions or
 * the 1-based rank for the rest. Last it fills in the values, the row height and an alternating
 * background.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.RankInfo;
import com.velnenix.constant.Constant;

import java.util.List;

public class RankAdapter extends BaseAdapter{
	/**
	 * Mode 1 shows the a and b counts, 2 shows only the c count in orange, and 3 shows a, c and
	 * the rate. Any other value leaves whatever visibilities a recycled row already had.
	 */
	private int type = 1;//1 为默认
	private Context context;
	private List<RankInfo> data;

	public RankAdapter(Context mContext, List<RankInfo> data, int type){
		this.context = mContext;
		this.data = data;
		
		this.type = type; 
	}

	/**
	 * Only stores the mode, so rows on screen keep their old columns until the list is refreshed.
	 */
	public void setType(int type){
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return data.size();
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_item, null);
		}
		
		RankInfo info = data.get(position);
		
		LinearLayout rank_item_ll = (LinearLayout)convertView.findViewById(R.id.rank_item_ll);
		
		// Rank and name are taken by child index, so they must stay the first two children of
		// rank_item_ll in the layout.
		TextView rank =  (TextView)rank_item_ll.getChildAt(0);
		TextView nick =  (TextView)rank_item_ll.getChildAt(1);
		
		TextView item_anum_tv = (TextView)rank_item_ll.findViewById(R.id.item_anum_tv);
		TextView item_bnum_tv = (TextView)rank_item_ll.findViewById(R.id.item_bnum_tv);
		TextView item_cnum_tv = (TextView)rank_item_ll.findViewById(R.id.item_cnum_tv);
		TextView item_rate_tv = (TextView)rank_item_ll.findViewById(R.id.item_rate_tv);
		
		// 按类型切换显示的列
		switch (type) {
		case 1:
			item_anum_tv.setVisibility(View.VISIBLE);
			item_bnum_tv.setVisibility(View.VISIBLE);
			item_cnum_tv.setVisibility(View.GONE);
			item_rate_tv.setVisibility(View.GONE);
			break;
		case 2:
			item_anum_tv.setVisibility(View.GONE);
			item_bnum_tv.setVisibility(View.GONE);
			item_cnum_tv.setVisibility(View.VISIBLE);
			

			item_cnum_tv.setTextColor(0xFFFF5B3B); // 橙色
			item_rate_tv.setVisibility(View.GONE);
			break;
			
		case 3:
			item_anum_tv.setVisibility(View.VISIBLE);
			item_bnum_tv.setVisibility(View.GONE);
			item_cnum_tv.setVisibility(View.VISIBLE);
			// The colour is set again here because a row recycled from mode 2 would still be
			// orange.
			item_cnum_tv.setTextColor(0xFF333333);
			item_rate_tv.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
		 //设置排行榜
		if(position==0){
			rank.setText("");
			rank.setBackgroundResource(R.drawable.rank_one);
		}else if(position==1){
			rank.setText("");
			rank.setBackgroundResource(R.drawable.rank_two);
		}else if(position==2){
			rank.setText("");
			rank.setBackgroundResource(R.drawable.rank_three);
		}else{
			rank.setText(String.valueOf(position+1));
			// Clearing the background stops a recycled top-three row from keeping its medal;
			// position 3 shows "4".
			rank.setBackgroundResource(0);//0 表示去掉背景
		}
			
		nick.setText(info.getName());
		item_anum_tv.setText(String.valueOf(info.getAnum()));
		item_bnum_tv.setText(String.valueOf(info.getBnum()));
		item_cnum_tv.setText(String.valueOf(info.getCnum()));
		// For example, a rate of 7.5 shows as "7.50%".
		item_rate_tv.setText(String.format("%.2f", info.getRate()) + "%");
		
		// The height scales with Constant.scaling_y, so at 1.5 a row is 144 pixels tall.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(96*Constant.scaling_y)));
		
		// Even positions are white and odd ones light grey, set on every call because rows are
		// recycled.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(0xFFFFFFFF);
		} else {
			convertView.setBackgroundColor(0xFFF5F5F5);
		}
		
		
		
		return convertView;
	}	
}
