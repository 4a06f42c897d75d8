/*
 * Fills a grid of sixteen value-added service tiles and sets up the title bar's back action. Each
 * tile is a container in the layout that receives an inflated item showing an icon and a label.
 * Three parallel arrays pair each container id with its icon and its string by index. Only display
 * is set up here; no click handling is attached.
 */
package com.velnenix.act.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

/**
 * 增值服务页
 */
public class ValueAddedServiceActivity extends BaseActivity {
	
	/** 标题栏 */
	@InjectView(id= R.id.value_added_service_titlebar_TB)
	private TitleBar mTitleBar;
	/** 布局 */
	private LayoutInflater mInflater;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_value_added_service);
		// The inflater must exist before initData, which inflates every tile. Both init steps run
		// after setContentView because they look up views in that layout.
		mInflater = LayoutInflater.from(this);
		initData();
		initView();
	}
	
	private void initView() {
		
		mTitleBar.setTitle(getResources().getString(R.string.value_added_service));
		mTitleBar.setBackAction(new TitleBar.Action() {
			public void performAction(View view) {
				ValueAddedServiceActivity.this.onBackPressed();
			}
			public int getDrawable() {
				return R.drawable.back;
			}
		});
	}
	
	private void initData() {
		
		// All three arrays are read by the same index i, so an entry added to one must be added at
		// the same position in the others. The loop runs to layoutRes.length, so a shorter icon or
		// string array throws ArrayIndexOutOfBoundsException.
		int[] layoutRes = {
				R.id.value_added_service_1_oll,
				R.id.value_added_service_2_oll,
				R.id.value_added_service_3_oll,
				R.id.value_added_service_4_oll,
				R.id.value_added_service_5_oll,
				R.id.value_added_service_6_oll,
				R.id.value_added_service_7_oll,
				R.id.value_added_service_8_oll,
				R.id.value_added_service_9_oll,
				R.id.value_added_service_10_oll,
				R.id.value_added_service_11_oll,
				R.id.value_added_service_12_oll,
				R.id.value_added_service_13_oll,
				R.id.value_added_service_14_oll,
				R.id.value_added_service_15_oll,
				R.id.value_added_service_16_oll
		};
		
		int[] iconRes = {
				R.drawable.icon_rental,
				R.drawable.icon_housekeeping,
				R.drawable.icon_tourism,
				R.drawable.icon_recruitment,
				R.drawable.icon_hotel,
				R.drawable.icon_food,
				R.drawable.icon_entertainment,
				R.drawable.icon_movie,
				R.drawable.icon_taxi,
				R.drawable.icon_designated_driving,
				R.drawable.icon_car_ticket,
				R.drawable.icon_train_tickets,
				R.drawable.icon_scenic_spot,
				R.drawable.icon_recharge,
				R.drawable.icon_illegal,
				R.drawable.icon_more
		};
		
		int[] strRes = {
				R.string.rental,
				R.string.housekeeping,
				R.string.tourism,
				R.string.recruitment,
				R.string.hotel,
				R.string.food,
				R.string.entertainment,
				R.string.movie,
				R.string.call_taxi,
				R.string.designated_driving,
				R.string.car_ticket,
				R.string.train_ticket,
				R.string.attractions_tickets,
				R.string.bill,
				R.string.illegal_query,
				R.string.more1
		};
		
		for (int i = 0; i < layoutRes.length; i++) {
			OverrideLinearLayout item = (OverrideLinearLayout) findViewById(layoutRes[i]);
			// Inflating with a null parent leaves the item without the layout params from its XML
			// root. MATCH_PARENT params are therefore set before the item is added, so that it
			// fills its container.
			View v = mInflater.inflate(R.layout.adapter_value_added_service_item, null);
			OverrideImageView icon = (OverrideImageView) v.findViewById(R.id.value_added_service_item_icon_oiv);
			icon.setImageResource(iconRes[i]);
			OverrideTextView content = (OverrideTextView) v.findViewById(R.id.value_added_service_item_content_otv);
			content.setText(getResources().getString(strRes[i]));
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			item.addView(v);
		}
	}
	
}
