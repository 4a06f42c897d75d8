/*
 * Renders building listing rows. Each row shows a price or a no-price placeholder, a sale-stage
 * label, a tag badge, reward text and a remote cover image, and its button opens either the
 * customer-report screen or login. Rows are recycled through a Holder cached in the view's tag, so
 * each branch in getView sets both the shown and hidden state of the views it touches. A
 * synchronized list of already-shown image URIs, kept across getView calls, decides whether a
 * loaded cover fades in; clearAnimateDisplayCache empties it. Row height is 258 scaled by a global
 * screen factor.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnenix.R;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.bean.BuilDetails;
import com.velnenix.constant.Constant;
import com.velnenix.util.CUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BuildingAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context ctx;
	private ImageLoader mImageLoader;

	private List<BuilDetails> data;

	public BuildingAdapter(Context ctx, List<BuilDetails> data) {
		this.ctx = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// The list belongs to the caller and is read directly; changes to it are picked up when
		// setData calls notifyDataSetChanged.
		return data.size();
	}
	
	public void clearAnimateDisplayCache() {
		clear();
	}

	/**
	 * Takes no argument and only asks the list to redraw from the data list it already holds.
	 */
	public void setData() {
		this.notifyDataSetChanged();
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
		Holder holder;
		// The row's views are looked up once on inflation; recycled rows reuse the Holder saved in
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.building_listview_item, null);
			holder = new Holder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.building_listview_item_icon_iv);
			holder.type = (ImageView) convertView
					.findViewById(R.id.building_listview_item_type_iv);
			holder.name = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_name_tv);
			holder.price = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_price_tv);
			holder.price1 = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_price1_tv);
			holder.htype = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_htype_tv);
			holder.location = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_location_tv);
			holder.adduser_ll = (LinearLayout)convertView
					.findViewById(R.id.building_listview_item_adduser_ll);
			holder.unit = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_unit_tv);
			holder.lineV = convertView
					.findViewById(R.id.building_listview_item_line_V);
			holder.adduser = (OverrideTextView) convertView
					.findViewById(R.id.building_listview_item_adduser_tv);
			holder.addUserDealTV = (OverrideTextView)convertView.findViewById(R.id.adapter_adduser_deal_TV);
			holder.withUserDealTV = (OverrideTextView)convertView.findViewById(R.id.adapter_with_user_deal_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 第一行设置ListView上边线隐藏
		if (position == 0) {
			holder.lineV.setVisibility(View.GONE);
		} else {
			holder.lineV.setVisibility(View.VISIBLE);
		}
		
		if (data != null && !data.isEmpty()) {
			BuilDetails info = data.get(position);
			final int tags = info.getTags();
			final String sid = info.getSid();
			double price = info.getPrice();
			// A zero or negative price hides the number and its unit and shows the alternative
			// text view instead.
			if (price <= 0.0) {
				holder.price.setVisibility(View.GONE);
				holder.unit.setVisibility(View.GONE);
				holder.price1.setVisibility(View.VISIBLE);
			} else {
				// Casting truncates, so a price of 8999.9 shows as 8999.
				holder.price.setText(String.valueOf((int) price));
				holder.price.setVisibility(View.VISIBLE);
				holder.unit.setVisibility(View.VISIBLE);
				holder.price1.setVisibility(View.GONE);
			}

			holder.name.setText(SUtils.parseEmpty(info.getName()));

			

			int type = info.getType();
			// Codes 1, 2 and 3 get fixed labels. Any other code clears the text, so a recycled row
			// keeps no old label.
			switch (type) {
			case 1:
				holder.htype.setText("现房");
				break;
			case 2:
				holder.htype.setText("准现房");
				break;
			case 3:
				holder.htype.setText("期房");
				break;
			default:
				holder.htype.setText("");
				break;
			}

			// These values are captured when the row is bound. The listener is replaced on every
			// getView, so a tap always uses the building currently shown.
			final String itemName = SUtils.parseEmpty(info.getName());
			
			holder.adduser.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {								
					// Login state is checked when the button is tapped, not when the row is drawn.
					if (CUtils.isLogin(Constant.CONTEXT)) {
						Intent intentaa = new Intent(ctx, AddCustomerActivity.class);
						 intentaa.putExtra("sid", sid);
						 intentaa.putExtra("lname", itemName);
						 intentaa.putExtra("tags", tags);
						 ctx.startActivity(intentaa);						
					} else {
						Intent intentaa = new Intent(ctx, LoginActivity.class);
						intentaa.putExtra("backToMain", false);
						ctx.startActivity(intentaa);

					}

				}
			});

			int tag = info.getTags();
			// Tags 2 to 5 show a badge image; any other value hides the badge.
			switch (tag) {
			// 热盘
			case 2:
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setImageResource(R.drawable.banner_hot);
				break;
			// 热销
			case 3:
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setImageResource(R.drawable.banner_hot_cakes);
				break;
			// 楼市冠军
			case 4:
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setImageResource(R.drawable.banner_champion);
				break;
			// 特慧秒杀
			case 5:
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setImageResource(R.drawable.banner_preferential);
				break;
			default:
				holder.type.setVisibility(View.GONE);
				break;
			}

			// Any positive tag, including 1, which has no badge, gives the reporting button style
			// and shows both reward lines. Zero or a negative tag shows the negotiating text and
			// hides the second line.
			if(tag > 0){
				holder.adduser.setText("报备");
				holder.adduser.setBackgroundResource(R.drawable.selector_record_guest1);
				holder.adduser.setTextColor(ctx.getResources().getColor(R.color.white));
				holder.location.setText(SUtils.parseEmpty(info.getAddress()));
				holder.withUserDealTV.setVisibility(View.VISIBLE);							
				
				// A null reward becomes an empty string, so the HTML still renders its grey label
				// followed by an empty highlighted part.
				String backa = info.getBacka()==null?"":info.getBacka();
				String htmlString = "<font color='#858585'>报备成交奖</font><font color='#ff5b3b'>"+backa+"</font>";
				holder.addUserDealTV.setText(Html.fromHtml(htmlString));
				
				String backb = info.getBackb()==null?"":info.getBackb();
				htmlString = "<font color='#858585'>带看成交奖</font><font color='#ff5b3b'>"+backb+"</font>";
				holder.withUserDealTV.setText(Html.fromHtml(htmlString));
			}else{
				holder.adduser.setText("意向客户");
				holder.adduser.setBackgroundResource(R.drawable.selector_record_guest);
				holder.adduser.setTextColor(ctx.getResources().getColor(R.color.red_ff5a3a));
				holder.withUserDealTV.setVisibility(View.GONE);				
				holder.addUserDealTV.setText("商务洽谈中...");
				holder.location.setText(SUtils.parseEmpty(info.getAddress()));
			}
			String title = info.getPurl();
			// The placeholder is set first, so a recycled row never shows the previous building's
			// image, including when there is no picture key.
			holder.icon.setImageResource(R.drawable.build_item_default);
			if(!SUtils.isEmpty(title)){
				// The picture URI comes from PictureUtils using "S" followed by getPurl.
				String picKey = "S" + info.getPurl();
			
				// The view is cleared again just before the request, so what shows while loading
				// depends on the options passed to the loader.
				holder.icon.setImageBitmap(null);
				mImageLoader.displayImage(PictureUtils.getNewPicUri(picKey), holder.icon, ImageLoadOptions.getOptions(R.drawable.build_item_default), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						if (loadedImage != null) {
							ImageView imageView = (ImageView) view;
							// The fade runs only the first time this adapter shows a given URI;
							// scrolling back to a row already seen shows the bitmap without
							// animation.
							boolean firstDisplay = !displayedImages.contains(imageUri);
							if (firstDisplay) {
								FadeInBitmapDisplayer.animate(imageView, 500);
								displayedImages.add(imageUri);
							}
						}

					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
		}
		// 按屏幕缩放比例设置行高
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (258*Constant.scaling_x)));

		return convertView;
	}

	class Holder {
		public ImageView icon = null;
		public ImageView type = null;
		public OverrideTextView name = null;
		public OverrideTextView price = null;
		public OverrideTextView price1 = null;
		public OverrideTextView htype = null;
		public OverrideTextView location = null;
		public LinearLayout adduser_ll = null;
		public OverrideTextView unit = null;
		public View lineV = null;
		public OverrideTextView adduser = null;
		public OverrideTextView addUserDealTV = null;
		public OverrideTextView withUserDealTV = null;
	}

	
	/**
	 * Shared by every row's load callback. It gains one entry per distinct URI shown until clear()
	 * empties it.
	 */
	private final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	
	private void clear() {
		displayedImages.clear();
	}
	
}
