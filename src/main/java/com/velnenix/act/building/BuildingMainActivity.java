/*
 * Hosts the building fragment and shows a guide overlay while the "is_first_install" preference is
 * true; its next button opens AddCustomerActivity. Network callbacks arriving at the activity are
 * relayed on: onSyncs, recBan and getNewsListCallBack go to the fragment, and getDescCallBack goes
 * to buildCallBack. The service fields and buildCallBack are never assigned in this class, only
 * exposed through getters and setters for other code to set and read.
 */
package com.velnenix.act.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.bean.Messager;
import com.velnenix.fragment.BaseFragment;
import com.velnenix.fragment.BuildingFragment;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.BuildCallBack;
import com.velnenix.service.BuildingService;
import com.velnenix.service.DoingService;
import com.velnenix.service.HouseInfoService;
import com.velnenix.service.InformationService;
import com.velnenix.util.CUtils;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideLinearLayout;

public class BuildingMainActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private BaseFragment mFragment;
	@InjectView(id = R.id.building_guide_oll)
	private OverrideLinearLayout mGuideOll;
	@InjectView(id = R.id.building_main_next_oiv)
	private OverrideImageView mNextOiv;
	private boolean isFirst;
	private InformationService informationService;
	/**
	 * Starts null; getDescCallBack calls through it, so setBuildCallBack must run before any desc
	 * callback arrives.
	 */
	private BuildCallBack buildCallBack = null;
	private DoingService doingService;
	private BuildingService buildingService;

	private HouseInfoService houseInfoService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_main);
		// The layout must declare building_fragment as a BaseFragment; it is made visible once
		// here, not on every resume.
		mFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(
				R.id.building_fragment);
		mFragment.showFragment();
		mNextOiv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on each resume, so the guide disappears once the flag has become false while
		// this screen was in the background. A missing key defaults to true, which shows the
		// guide.
		isFirst = CUtils.getPreBoolean(this, "is_first_install", true);
		if (isFirst) {
			mGuideOll.setVisibility(View.VISIBLE);
		} else {
			mGuideOll.setVisibility(View.GONE);
		}
	}

	public InformationService getInformationService() {
		return informationService;
	}

	public void setInformationService(InformationService informationService) {
		this.informationService = informationService;
	}

	public BuildCallBack getBuildCallBack() {
		return buildCallBack;
	}

	public void setBuildCallBack(BuildCallBack buildCallBack) {
		this.buildCallBack = buildCallBack;
	}

	public DoingService getDoingService() {
		return doingService;
	}

	public void setDoingService(DoingService doingService) {
		this.doingService = doingService;
	}

	public BuildingService getBuildingService() {
		return buildingService;
	}

	public void setBuildingService(BuildingService buildingService) {
		this.buildingService = buildingService;
	}

	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}

	public void getDescCallBack(Messager mgr) {
		this.buildCallBack.getDescCallBack(mgr);
	}

	public void onSyncs(Messager mgr) {
		// The cast requires the hosted fragment to be a BuildingFragment; any other BaseFragment
		// throws ClassCastException here and in the two relays below.
		BuildingFragment build = (BuildingFragment) mFragment;
		build.onSyncs(mgr);
	}

	public void recBan(Messager mgr) {
		BuildingFragment build = (BuildingFragment) mFragment;
		build.recBan(mgr);
	}

	public void getNewsListCallBack(Messager mgr) {
		BuildingFragment build = (BuildingFragment) mFragment;
		build.getNewsListCallBack(mgr);
	}

	/**
	 * Closes the screen directly with finish instead of going through onBackPressed.
	 */
	public void back() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.building_main_next_oiv:
			Intent it = new Intent(this, AddCustomerActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
