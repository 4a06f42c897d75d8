/*
 * Lists CrmWant records from the host ClientManagerActivity's CRM service under a header whose
 * height and column title text sizes scale with Constant.scaling_y. The root view is inflated once
 * and reused. initView sizes the header and then loads the list through getCrmWants, which can be
 * called again to reload. The lifecycle overrides only delegate to the superclass, and the
 * BFragment hooks are empty.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.ClientManagerActivity;
import com.velnenix.adapter.IntentionCustomersAdapter;
import com.velnenix.bean.CrmWant;
import com.velnenix.constant.Constant;

import java.util.List;

public class IntentionCustomersFragment extends BFragment {

	private ClientManagerActivity mAct = null;
	private View mRootView;
	private ListView mListView;
	private IntentionCustomersAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mAct = (ClientManagerActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement CFragmentInfo");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating once keeps the loaded list across view recreation. The cached view is detached
		// from any old parent because a view may have only one.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_intention_customers,
					container, false);
			initView(mRootView);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.fragment_intention_customers_LV);
		LinearLayout parentLL = (LinearLayout) view.findViewById(R.id.fragment_intention_customers_parent_LL);
		TextView nameTV = (TextView) view.findViewById(R.id.fragment_intention_customers_name_title_TV);
		TextView phoneTV = (TextView) view.findViewById(R.id.fragment_intention_customers_phone_title_TV);
		TextView timeTV = (TextView) view.findViewById(R.id.fragment_intention_customers_time_title_TV);
		TextView buildingTV = (TextView) view.findViewById(R.id.fragment_intention_customers_building_title_TV);
		LayoutParams params = (LayoutParams) parentLL.getLayoutParams();
		// Sizes are pixels truncated to int. At scaling_y 1.25 the header is 90 px, three titles
		// are 30 px and the time title is 27 px, since 22 × 1.25 = 27.5.
		params.height = (int) (72 * Constant.scaling_y);
		parentLL.setLayoutParams(params);
		nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * Constant.scaling_y));
		phoneTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * Constant.scaling_y));
		timeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (22 * Constant.scaling_y));
		buildingTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * Constant.scaling_y));
		// mListView must be found first, since getCrmWants binds to it.
		getCrmWants();
	}
	
	public void getCrmWants() {
		// Each call fetches the whole list again and binds a fresh adapter rather than updating
		// the old one.
		List<CrmWant> data = mAct.getHouseCrmService().getCrmWants();
		mAdapter = new IntentionCustomersAdapter(data, mAct);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void showFragment() {

	}

	@Override
	public void showNetWorkError() {

	}

	@Override
	protected void lazyLoad() {

	}
}
