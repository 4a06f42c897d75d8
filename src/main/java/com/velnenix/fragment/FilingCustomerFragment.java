/*
 * Shows filed customers in a list, filtered by a status the user picks from a popup under the
 * status title. initView fills the status table, wires the title, then loads the list using the
 * popup row index stored in preferences under "filing_customers_state" plus the account uid.
 * Picking a row stores the new index and reloads through getCrmInfos, which asks the host
 * activity's CRM service for the matching records. The host must be a ClientManagerActivity, since
 * onAttach casts to it and each load goes through it.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.ClientManagerActivity;
import com.velnenix.adapter.FilingCustomerAdapter;
import com.velnenix.adapter.FilingCutomersStateAdapter;
import com.velnenix.bean.CrmInfo;
import com.velnenix.constant.Constant;
import com.velnenix.util.CUtils;

import java.util.ArrayList;
import java.util.List;

public class FilingCustomerFragment extends BFragment implements OnClickListener {

	private ClientManagerActivity mAct = null;
	private View mRootView;
	private ListView mListView;
	private TextView stateTV;
	private PopupWindow mPopupWindow;
	/**
	 * Rows of the form label$code. The saved preference holds a position in this list, so
	 * reordering it changes which filter a saved choice restores.
	 */
	private List<String> mState = new ArrayList<String>();
	public List<CrmInfo> mData = new ArrayList<CrmInfo>();
	public FilingCustomerAdapter mAdapter;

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
		// The view is built once and kept across view recreation, so initView and buildData run
		// once per fragment instance and mState gets no duplicate rows.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_filing_customer,
					container, false);
			initView(mRootView);
		}
		// A cached view may still be attached to the container it was last returned to, and
		// Android allows one parent per view, so it is detached before being handed back.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private void initView(View view) {
		// This must run before getSavedCrmInfos at the end of this method, which indexes into
		// mState.
		buildData();
		mListView = (ListView) view.findViewById(R.id.fragment_filing_customers_LV);
		LinearLayout parentLL = (LinearLayout) view.findViewById(R.id.fragment_filing_customers_parent_LL);
		stateTV = (TextView) view.findViewById(R.id.fragment_filing_customers_state_title_TV);
		LayoutParams params = (LayoutParams) parentLL.getLayoutParams();
		// The header height scales from a 72-unit design value, e.g. scaling_y 1.5 gives 108 px.
		params.height = (int) (72 * Constant.scaling_y);
		parentLL.setLayoutParams(params);
		stateTV.setOnClickListener(this);
		getSavedCrmInfos();
	}

	/** Loads the list under the saved filter, the one the popup shows as checked. */
	public void getSavedCrmInfos() {
		// The stored index defaults to 0, the "全部$0" row, and must lie within 0 to 9. Only popup
		// row positions are ever written to it.
		String saved = mState.get(CUtils.getPreInt(mAct, "filing_customers_state" + Constant.ACCOUNT.getUid(), 0));
		// Keeps the text after the first "$", so "全部$0" becomes "0".
		getCrmInfos(saved.substring(saved.indexOf("$") + 1));
	}

	public void getCrmInfos(final String state) {
		mData.clear();
		// Each load replaces mData with the service's list and binds a new adapter rather than
		// notifying the old one.
		mData = mAct.getHouseCrmService().getCrmInfos(state);
		mAdapter = new FilingCustomerAdapter(mData, mAct);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_filing_customers_state_title_TV:
			menuPW();
			break;
		}
	}
	
	private void buildData() {
		mState.add("全部$0");
		mState.add("待审核$1");
		mState.add("有效客户$2");
		mState.add("已带看$3");
		mState.add("已认筹$4");
		mState.add("已成交$5");
		mState.add("无效客户$12");
		mState.add("过保护期$13");
		mState.add("客户退筹$14");
		mState.add("客户退房$15");
	}
	
	private void menuPW() {
		View contentView = mAct.getLayoutInflater().inflate(
				R.layout.pw_filing_customers_state, null);
		// The saved index goes to the state adapter so the current filter shows as checked.
		Integer checked = CUtils.getPreInt(mAct, "filing_customers_state" + Constant.ACCOUNT.getUid(), 0);
		ListView listView = (ListView) contentView.findViewById(R.id.pw_filing_customers_state_LV);
		final FilingCutomersStateAdapter adapter = new FilingCutomersStateAdapter(mAct, mState, checked);
		listView.setAdapter(adapter);
		
		int[] position = new int[2];
		stateTV.getLocationOnScreen(position);
		// The popup spans the screen width and the height below the title: with Constant.height
		// 1920, a title top of 300 and a title height of 72, it is 1548 px tall.
		mPopupWindow = new PopupWindow(contentView, Constant.width, Constant.height
				- position[1] - stateTV.getHeight());
		// A non-null background together with focus lets touches outside the popup and the back
		// key dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0,
				position[1] + stateTV.getBottom());
		mPopupWindow.update();
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				// The row position is saved, not the code. Position 6 stores 6 while its code is
				// "12", because the codes skip 6 to 11.
				CUtils.setPreInt(mAct, "filing_customers_state" + Constant.ACCOUNT.getUid(), position);
				String item = (String) adapter.getItem(position);
				int index = item.indexOf("$");
				String state = item.substring(index + 1, item.length());
				getCrmInfos(state);
			}
		});
		// Taps on the popup content outside the list rows close it without changing the filter.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
	}
}
