/*
 * A WebView that carries a thin horizontal ProgressBar as a child view. Its own WebChromeClient
 * shows the bar and feeds it each progress value below 100, and hides the bar at 100. On every
 * scroll the bar's absolute position moves to the new scroll offset, so it stays at the top left
 * of the visible area.
 */
package com.velnenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView：进度随页面加载前进，加载完隐藏。
 */
public class WebViewProgressBar extends WebView {

	private ProgressBar mProgressBar;

	public WebViewProgressBar(Context context) {
		super(context);
		init(context);
	}

	public WebViewProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebViewProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		// The clip drawable reveals the colored fill from the left in proportion to progress out
		// of 100.
		mProgressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#FF5B3B")),
				Gravity.LEFT, ClipDrawable.HORIZONTAL));
		int height = (int) (3 * getResources().getDisplayMetrics().density);
		// WebView 是 AbsoluteLayout，进度条放在左上角
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		// Progress reaches the bar only through this client; a later setWebChromeClient call
		// replaces it.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					mProgressBar.setVisibility(GONE);
				} else {
					if (mProgressBar.getVisibility() == GONE)
						mProgressBar.setVisibility(VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 进度条随页面滚动保持在可见区顶部
		LayoutParams lp = (LayoutParams) mProgressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		mProgressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
