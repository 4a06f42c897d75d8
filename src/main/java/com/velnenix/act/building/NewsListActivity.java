/*
 * Lists news items from the information service and opens NewsDetailActivity with the nid of the
 * tapped item. The list first shows whatever the service already holds. If SystemService's config
 * for Constant.RCODE asks for a refresh, a "list" request goes out and its callback reloads the
 * list from the service on success. onStop clears the adapter's animation cache.
 */
package com.velnenix.act.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.NewsListAdapter;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.News;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.InformationService;
import com.velnenix.service.SystemService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity {
	@InjectView(id = R.id.news_list_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.news_list_LV)
	private ListView mNewsLV;
	private NewsListAdapter mAdapter;
	/**
	 * Replaced as a whole by each setData call rather than merged.
	 */
	List<News> mData = new ArrayList<News>();
	private InformationService informationService;

	public InformationService getInformationService() {
		return informationService;
	}

	public void setInformationService(InformationService informationService) {
		this.informationService = informationService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("资讯");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();

			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mNewsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter, which holds the list from the last non-empty
				// setData.
				News news = (News) mAdapter.getItem(position);
				Intent intent = new Intent(NewsListActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("nid", news.getNid());
				startActivity(intent);
			}

		});
	}

	/**
	 * The stored list is shown before any refresh, so the screen has content while the request is
	 * pending.
	 */
	private void initData() {
		setData();
		Config c = SystemService.getNews(Constant.RCODE);
		if (c.isRefresh()) {
			getNewsList();
		}
	}

	private void getNewsList() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("code", Constant.RCODE);
		this.register(301, 1);
		getNetService().send(this.getCode(), "list", "getNewsListCallBack", m);
	}

	/**
	 * Code 0 re-reads the list from the service; any other code shows a toast and keeps the
	 * current list.
	 */
	public void getNewsListCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			setData();
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	/**
	 * A null or empty result keeps the previous adapter, so an empty reload never clears what is
	 * shown. Each non-empty result gets a new adapter.
	 */
	private void setData() {
		mData = informationService.getNewsList();
		if (mData != null && mData.size() > 0) {
			mAdapter = new NewsListAdapter(this, mData);
			mNewsLV.setAdapter(mAdapter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Still null if no non-empty list was ever loaded.
		if (mAdapter != null) {
			mAdapter.clearAnimateDisplayCache();
		}
	}

}
