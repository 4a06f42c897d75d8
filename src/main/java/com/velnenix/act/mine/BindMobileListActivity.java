/*
 * Shows the bound mobile number for the current account and leads to the screen for changing it.
 * onCreate loads the layout and wires the title bar, the scaled row heights and the click on the
 * bottom row. The number is written in onResume rather than onCreate, so it is read again from
 * Constant.ACCOUNT each time the screen returns to the front.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

/**
 * 绑定手机列表页面
 * */
public class BindMobileListActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.bind_mobile_list_titlebar)
	private TitleBar mTitleBar;
	
	@InjectView(id = R.id.bind_mobile_list_top_rl)
	private RelativeLayout bind_mobile_list_top_rl;
	
	@InjectView(id = R.id.bind_mobile_list_number_tv)
	private OverrideTextView bind_mobile_list_number_tv;
	
	@InjectView(id = R.id.bind_mobile_list_bottom_rl)
	private RelativeLayout bind_mobile_list_bottom_rl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile_list);
		initView();
	}
	
	private void initData() {
		// The account value from Constant.ACCOUNT goes through BUtils.getXinMobile before it is
		// shown, so it is not shown exactly as stored.
		bind_mobile_list_number_tv.setText(BUtils.getXinMobile(Constant.ACCOUNT.getAccount()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after every resume, including the first one after onCreate, so coming back from
		// ChangeMobileActivity re-reads the account.
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("绑定手机");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				onBackPressed();
				// Called right after onBackPressed so that these animations are used for this
				// closing.
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		
		// The height is 100 units times Constant.scaling_y, cast to int. For example, scaling_y
		// 1.5 gives 150 px, and 1.33 gives (int)133.0 = 133.
		bind_mobile_list_top_rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(100 * Constant.scaling_y)));
		bind_mobile_list_bottom_rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(100 * Constant.scaling_y)));
		
		// Only the bottom row gets a listener, so the top row that shows the number does nothing
		// when tapped.
		bind_mobile_list_bottom_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_mobile_list_bottom_rl:
			// Opens ChangeMobileActivity with the slide-in animation. This screen stays in the
			// back stack.
			Intent it = new Intent(BindMobileListActivity.this, ChangeMobileActivity.class);
			startActivity(it);
			overridePendingTransition(R.anim.right_to_left,R.anim.stay_to_stay);
			break;

		default:
			break;
		}
	}
}
