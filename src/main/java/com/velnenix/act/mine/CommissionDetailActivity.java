/*
 * Lists commission records. It shows the ones stored locally through FinanceBBService, and when
 * the config asks for it, it syncs with the server and reloads. Pulling down syncs again, using
 * the time of the newest record. Pulling up appends history from the local store, keyed by the
 * time of the last record in the list. The data list and the commission field are shared by local
 * loading, paging and sync.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.CommissionDetailAdapter;
import com.velnenix.bean.Commission;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.service.SystemService;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 佣金详情列表页面
 * */
public class CommissionDetailActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

	@InjectView(id = R.id.commission_detail_titlebar_tb)
	private TitleBar mTitleBar;

	@InjectView(id = R.id.commission_detail_list_pullRefreshView)
	private PullToRefreshView mPullToRefreshView;

	@InjectView(id = R.id.commission_detail_list_listview)
	private VListView listview;

	private FinanceBBService financeBBService;

	/**
	 * The first record after a local load. Its time is sent as "time" when syncing. It is null
	 * until a load returns at least one record.
	 */
	private Commission commission;

	/**
	 * Handed to the adapter through setData. getLoadData swaps this reference for the list the
	 * service returns, so later addAll calls append to that list.
	 */
	private List<Commission> data = new ArrayList<Commission>();

	private CommissionDetailAdapter adapter = null;

	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_detail);
		register(124, 1);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("佣金管理");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		mPullToRefreshView.setPullRefreshEnable(true);
		mPullToRefreshView.setLoadMoreEnable(true);
		mPullToRefreshView.setOnFooterLoadListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		adapter = new CommissionDetailAdapter(CommissionDetailActivity.this,
				data);
		listview.setAdapter(adapter);
	}

	private void initData() {
		getLoadData();
		// The remote sync runs only when the config from SystemService.getCommission() reports
		// isRefresh. Otherwise only local data is shown.
		Config c = SystemService.getCommission();
		if (c.isRefresh()) {
			getRemoteData();
		}
	}

	private void getLoadData() {
		// The old list is emptied first, and then the field points at the list the service
		// returns.
		data.clear();
		data = getFinanceBBService().getCommission();
		// An empty result leaves commission unchanged, which is null on the first load.
		if (data.size() > 0) {
			commission = data.get(0);
		}
		adapter.setData(data);
	}

	/**
	 * Queries the service with the time of the given record and appends the results to data.
	 * onFooterLoad passes the last record.
	 */
	private void getLoadData2(Commission c) {
		List<Commission> cs = getFinanceBBService().getCommissionHistory(
				c.getTime());
		data.addAll(cs);
		adapter.setData(data);
	}

	public void getRemoteData() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Sends the newest record's time, or 0 when no record has been loaded. For example, a
			// first run with an empty store sends {time: 0}.
			if(commission != null)
				params.put("time",commission.getTime());
			else
				params.put("time",0);
			getNetService().send(getCode(), "sync", "syncCallback", params);
		} finally {
			// Runs whether or not send throws, and only after send has returned.
			params.clear();
		}
	}

	public void syncCallback(Messager mgr) {
		// Both indicators are stopped on every reply, whichever gesture started the sync,
		// including the automatic sync from initData. The list is reloaded only on code 0.
		mPullToRefreshView.onHeaderRefreshFinish();
		mPullToRefreshView.onFooterLoadFinish();
		if (mgr.getCode() == 0) {
			getLoadData();
		}
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// With no records there is no time to page from, so the indicators are just stopped.
		if (data.size() <= 0) {
			mPullToRefreshView.onHeaderRefreshFinish();
			mPullToRefreshView.onFooterLoadFinish();
		}else{
			Commission f = data.get(data.size() - 1);
			// A synchronous local read, so the footer can be finished right after it.
			getLoadData2(f);
			mPullToRefreshView.onFooterLoadFinish();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Sync runs only when records exist, so an empty list sends nothing. The header is
		// finished at once either way, and syncCallback finishes it again when a reply comes.
		if (data.size() > 0) {
			commission = data.get(0);
			getRemoteData();
		}
		mPullToRefreshView.onHeaderRefreshFinish();
	}

}
