/*
 * Shows a fixed web page under the "政策详情" title in a WebViewProgressBar with JavaScript on. Links
 * tapped inside the page load in the same view.
 */
package com.velnenix.act.building;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.WebViewProgressBar;

public class PolicyDirectionActivity extends BaseActivity {
	@InjectView(id = R.id.policy_direction_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.policy_direction_detail_WV)
	private WebViewProgressBar mDetailWV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_direction);
		initView();

	}

	private void initView() {
		mTitleBar.setTitle("政策详情");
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
		mDetailWV.getSettings().setJavaScriptEnabled(true);
		mDetailWV.loadUrl("http://hao.360.cn/");
		// Returning true marks the URL as handled here, and the loadUrl call keeps it inside this
		// view rather than handing it to another app.
		mDetailWV.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mDetailWV.loadUrl(url);
				return true;
			}
		});
	}

}
