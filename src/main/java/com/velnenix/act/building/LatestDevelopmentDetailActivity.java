/*
 * Shows a latest-news page in a WebView with JavaScript enabled, loading a fixed address. It keeps
 * every link the page follows inside the same WebView by overriding URL loading.
 */
package com.velnenix.act.building;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class LatestDevelopmentDetailActivity extends BaseActivity
{

	@InjectView(id = R.id.latest_development_detail_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id =  R.id.latest_development_detail_WV)
	private WebView mDetailWV;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest_development_detail);
		initView();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initView()
	{
		mTitleBar.setTitle("最新动态");
		mTitleBar.setBackAction(new TitleBar.Action()
		{
			
			@Override
			public void performAction(View view)
			{
				onBackPressed();
			}
			
			@Override
			public int getDrawable()
			{
				return R.drawable.back;
			}
		});
		// Enabled before loadUrl so the first page already runs its scripts.
		mDetailWV.getSettings().setJavaScriptEnabled(true);
		mDetailWV.loadUrl("http://www.taobao.com/");
		// Registered after loadUrl; it governs navigations the page starts afterwards.
		mDetailWV.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前WebView中载入
				mDetailWV.loadUrl(url);
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing it to another app.
				return true;
			}
		});
	}
}
