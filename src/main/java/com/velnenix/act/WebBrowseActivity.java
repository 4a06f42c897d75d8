/*
 * Shows the page named by the intent's "url" extra under its "title" extra, with JavaScript
 * enabled. The WebView cache mode is chosen from when that URL last finished loading, a time kept
 * in preferences under "WEBVIEW" plus the URL and refreshed in each onPageFinished.
 */
package com.velnenix.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenix.R;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.CUtils;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.WebViewProgressBar;

public class WebBrowseActivity extends BaseActivity {
    @InjectView(id = R.id.web_browse_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.web_browse_detail_WV)
    private WebViewProgressBar mDetailWV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browse);

        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        mTitleBar.setTitle(title);
        mTitleBar.setBackAction(new TitleBar.Action() {

            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            public int getDrawable() {
                return R.drawable.back;
            }
        });
        mDetailWV.getSettings().setJavaScriptEnabled(true);
        long cacheTime = CUtils.getPreLong(this, "WEBVIEW" + url, 0);
        long nowTime = System.currentTimeMillis();
        WebSettings ws = mDetailWV.getSettings();
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day; a URL never loaded reads 0 and always
        // takes this branch, while within a day the cache is preferred.
        if (nowTime - cacheTime > 1000 * 60 * 60 * 24) {
            // When Constant.NET_WORK_STATE is -1, a stale page still loads from cache first;
            // otherwise the default cache policy applies.
            if (Constant.NET_WORK_STATE == -1) {
                ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mDetailWV.loadUrl(url);
        mDetailWV.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The key uses the url passed to this callback, the URL of the page that finished.
                CUtils.setPreLong(WebBrowseActivity.this, "WEBVIEW" + url, System.currentTimeMillis());
            }
        });
    }
}
