/*
 * Shows a list of building details, with a horizontal strip of recommended buildings above it as
 * the list header. onCreate loads both lists through the HouseInfoService held in the field before
 * it builds any view, because initView and initHeadView read mData and mPagerData. A tap on a list
 * row or a strip item opens BuildingDetailActivity with that item's sid as the "sid" extra.
 * Pull-to-refresh is off, and the footer load-more callback ends at once, so the list keeps the
 * data loaded in onCreate.
 */
package com.velnenix.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.adapter.ABulkAdapter;
import com.velnenix.bean.BuilDetails;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.HouseInfoService;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;

import java.util.List;

public class ABulkActivity extends BaseActivity implements PullToRefreshView.OnFooterLoadListener {
	@InjectView(id = R.id.abulk_titlebar)
	private TitleBar		mTitleBar;
	@InjectView(id = R.id.abulk_pullRefreshView)
	private PullToRefreshView mPullToRefreshView;
	@InjectView(id = R.id.abulk_listview)
	private ListView		mListview;
	private LinearLayout	hswLL;
	private ABulkAdapter	mAdapter;

	private HouseInfoService houseInfoService	= null;
	/**
	 * Backs the adapter and the row click lookup, so adapter positions and mData indexes must stay
	 * in step.
	 */
	private List<BuilDetails>  mData				= null;
	/**
	 * Feeds the header strip, which looks items up by the index stored in each item view's tag.
	 */
	private List<BuilDetails>  mPagerData			= null;
	private LayoutInflater	mInflater;
	private ImageLoader mImageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abulk);
		// Must run before initView, since the adapter and the header both read the lists it fills.
		initData();
		initView();
	}

	private void initData() {
		// Goes through getHouseInfoService(), so the service must be supplied with
		// setHouseInfoService before onCreate runs.
		mData= this.getHouseInfoService().getNewHinfoReported(null,null);
		mPagerData=this.getHouseInfoService().getNewHRecomminfo();

	}

	private void initView() {
		mImageLoader = ImageLoader.getInstance();
		/** 绑定标题*/
		mTitleBar.setTitle(this.getResources().getString(R.string.abulk));
		mTitleBar.setBackAction(new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				ABulkActivity.this.onBackPressed();
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		/**设置上拉刷新View*/
		mPullToRefreshView.setPullRefreshEnable(false);
		// Only footer load-more is active, and its listener is this activity's onFooterLoad.
		mPullToRefreshView.setLoadMoreEnable(true);
		mPullToRefreshView.setOnFooterLoadListener(this);
		mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		
		View headView = initHeadView();
		// Adding the header view shifts every row's list position up by one, which the click
		// handler below undoes.
		mListview.addHeaderView(headView);
		mAdapter = new ABulkAdapter(this, mData);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header and does nothing; a tap on the first data row arrives
				// as position 1 and reads mData.get(0).
				if(position>0){
					position=position-1;
					BuilDetails info=mData.get(position);
					Intent intent = new Intent(ABulkActivity.this, BuildingDetailActivity.class);
				    intent.putExtra("sid", SUtils.parseEmpty(info.getSid()));
				    startActivity(intent);
				}
				
			}
		});

	}

	private View initHeadView() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headView = mInflater.inflate(R.layout.adapter_abulk_headview, null);
		hswLL=(LinearLayout) headView.findViewById(R.id.abulk_headview_hsw_ll);
		//房屋主推图片
		for (int i = 0; i < mPagerData.size(); i++) {
			final BuilDetails info = mPagerData.get(i);
			final View v = mInflater.inflate(R.layout.adapter_abulk_pager_item, null);
			// The tag carries the loop index, so the click handler finds its item; the third item
			// gets tag 2 and opens mPagerData.get(2).
			v.setTag(i);
			// The item size is scaled by the screen factors in Constant; for example, with
			// scaling_x 1.5 the width is 330 pixels.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					(int) (220 * Constant.scaling_x),
					(int) (252 * Constant.scaling_y));
			// Puts a 10-pixel gap to the right of each item except the last; with three items,
			// items 0 and 1 get the gap.
			if(i!=mPagerData.size()-1) param.setMargins(0, 0, 10, 0);
			v.setLayoutParams(param);
			OverrideImageView photo = (OverrideImageView) v.findViewById(R.id.abulk_pager_item_photo_oiv);
			OverrideTextView name = (OverrideTextView) v.findViewById(R.id.abulk_pager_item_name_otv);
			name.setText(SUtils.parseEmpty(info.getName()));
			OverrideTextView ext = (OverrideTextView) v.findViewById(R.id.abulk_pager_item_ext_otv);
			ext.setText(SUtils.parseEmpty(info.getYouhui()));
			String mPicUri ="S"+info.getPurl();//默认取小图
			mImageLoader.displayImage(PictureUtils.getNewPicUri(mPicUri), photo, ImageLoadOptions.getOptions(R.drawable.build_item_default));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 Integer pos=(Integer) v.getTag();
					 BuilDetails info=mPagerData.get(pos);
					 Intent intent = new Intent(ABulkActivity.this, BuildingDetailActivity.class);
				     intent.putExtra("sid", SUtils.parseEmpty(info.getSid()));
				     startActivity(intent);
				}
			});
			hswLL.addView(v);
		}
		// A ListView header needs AbsListView.LayoutParams; its height is 643 times scaling_y,
		// truncated to an int.
		headView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) (643 * Constant.scaling_y)));
		return headView;
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// Reports the load as finished right away, without adding rows or touching the adapter.
		view.onFooterLoadFinish();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Clears the adapter's animation display cache each time the activity stops being visible.
		mAdapter.clearAnimateDisplayCache();
	}

	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	/**
	 * Supplies the service that initData reads through getHouseInfoService.
	 */
	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}
}
