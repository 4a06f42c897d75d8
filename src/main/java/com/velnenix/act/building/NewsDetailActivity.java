/*
 * Shows one news article, chosen by the "nid" extra, in a WebView. If the information service
 * already holds the article with content, it is rendered at once through a TempCache template.
 * Otherwise a "getD" request is sent, and getNewsDetailCallBack renders the article after the
 * request reports code 0. onCreate runs initView, then initData, then getNewsDetail, because
 * getNewsDetail uses the mNews that initData loads.
 */
package com.velnenix.act.building;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.bean.News;
import com.velnenix.inject.InjectView;
import com.velnenix.service.InformationService;
import com.velnenix.util.TempCache;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity {
	@InjectView(id = R.id.news_detail_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.news_detail_WV)
	private WebView mDetailWV;
	private String mNid = null;
	private News mNews;
	private InformationService informationService;
	/**
	 * Used as the base URL so relative paths in the rendered HTML resolve against the app's assets
	 * folder.
	 */
	private String baseUrl = "file:///android_asset/news.html";
	private String mimeType = "text/html";
	private String encoding = "UTF-8";

	public InformationService getInformationService() {
		return informationService;
	}

	public void setInformationService(InformationService informationService) {
		this.informationService = informationService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initView();
		initData();
		getNewsDetail();
	}

	private void initView() {
		mTitleBar.setTitle("最新资讯");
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
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		mNid = getIntent().getStringExtra("nid");
		mNews = informationService.getNewsDetail(mNid);
		mDetailWV.getSettings().setJavaScriptEnabled(true);
		mDetailWV.getSettings().setDefaultTextEncodingName("UTF-8");
	}

	private void getNewsDetail() {
		if (mNews != null && !TextUtils.isEmpty(mNews.getContent())) {
			mDetailWV.getSettings().setDefaultTextEncodingName("UTF-8");
			mDetailWV.loadDataWithBaseURL(baseUrl, TempCache.getNewsTemp(
					baseUrl, this, encoding, mNews), mimeType, encoding, "");
		} else {
			// Registration runs before the request is sent, as on the news list screen. The
			// callback is passed by name as a string, so this literal and the method name have to
			// match.
			this.register(301, 1);
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("nid", mNid);
			getNetService().send(this.getCode(), "getD", "getNewsDetailCallBack",
					m);
		}
	}

	/**
	 * On code 0 it reads the article again from the service rather than from the message, so it
	 * depends on the request having stored it there. Any other code shows the message as a short
	 * toast and leaves the page blank.
	 */
	public void getNewsDetailCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			News news = informationService.getNewsDetail(mNid);
			mDetailWV.getSettings().setDefaultTextEncodingName("UTF-8");
			mDetailWV.loadDataWithBaseURL(baseUrl, TempCache.getNewsTemp(
					baseUrl, this, encoding, news), mimeType, encoding, "");
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

}
