/*
 * Lists the cumulative earnings entries for one product, chosen by the "SID" intent extra, with
 * pull-to-refresh and load-more. Stored entries for that sid are shown first. The sid and the
 * first entry's time are then sent to the "adds" network action, and addsCallBack reloads the list
 * from FinanceBBService on code 0. A header pull repeats the request from the first item's time. A
 * footer pull appends the entries the service returns for sid and the last item's time, without a
 * network call.
 */
package com.velnenix.act.mine.assets;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.AccountEarnsItemAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.EarnsItem;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountEarnsItemActivity extends BaseActivity implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {
	
	@InjectView(id = R.id.account_detail_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.account_details_pullRefreshView)
	private PullToRefreshView mPullToRefreshView;
	@InjectView(id = R.id.account_detail_list_LV)
	private VListView mListView;
	
	private List<EarnsItem> data = new ArrayList<EarnsItem>();
	private AccountEarnsItemAdapter mAdapter;
	
	private FinanceBBService financeBBService;

	private EarnsItem log ;
	private long time = 0L;
	/**
	 * Read from the intent in initView before any query, since getData, getData2 and getRemoate
	 * all pass it on.
	 */
	private String sid;
	private String name;
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}
	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assets_account_item);
		register(138, 1);
		initView();
		// Order matters: initView reads sid and creates mAdapter, and both are needed by
		// initData's first local query.
		initData();
	}
	private void initView() {
		mTitleBar.setTitle("产品累计收益明细");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				AccountEarnsItemActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		//sid作为条件 查询哪个产品 累计收益明细
		sid = getIntent().getStringExtra("SID");
		name = getIntent().getStringExtra("NAME");
		mPullToRefreshView.setPullRefreshEnable(true);
		mPullToRefreshView.setLoadMoreEnable(true);
		
		mPullToRefreshView.setOnFooterLoadListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
				
		// Created after name is read from the intent, so the adapter receives the product name and
		// not null.
		mAdapter = new AccountEarnsItemAdapter(this,data,name);
		mListView.setAdapter(mAdapter);
	}
	
	private void initData(){
		getLocalData();
	}
	private void getLocalData(){
		getData();
		// For example, a first entry with time 2000 makes the initial request send 2000; with no
		// entries it sends 0.
		if(data.size()>0){
			log = data.get(0);
			time = log.getTime();
		}
		getRemoate(time);
	}
	
	private void getData(){
		data.clear();
		// The list reference is replaced by the service's result for sid, then handed to the
		// adapter.
		data = getFinanceBBService().getEarnsItem(sid);
		mAdapter.setData(data);
	}
	
	
	private void getData2(long time){
		List<EarnsItem> data2 = getFinanceBBService().getEarnsItem(sid,time);
		// Appends to the current list, so repeated footer pulls keep growing it until a refresh
		// replaces it.
		data.addAll(data2);
		mAdapter.setData(data);
	}
	/**
	 * 请求远程 
	 */
	private void getRemoate(long time){
		HashMap<String,Object> params = new HashMap<String,Object>();
		try{
			params.put("sid",sid);
			params.put("time", time);
			// The reply is routed by name to addsCallBack. params is emptied in the finally block
			// once send returns or throws.
			getNetService().send(getCode(), "adds", "addsCallBack", params);
		}finally{
			params.clear();
		}
	}
	/**
	 * 最新数据返回
	 */
	public void addsCallBack(Messager mgr){
		// Stops both indicators whichever pull started the request. Other codes leave the list
		// untouched.
		mPullToRefreshView.onHeaderRefreshFinish();
		mPullToRefreshView.onFooterLoadFinish();
		if(mgr.getCode()==0){
			getData();
		}
	}
	
	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// An empty list has nothing to page from, so both indicators are stopped right away.
		if(data.size()<=0){
			mPullToRefreshView.onHeaderRefreshFinish();
			mPullToRefreshView.onFooterLoadFinish();
		}else{
			// The last entry's time is the paging key for the local query.
			EarnsItem p = data.get(data.size() - 1);
			getData2(p.getTime());
			mPullToRefreshView.onFooterLoadFinish();
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// With at least one item the first item's time is sent, else 0.
		if(data.size()>0){
			EarnsItem p = data.get(0);
			getRemoate(0 == p.getTime() ? 0 : p.getTime());
		} else getRemoate(0);
	}

	
}
