/*
 * Renders building rows for a second list layout. Price, badge, reward and report-button rules
 * match BuildingAdapter, and each row adds a city prefix on the name and an interested-customer
 * count. setdata swaps the data list; it ignores null but always notifies. Cover images go through
 * one shared AnimateFirstDisplayListener, which clearAnimateDisplayCache resets.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.AnimateFirstDisplayListener;
import com.velnenix.R;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.bean.BuilDetails;
import com.velnenix.constant.Constant;
import com.velnenix.util.CUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class BuildingListAdapter extends BaseAdapter {

	private Context ctx = null;
	private LayoutInflater mInflater = null;	
	private List<BuilDetails> data;
	
	private ImageLoader mImageLoader;
	
	/**
	 * One instance is reused for every row's image request, so clearing it affects the whole list.
	 */
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	
	
	public BuildingListAdapter(Context ctx,List<BuilDetails> data){
		this.ctx = ctx;
		this.data = data;
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = ImageLoader.getInstance();
	}
	
	public void clearAnimateDisplayCache() {
		animateFirstListener.clear();
	}
	
	/**
	 * A null argument keeps the current list but still triggers a redraw.
	 */
	public void setdata(List<BuilDetails> data){
		if(data != null){
			this.data = data;
		}
		notifyDataSetChanged();	
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int pos) {
		return data.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		Holder holder = null;
		
		// The child views are looked up once per inflated row; recycled rows reuse the Holder
		// stored in the tag.
		if(convertview==null){
			convertview = mInflater.inflate(R.layout.building_list_item, null);
			holder = new Holder();
			holder.unit_price = (OverrideTextView)convertview.findViewById(R.id.building_list_item_unit_price_tv);
			holder.add_ll = (LinearLayout)convertview.findViewById(R.id.building_list_item_add_ll);
			holder.name = (OverrideTextView)convertview.findViewById(R.id.building_list_item_name_tv);
			holder.rnumber = (OverrideTextView)convertview.findViewById(R.id.building_list_item_registration_number_tv);
			holder.icon = (ImageView)convertview.findViewById(R.id.building_list_item_icon_iv);
			holder.tag = (ImageView)convertview.findViewById(R.id.building_list_item_tag_iv);
			holder.unit_price1 = (OverrideTextView)convertview.findViewById(R.id.building_list_item_unit_price1_tv);
			holder.company = (OverrideTextView)convertview.findViewById(R.id.building_list_item_unit_company_tv);
			holder.add = (OverrideTextView)convertview.findViewById(R.id.building_list_item_add_tv);
			holder.addUserDealTV = (OverrideTextView)convertview.findViewById(R.id.building_list_item_adduser_deal_TV);
			holder.withUserDealTV = (OverrideTextView)convertview.findViewById(R.id.building_list_item_with_user_deal_TV);
			convertview.setTag(holder);
		}else{
			holder = (Holder)convertview.getTag();
		}		
		if(data!=null&&data.size()>0){
			BuilDetails info = data.get(pos);
			final int tags = info.getTags();
			final String sid = info.getSid();
			
			// Zero or negative prices show the alternative view. Positive prices are rounded
			// rather than truncated, so 8999.6 prints as 9000.
			if(info.getPrice()<=0){
				holder.unit_price.setVisibility(View.GONE);
				holder.company.setVisibility(View.GONE);
				holder.unit_price1.setVisibility(View.VISIBLE);
			}else{
				holder.unit_price.setText(String.format("%.0f", info.getPrice()));
				holder.unit_price.setVisibility(View.VISIBLE);
				
				holder.company.setVisibility(View.VISIBLE);
				holder.unit_price1.setVisibility(View.GONE);
			}
			
			String city = SUtils.parseEmpty(info.getCity());
			// A city string with more than three dash-separated parts is cut to parts 2 and 3. For
			// example, "a-b-c-d" becomes "c  d" and the name reads "[ c  d ] " plus the building
			// name, while "a-b-c" is kept whole.
			String[] arr = city.split("-");
			if(arr!=null&&arr.length>3){
				StringBuffer sb = new StringBuffer();
				sb.append(arr[2]).append("  ").append(arr[3]);
				city = sb.toString();
			}
			// Any exception while formatting is only logged. The two texts then keep their earlier
			// content, which on a recycled row is the previous building's.
			try {
				holder.name.setText(String.format("[ %s ]", city)+" "+SUtils.parseEmpty(info.getName()));
				holder.rnumber.setText(String.format("意向客户%d人", info.getBnum()));
			} catch (Exception e) {
				LogUtil.e(getClass(), e);
			}			
			final String itemName = SUtils.parseEmpty(info.getName());
			// The listener is rebuilt on each bind with this row's sid, name and tags. Login is
			// checked only when the row is tapped.
			holder.add_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					if (CUtils.isLogin(Constant.CONTEXT)) {
						Intent intent = new Intent(ctx, AddCustomerActivity.class);
						intent.putExtra("sid", sid);
						intent.putExtra("lname", itemName);
						intent.putExtra("tags", tags);
						ctx.startActivity(intent);						
					} else {
						Intent intent = new Intent(ctx, LoginActivity.class);
						intent.putExtra("backToMain", false);
						ctx.startActivity(intent);
					}							
				}
			});
			
		    int tag = info.getTags();			    	 
			// Tags 2 to 5 show a badge; any other value hides it so a recycled row drops an old
			// badge.
			switch(tag){
			case 2:
				//热盘
				holder.tag.setImageResource(R.drawable.banner_hot);
				holder.tag.setVisibility(View.VISIBLE);
				break;
			case 3:	
				//热销								
				holder.tag.setImageResource(R.drawable.banner_hot_cakes);
				holder.tag.setVisibility(View.VISIBLE);
				break;		
			case 4:
				//楼市冠军				
				holder.tag.setImageResource(R.drawable.banner_champion);
				holder.tag.setVisibility(View.VISIBLE);
				break;		
			case 5:
				//特慧秒杀
				holder.tag.setImageResource(R.drawable.banner_preferential);
				holder.tag.setVisibility(View.VISIBLE);
				break;
			default:
				holder.tag.setVisibility(View.GONE);
				break;
			}
			
			// A positive tag gives the reporting style with both reward lines. Zero or a negative
			// tag shows the negotiating text and hides the second line.
			if(tag > 0){
				holder.add.setText("报备");
				holder.add.setBackgroundResource(R.drawable.selector_record_guest1);
				holder.add.setTextColor(ctx.getResources().getColor(R.color.white));
				
			
				holder.withUserDealTV.setVisibility(View.VISIBLE);
				
				// A null reward becomes an empty string, so only the grey label shows before an
				// empty highlighted part.
				String backa = info.getBacka()==null?"":info.getBacka();
				String htmlString = "<font color='#858585'>报备成交奖</font><font color='#ff5b3b'>"+backa+"</font>";
				holder.addUserDealTV.setText(Html.fromHtml(htmlString));
				
				String backb = info.getBackb()==null?"":info.getBackb();
				htmlString = "<font color='#858585'>带看成交奖</font><font color='#ff5b3b'>"+backb+"</font>";
				holder.withUserDealTV.setText(Html.fromHtml(htmlString));
				
			}else{
				holder.add.setText("意向客户");
				holder.add.setBackgroundResource(R.drawable.selector_record_guest);
				holder.add.setTextColor(ctx.getResources().getColor(R.color.red_ff5a3a));
				holder.withUserDealTV.setVisibility(View.GONE);
				holder.addUserDealTV.setText("商务洽谈中...");
			}		
			// The placeholder is set before the request so a recycled row does not flash the
			// previous image. Unlike BuildingAdapter, the request is always made here, whatever
			// getPurl returns.
			holder.icon.setImageResource(R.drawable.build_item_default);
				String picKey = "S" + info.getPurl();
				mImageLoader.displayImage(PictureUtils.getNewPicUri(picKey), holder.icon, ImageLoadOptions.getOptions(R.drawable.build_item_default), animateFirstListener);
		}
		
		// 按屏幕缩放比例设置行高
		convertview.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int)(258*Constant.scaling_y)));

		return convertview;
	}
	
	class Holder {
		public OverrideTextView unit_price = null;
		public LinearLayout add_ll = null;
		public OverrideTextView name = null;
		public OverrideTextView rnumber = null;
		public ImageView icon = null;
		public ImageView tag = null;
		public OverrideTextView unit_price1 = null;
		public OverrideTextView company = null;
		public OverrideTextView add = null;
		public OverrideTextView addUserDealTV = null;
		public OverrideTextView withUserDealTV = null;
	}
}
