/*
 * Shows the name-certification screen: onCreate sets the layout, then initView puts the title on
 * the injected title bar and wires its back button.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class NameCertificationActivity extends BaseActivity{
	@InjectView(id=R.id.name_certification_titlebar_TB)
	private TitleBar mTitleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_certification);
		initView();
	}

	/**
	 * Back calls onBackPressed with the default transition, unlike the sibling screens, which also
	 * override the exit animation.
	 */
	private void initView() {
		mTitleBar.setTitle("实名认证");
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

}
