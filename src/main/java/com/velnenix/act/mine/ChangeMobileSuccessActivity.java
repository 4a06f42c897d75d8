/*
 * Confirmation screen shown after the bound number is changed. It only sets the title and a back
 * action.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

/**
 * 更换绑定手机成功页面
 * */
public class ChangeMobileSuccessActivity extends BaseActivity {

	@InjectView(id = R.id.change_mobile_success_titlebar)
	private TitleBar mTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mobile_success);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("更换绑定手机");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				// No overridePendingTransition here, so the default transition is used.
				// ChangeMobileActivity has already finished, so Back goes to the screen below it.
				onBackPressed();
			}
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
	}

	
}
