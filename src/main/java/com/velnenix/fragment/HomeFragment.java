/*
 * Builds the home tab: a title bar with a login action, an auto-scrolling banner carousel, and a
 * grid of nine feature entries that open other activities. onCreateView first fills the banner
 * list from the host's building service via loadBanner, then initView binds the carousel to it and
 * may send a sync request. showFragment updates the login action and may request new banners, in a
 * message whose reply names recBan. recBan reloads the banners, stores per-account badge counts in
 * preferences and redraws grid badges through loadDot, which also runs on each resume. The host
 * must be a MainTabActivity.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.velnenix.R;
import com.velnenix.act.ABulkActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.building.BuildingMainActivity;
import com.velnenix.act.financial.FinancialMainListActivity;
import com.velnenix.act.home.ApplyForLoanActivity;
import com.velnenix.act.home.CalculatorActivity;
import com.velnenix.act.home.ShakeActivity;
import com.velnenix.act.home.SignActivity;
import com.velnenix.act.home.ValueAddedServiceActivity;
import com.velnenix.act.mall.MallIntegralActivity;
import com.velnenix.adapter.HomeAdapter;
import com.velnenix.adapter.HomeViewFlowAdapter;
import com.velnenix.bean.BannerInfo;
import com.velnenix.bean.Config;
import com.velnenix.bean.DotInfo;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectService;
import com.velnenix.service.BuildingService;
import com.velnenix.service.SystemService;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.PictureUtils;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.TitleBar.Action;
import com.velnenix.widget.viewflow.CircleFlowIndicator;
import com.velnenix.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements OnClickListener {

	private View mRootView;
	private HomeAdapter adapter;
	private TitleBar mTitleBar;
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mIndic;
	private GridView mModulesGV;
	private LinearLayout mErrorLl;
	private HomeViewFlowAdapter mViewFlowAdapter;
	private List<BannerInfo> mBannerList;
	public static final int what = 1;
	private List<String> urls = new ArrayList<String>();
	private MainTabActivity act = null;
	/**
	 * Shared by all instances; set true by showFragment and false by hideFragment.
	 */
	public static boolean isRun = false;
	public static boolean isDown = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			act = (MainTabActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement IFragmentInfo");
		}
	}

	@InjectService
	private BuildingService buildingService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_home, container,
					false);
			// loadBanner runs before initView so that urls and mBannerList are filled when the
			// carousel adapter is built. The carousel fields are still null here, so its rebind
			// branch is skipped.
			loadBanner();
			initView(mRootView);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Badges are redrawn from preferences each time the fragment resumes.
		loadDot();
	}

	private void initView(View view) {
		mErrorLl = (LinearLayout) view.findViewById(R.id.home_error_ll);
		mModulesGV = (GridView) view.findViewById(R.id.home_modules_GV);
		mTitleBar = (TitleBar) view.findViewById(R.id.home_titlebar);
		mViewFlow = (ViewFlow) view.findViewById(R.id.home_viewflow);
		mIndic = (CircleFlowIndicator) view.findViewById(R.id.home_viewflowindic);

		mViewFlow.setFlowIndicator(mIndic);
		mViewFlow.setTimeSpan(3000);
		mViewFlow.setSelection(2000);

		mTitleBar.setTitle("蜗牛合伙人");
		// The left action only shows a fixed label: its performAction does nothing and getDrawable
		// returns 0.
		mTitleBar.setBackAction(new Action() {

			@Override
			public void performAction(View view) {
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		}, "杭州");
		mTitleBar.setRightAction(new Action() {

			@Override
			public void performAction(View view) {
				Intent it = new Intent(act, LoginActivity.class);
				act.startActivity(it);
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		}, "登录");
		
		// The icon, label and selector arrays are parallel, nine entries each, and a cell's
		// position picks the activity in the click switch below. All four must therefore keep the
		// same order.
		int[] icons = new int[] { R.drawable.home_building,
				R.drawable.home_financial_service,
				R.drawable.home_mall_integral, R.drawable.home_group_buying,
				R.drawable.home_sign, R.drawable.home_luck_draw,
				R.drawable.home_house_tool, R.drawable.home_house_server,
				R.drawable.home_value_added_service };
		adapter = new HomeAdapter(act, icons, new int[] { R.string.building,
				R.string.financial_service, R.string.mall_integral,
				R.string.group_buy, R.string.sign, R.string.luck_draw,
				R.string.house_tools, R.string.house_service,
				R.string.appreciation_service }, new int[] {
				R.drawable.selector_home_building,
				R.drawable.selector_home_financial_service,
				R.drawable.selector_home_mall_integral,
				R.drawable.selector_home_group_buying,
				R.drawable.selector_home_sign,
				R.drawable.selector_home_luck_draw,
				R.drawable.selector_home_house_tools,
				R.drawable.selector_home_house_service,
				R.drawable.selector_home_appreciation_service });
		mModulesGV.setAdapter(adapter);
		mModulesGV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = null;
				switch (position) {
				case 0:
					// 楼盘
					it = new Intent(act, BuildingMainActivity.class);
					act.startActivity(it);
					break;
				case 1:
					// 金融服务
					it = new Intent(act, FinancialMainListActivity.class);
					act.startActivity(it);
					break;
				case 2:
					// 商城积分
					it = new Intent(act, MallIntegralActivity.class);
					act.startActivity(it);
					break;
				case 3:
					// 团购
					it = new Intent(act, ABulkActivity.class);
					act.startActivity(it);
					break;
				// Cells 4 and 5 need a logged-in user. Otherwise the login screen opens with
				// backToMain set to false.
				case 4:
					// 签到
					if (CUtils.isLogin(act)) {
						it = new Intent(act, SignActivity.class);
						act.startActivity(it);
					} else {
						it = new Intent(act, LoginActivity.class);
						it.putExtra("backToMain", false);
						startActivity(it);
					}
					break;
				case 5:
					// 摇到
					if (CUtils.isLogin(act)) {
						it = new Intent(act, ShakeActivity.class);
						act.startActivity(it);
					} else {
						it = new Intent(act, LoginActivity.class);
						it.putExtra("backToMain", false);
						act.startActivity(it);
					}
					break;
				case 6:
					// 房产工具
					it = new Intent(act, CalculatorActivity.class);
					startActivity(it);
					break;
				case 7:
					// 房产服务
					it = new Intent(act, ApplyForLoanActivity.class);
					startActivity(it);
					break;
				case 8:
					// 增值服务
					it = new Intent(act, ValueAddedServiceActivity.class);
					act.startActivity(it);
					break;
				default:
					break;
				}
			}
		});

		mViewFlowAdapter = new HomeViewFlowAdapter(act, urls, mBannerList);
		mViewFlow.setAdapter(mViewFlowAdapter);
		// With two or more banners, the adapter reports Integer.MAX_VALUE items so the carousel
		// can scroll without end and auto-advance. With one banner or none, it shows a single page
		// and the timer stops.
		if (urls.size() > 1) {
			mViewFlowAdapter.setCount(Integer.MAX_VALUE);
			mViewFlow.startAutoFlowTimer();
		} else {
			mViewFlowAdapter.setCount(1);
			mViewFlow.stopAutoFlowTimer();
		}
		mViewFlow.setmSideBuffer(urls.size());

		FrameLayout bannerFl = (FrameLayout) view.findViewById(R.id.home_banner_fl);
		LayoutParams params = (LayoutParams) bannerFl.getLayoutParams();
		// The banner height scales from 270 design units, e.g. 405 px at scaling_y 1.5.
		params.height = (int) (270 * Constant.scaling_y);
		bannerFl.setLayoutParams(params);

		// When the region's sync entry is due for refresh over GMTime.MILLIS_PER_MIU, the stored
		// tim1 values of three Config entries and the region code are sent as a "syncs" request
		// whose reply names onSyncs.
		if (SystemService.getSyncs(Constant.RCODE).isRefresh(GMTime.MILLIS_PER_MIU)) {
			Map<String, Object> m = new HashMap<String, Object>();
			Config c2 = SystemService.getNewHouseA(Constant.RCODE);
			Config c3 = SystemService.getAdsh(Constant.RCODE);
			Config c4 = SystemService.getAdst(Constant.RCODE);
			m.put("time", c2.getTim1());
			m.put("adsh", c3.getTim1());
			m.put("adst", c4.getTim1());
			m.put("code", Constant.RCODE);
			act.getNetService().send(2019, "syncs", "onSyncs", m);
		}
	}

	/**
	 * Rebuilds urls from the building service's banner list, one image uri per banner built from
	 * its code and sid. Being synchronized serializes calls on this fragment.
	 */
	private synchronized void loadBanner() {
		urls.clear();
		mBannerList = act.getBuildingService().getBannerList();
		for (BannerInfo info : mBannerList) {
			String aId = info.getSid();
			String rCode = info.getCode();
			String uri = PictureUtils.getBannerUri(rCode, aId);
			urls.add(uri);
		}
		// This is only true after initView has run. The existing carousel is then rebound to the
		// new list and restarted from page 0, with the same one-versus-many rule as initView.
		if (mViewFlowAdapter != null && mViewFlow != null) {
			mViewFlow.resetFocus();
			mViewFlowAdapter.setList(mBannerList);
			mViewFlow.setAdapter(mViewFlowAdapter);
			mViewFlow.setmSideBuffer(urls.size());
			mViewFlow.setFlowIndicator(mIndic);
			if (urls.size() > 1) {
				mViewFlowAdapter.setCount(Integer.MAX_VALUE);
				mViewFlow.setSelection(0);
				mViewFlow.startAutoFlowTimer();
			} else {
				mViewFlowAdapter.setCount(1);
				mViewFlow.setSelection(0);
				mViewFlow.stopAutoFlowTimer();
			}
		}
	}
	
	/**
	 * Named as the callback in showFragment's "ads" request.
	 */
	public void recBan(Messager mgr) {
		loadBanner();
		// Badge counts are saved only when the message carries an object. A reply without one
		// still refreshes the banners.
		if (mgr.isObject()) {
			DotInfo info = mgr.getObject(DotInfo.class);
			// Counts are keyed by account uid plus a suffix, so each account keeps its own badges.
			CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "aa", info.getAa());
			CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "ab", info.getAb());
			CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "ac", info.getAc());
			loadDot();
		}
	}
	
	/**
	 * Cell 4 gets a badge when the "aa" count is positive, and cell 5 when either "ab" or "ac" is.
	 * For example, aa 0, ab 0 and ac 3 remove the badge from 4 and put one on 5.
	 */
	private void loadDot() {
		// Any exception thrown inside abandons the badge update without being reported.
		try {
			int aa = CUtils.getPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "aa", 0);
			if (aa > 0) {
				adapter.putDot(4);
			} else {
				adapter.removeDot(4);
			}
			aa = CUtils.getPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "ab", 0);
			int ab = CUtils.getPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "ac", 0);
			if (aa > 0 || ab > 0) {
				adapter.putDot(5);
			} else {
				adapter.removeDot(5);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			
		}
	}

	@Override
	public void hideFragment() {
		isRun = false;
	}

	@Override
	public void showFragment() {
		isRun = true;
		// Logged-in users do not see the login text. INVISIBLE keeps its space in the bar.
		if (CUtils.isLogin(act)) {
			mTitleBar.getRightTextView().setVisibility(View.INVISIBLE);
		} else {
			mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
		}
		
		Config c = SystemService.getBanner(Constant.RCODE);
		// When the banner config is due, the last banner time for the home position is sent as an
		// "ads" request whose reply names recBan; register is called on the host first.
		if (c.isRefresh()) {
			long lastTime = buildingService.getLastTime(Constant.RCODE, Constant.POS_CODE_HOME);
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("time", lastTime);
			m.put("code", Constant.RCODE);
			act.register(112, 2);
			act.getNetService().send(1121, "ads", "recBan", m);
		}
	}

	@Override
	public void showNetWorkError() {
		// -1 shows the error bar, 0 hides it, and any other value leaves it as it is.
		if (Constant.NET_WORK_STATE == -1) {
			mErrorLl.setVisibility(View.VISIBLE);
		} else if (Constant.NET_WORK_STATE == 0) {
			mErrorLl.setVisibility(View.GONE);
		}
	}
}
