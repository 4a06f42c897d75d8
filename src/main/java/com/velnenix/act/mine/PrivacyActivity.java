/*
 * Shows the privacy policy page in a WebView under a title bar with a back button. The WebView
 * cache mode is picked from the time of the last finished load. The WebViewClient stores that time
 * in preferences under Constant.WEBVIEW_CACHE_KEY, so each completed load restarts the one-day
 * window that the next visit reads.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.widget.TitleBar;

public class PrivacyActivity extends BaseActivity {
	@InjectView(id = R.id.privacy_titlebar_tb)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.privacy_webview)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle(getResources().getString(R.string.privacy_policy));
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
				// Called right after onBackPressed so the closing screen plays these animations
				// instead of the defaults.
				PrivacyActivity.this.overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		// Defaults to 0 when nothing is stored, so a first visit always counts as older than a
		// day. Example: a last load 2 hours ago gives a difference of 7,200,000 ms, which is under
		// a day, so the cache is used.
		long cacheTime = CUtils.getPreLong(this, Constant.WEBVIEW_CACHE_KEY, 0);
		long nowTime = System.currentTimeMillis();
		// Within a day of the last load the cached copy is always preferred. After that the
		// network is used unless Constant.NET_WORK_STATE is -1.
		if (nowTime - cacheTime > GMTime.MILLIS_PER_DAY) {//超过一天
			if (Constant.NET_WORK_STATE == -1) {
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}else{
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}
		}else{
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		mWebView.loadUrl("http://www.vendor.example/dat/snail.html");
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				//WebView加载url完成后,记录网页加载完成的时间 
				super.onPageFinished(view, url);
				CUtils.setPreLong(PrivacyActivity.this, Constant.WEBVIEW_CACHE_KEY, System.currentTimeMillis());
			}
			
		});
	}
}
