/*
 * Commission summary built once from Constant.ACCOUNT in onCreate. When getMh() is zero or less,
 * it shows the empty-state layout. Otherwise it fills the figure views and wires an exchange
 * button that sends an "exchange" request. exchangeCallback updates the shown figures from the
 * reply. The detail row opens CommissionDetailActivity in either state.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.BUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

/**
 * 佣金管理页面
 * */
public class CommissionManagerActivity extends BaseActivity {

	@InjectView(id = R.id.commission_manager_titlebar)
	private TitleBar mTitleBar;
	
	@InjectView(id = R.id.commission_manager_LL)
	private LinearLayout commission_manager_LL;
	
	@InjectView(id = R.id.commission_manager_no_LL)
	private LinearLayout commission_manager_no_LL;

	@InjectView(id = R.id.detail_LL)
	private OverrideLinearLayout detail_LL;

	@InjectView(id = R.id.tv_kyyj)
	private OverrideTextView tv_kyyj;

	@InjectView(id = R.id.tv_kyyj2)
	private OverrideTextView tv_kyyj2;

	@InjectView(id = R.id.tv_ljyj)
	private OverrideTextView tv_ljyj;

	@InjectView(id = R.id.tv_djyj)
	private OverrideTextView tv_djyj;

	@InjectView(id = R.id.tv_total_yj)
	private OverrideTextView tv_total_yj;

	@InjectView(id = R.id.btn_exchange)
	private OverrideTextView btn_exchange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_manager);
		register(124, 1);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("佣金管理");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		// Wired before the branch, so the detail list can be opened in both the empty and the
		// filled state.
		detail_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(CommissionManagerActivity.this,
						CommissionDetailActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.right_to_left,R.anim.stay_to_stay);
			}
		});
		
		// Read once during creation. The figures are not refreshed when the screen resumes.
		final Account acc = Constant.ACCOUNT;
		
		//当累计佣金为0时的显示样式
		if (acc.getMh() <= 0) {
			// A negative getMh() also lands here, not only zero.
			commission_manager_no_LL.setVisibility(View.VISIBLE);
			commission_manager_LL.setVisibility(View.GONE);
		}else{
			commission_manager_no_LL.setVisibility(View.GONE);
			commission_manager_LL.setVisibility(View.VISIBLE);
			
			// getMk() is shown in two views, and each value is formatted by BUtils.formatDouble2.
			tv_kyyj.setText(BUtils.formatDouble2(acc.getMk()));
			tv_kyyj2.setText(BUtils.formatDouble2(acc.getMk()));
			tv_ljyj.setText(BUtils.formatDouble2(acc.getMh()));
			tv_djyj.setText(BUtils.formatDouble2(acc.getMj()));
			// The total is getMj() + getMk(). For example, 12.5 + 30.25 gives 42.75 before
			// formatting.
			tv_total_yj.setText(BUtils.formatDouble2(acc.getMj()
					+ acc.getMk()));
			// Only wired in the filled branch, so the empty state has no way to send an exchange.
			btn_exchange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sent with null params. The reply goes to the method named
					// "exchangeCallback".
					getNetService().send(getCode(), "exchange",
							"exchangeCallback", null);
				}
			});
		}

	}

	/**
	 * On success the available figures show "0.00" and the total keeps only the frozen part
	 * (the handler has already moved Mk into Mb in Constant.ACCOUNT).
	 */
	public void exchangeCallback(Messager mgr) {
		// Code 0 writes fixed "0.00" text instead of re-reading getMk(). tv_ljyj is left as it
		// was.
		if (mgr.getCode() == 0) {
			tv_kyyj.setText("0.00");
			tv_kyyj2.setText("0.00");
			tv_total_yj.setText(BUtils.formatDouble2(Constant.ACCOUNT.getMj()));
		} else {
			// A failure only shows the server message in a long toast. The shown figures stay as
			// they were.
			ToastUtil.showLongToast(this, mgr.getMessage());
		}
	}

}
