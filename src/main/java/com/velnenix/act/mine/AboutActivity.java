/*
 * Builds an About screen that shows the app version, sizes its rows and logo from the shared
 * scaling factors, and routes taps on three views. The help row and the privacy text open other
 * screens with a slide-in animation. The update row starts a NetLoader download of "config.xml"
 * that reports to an UpdateCallback, and updateApp sends any other file name through that same
 * callback. initView must run before any tap, because it creates that callback and attaches the
 * click listener.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.Listener.UpdateCallback;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.net.NetLoader;
import com.velnenix.util.SystemInfoUtil;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.about_titlebar_tb)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.about_help_rl)
	private RelativeLayout mHelpRl;
	@InjectView(id = R.id.about_logo_iv)
	private ImageView mLogo;
	@InjectView(id = R.id.about_check_update_rl)
	private RelativeLayout mCheckUpdateRl;
	@InjectView(id = R.id.about_privacy_tv)
	private OverrideTextView mPrivacyTv;
	@InjectView(id = R.id.about_version_tv)
	private OverrideTextView mVersionTv;
	/**
	 * Null until initView runs; both download paths share this one callback.
	 */
	private NetLoader.LoaderCallBack call = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView and initData, which both use the annotated view
		// fields.
		setContentView(R.layout.activity_about);
		initView();
		initData();
	}

	private void initData() {
	    String versionName = SystemInfoUtil.getVersionName();  
	    // The version name is placed after a fixed text prefix with String.format.
	    mVersionTv.setText(String.format("蜗牛合伙人%s", versionName));
	}

	private void initView() {
		call = new UpdateCallback(this);
		mTitleBar.setTitle(getResources().getString(R.string.about_woniu));
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				onBackPressed();
				// The screen being left slides out with left_to_right, while stay_to_stay keeps
				// the screen beneath it still.
				overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
			}
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		// Row heights scale from a base of 100, so with scaling_y at 1.5 a row is 150 px; the cast
		// to int drops any fraction.
		mHelpRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (100 * Constant.scaling_y)));
		mCheckUpdateRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (100 * Constant.scaling_y)));
		mLogo.setLayoutParams(new LinearLayout.LayoutParams((int) (150 * Constant.scaling_x),
				(int) (150 * Constant.scaling_y)));
		mHelpRl.setOnClickListener(this);
		mCheckUpdateRl.setOnClickListener(this);
		mPrivacyTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_help_rl:
			Intent it = new Intent(this, FeedbackActivity.class);
			startActivity(it);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.about_check_update_rl:
			// The config request passes no third argument; its result goes to the UpdateCallback
			// made in initView.
			NetLoader.download(call, "config.xml", null);
			break;
		case R.id.about_privacy_tv:
			Intent privacy = new Intent(this, PrivacyActivity.class);
			startActivity(privacy);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		default:
			break;
		}
	}

	/**
	 * The file name comes from the caller, but the download reports through the same callback as
	 * the config request.
	 */
	public void updateApp(String filename) {
		NetLoader.download(call, filename, null);
	}

	public void onCancel() {
	}
}
