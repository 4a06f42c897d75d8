/*
 * Lists the events joined by the current account's uid, read from doingService, and opens
 * DoingDetailActivity with the tapped event's aid. The list is drawn from local data at once. A
 * server request is sent only when SystemService's config for the history key asks for a refresh,
 * and a successful reply redraws the list from local data again.
 */
package com.velnenix.act.doing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.DoingHistoryAdapter;
import com.velnenix.bean.Activitys;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.DoingService;
import com.velnenix.service.SystemService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.TitleBar.Action;
import com.velnenix.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoingHistoryActivity extends BaseActivity{
	
	
	private DoingService doingService;

	public DoingService getDoingService() {
		
		return doingService;
	}

	public void setDoingService(DoingService doingService) {
		
		this.doingService = doingService;
	}
	
	
	private TitleBar mTitleBar;
	private VListView mListView;
	private DoingHistoryAdapter madapter;
	/**
	 * Scroll position applied after each redraw; nothing here changes it from 0, so each redraw
	 * returns to the top.
	 */
	private int mSelection = 0;
	private List<Activitys> data = new ArrayList<Activitys>();
	
	
	@InjectView(id = R.id.doing_LL)
	private OverrideLinearLayout doing_LL;
	
	@InjectView(id = R.id.doing_noing_ll)
	private LinearLayout doing_noing_ll;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		register( 401, 1 );
		setContentView(R.layout.activity_doing_history);
		initView();
		initData();
		
	}

	public void initView(){	
		
		mTitleBar = (TitleBar) findViewById(R.id.doing_titlebar);
		mTitleBar.setTitle("报名记录");
		mTitleBar.setBackAction(new Action() {
			
			@Override
			public void performAction(View view) {
				
				onBackPressed();
			}
			
			@Override
			public int getDrawable() {
				
				return R.drawable.back;
			}

		
		});
		
		mListView = (VListView) findViewById(R.id.doing_listview);
		madapter = new DoingHistoryAdapter(this, data);
		mListView.setAdapter(madapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped event's aid is passed as the "aid" extra that DoingDetailActivity
				// reads.
				Activitys info = (Activitys) mListView.getItemAtPosition(position);
				Intent intent = new Intent( DoingHistoryActivity.this, DoingDetailActivity.class );
				intent.putExtra("aid", info.getAid() );
				startActivity( intent );
				
				
			}
		});

		madapter = new DoingHistoryAdapter(this, data);
		mListView.setAdapter(madapter);
	}
	
	public void initData(){
		
		// The list is drawn before any network request, and it is reloaded from the server only
		// when the config for this region code asks for a refresh. Its own key: the events list
		// stamps "activitys" + RCODE, which would hold back this list's first request.
		setData();
		
		Config c = SystemService.getActivitys( "history" + Constant.RCODE );
		
		if(c.isRefresh()){
			
			loadData(c);
		}	
	}
	
	/**
	 * Asks the server for this region's history; the reply goes to historyCallBack, whose name is
	 * passed as the third argument.
	 */
	private void loadData(Config c){
		
		Map<String, Object> m = new HashMap<String, Object>();		
		
		try {
			
			m.put("code", Constant.RCODE );
			getNetService().send( getCode(), "history", "historyCallBack", m);
		} finally{
			m.clear();
		}
	
		
	}
	
	/**
	 * Code 0 redraws from local data, -1 shows the server message, and other codes are ignored.
	 */
	public void historyCallBack(Messager mgr){
		if(mgr.getCode() == 0){
			setData();
		}else if(mgr.getCode() == -1){
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
	

	private void setData(){
		// data is the adapter's backing list: refilled with the events this user joined.
		data.clear();	
		data.addAll(doingService.getJoinedActivitys(Constant.ACCOUNT.getUid()));
		madapter.setData(data);
		mListView.setSelection(mSelection);
	}
	
	@Override
	public void onStop() {
		
		super.onStop();
		// Drops the adapter's animation display cache once the screen is no longer visible.
		if( madapter != null ) {
			
			madapter.clearAnimateDisplayCache();
		}
	}
	
}
