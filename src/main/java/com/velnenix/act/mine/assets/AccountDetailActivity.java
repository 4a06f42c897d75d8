/*
 * Lists the user's payment log with pull-to-refresh and load-more. Locally stored logs are shown
 * first, then the first entry's time is sent to the "pays" network action. When paysCallBack
 * reports code 0, the list is reloaded from FinanceBBService. A header pull repeats the remote
 * request from the first item's time. A footer pull appends the entries the service returns for
 * the last item's time, without a network call.
 */
package com.velnenix.act.mine.assets;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.AccountDetailAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.PayLog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener  {

	@InjectView(id = R.id.account_detail_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.account_details_pullRefreshView)
	private PullToRefreshView mPullToRefreshView;
	@InjectView(id = R.id.account_detail_list_LV)
	private VListView mListView;
	@InjectView(id = R.id.account_detail_line1_V)
	private View mLine1V;
	@InjectView(id = R.id.account_detail_line2_V)
	private View mLine2V;
	
	/**
	 * Backs the adapter. getData replaces this reference with the service's list, so
	 * mAdapter.setData must follow each change for the list to show it.
	 */
	private List<PayLog> data = new ArrayList<PayLog>();
	private AccountDetailAdapter mAdapter;
	
	private FinanceBBService financeBBService;

	private PayLog log ;
	/**
	 * Time of the first stored log, or 0 when none is stored; it is sent as the starting point of
	 * the first remote request.
	 */
	private long time = 0L;
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}
	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assets_account_detail);
		register(138, 1);
		initView();
		// initView must run first, because getData changes the divider lines and hands the list to
		// mAdapter, which initView creates.
		initData();
	}
	private void initView() {
		mTitleBar.setTitle("账户明细");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				AccountDetailActivity.this.onBackPressed();
				overridePendingTransition(R.anim.stay_to_stay,
						R.anim.left_to_right);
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
		mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
				
		mAdapter = new AccountDetailAdapter(data,this);
		mListView.setAdapter(mAdapter);
		
	}
	
	
	private void initData(){
		getLocalData();
	}
	
	private void getLocalData(){
		getData();
		// Only the first item's time is used: if the stored list's first log has time 1500, the
		// request sends 1500; an empty list sends 0.
		if(data.size()>0){
			log = data.get(0);
			time = log.getTime();
		}
		getRemoate(time);
	}
	
	private void getData(){
		data.clear();
		data = getFinanceBBService().getMyPayLogs();
		// The divider lines are hidden on an empty list and shown again once data is present.
		if(data.isEmpty()){
			mLine1V.setVisibility(View.GONE);
			mLine2V.setVisibility(View.GONE);
		}else{
			mLine1V.setVisibility(View.VISIBLE);
			mLine2V.setVisibility(View.VISIBLE);
		}
		mAdapter.setData(data);
	}
	
	
	private void getData2(long time){
		// Appends to the current list rather than replacing it. Here the divider lines are only
		// hidden when the list is empty, never made visible again.
		List<PayLog> data2 = getFinanceBBService().getMyPayLogsTime(time);
		data.addAll(data2);
		if(data.isEmpty()){
			mLine1V.setVisibility(View.GONE);
			mLine2V.setVisibility(View.GONE);
		}
		mAdapter.setData(data);
	}
	/**
	 * 请求远程 
	 */
	private void getRemoate(long time){
		HashMap<String,Object> params = new HashMap<String,Object>();
		try{
			params.put("time", time);
			// The reply is routed by name to paysCallBack. params is emptied in the finally block
			// once send returns or throws.
			getNetService().send(getCode(), "pays", "paysCallBack", params);
		}finally{
			params.clear();
		}
	}
	/**
	 * 最新数据返回
	 */
	public void paysCallBack(Messager mgr){
		// Both indicators are stopped whichever pull started the request. On a non-zero code the
		// current list stays as it is.
		mPullToRefreshView.onHeaderRefreshFinish();
		mPullToRefreshView.onFooterLoadFinish();
		if(mgr.getCode()==0){
			getData();
		}
	}
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// With no items there is nothing to page from, so both indicators are stopped at once.
		if(data.size()<=0){
			mPullToRefreshView.onHeaderRefreshFinish();
			mPullToRefreshView.onFooterLoadFinish();
		}else{
			// The last item's time is the paging key. The footer stops right after the local read,
			// since no request is sent.
			PayLog p = data.get(data.size() - 1);
			getData2(p.getTime());
			mPullToRefreshView.onFooterLoadFinish();
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(data.size()<=0){
			getRemoate(0);
		}else{
			PayLog p = data.get(0);
			// Sends the first item's time as the refresh point.
			getRemoate(0 == p.getTime() ? 0 : p.getTime());
		}
	}

}
