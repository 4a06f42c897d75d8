/*
 * Shows the account balance and links to the detail, top-up and withdrawal screens. The title
 * bar's right action, shown with the text "明细", opens AccountDetailActivity. The two buttons open
 * Recharge2Activity and WithdrawDepositActivity. The amount is read from Constant.ACCOUNT in
 * onResume rather than onCreate, so it is refreshed each time the user returns from those screens.
 */
package com.velnenix.act.mine.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.financial.Recharge2Activity;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

public class AccountBalanceActivity extends BaseActivity {

	@InjectView(id = R.id.assets_manager_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.btn_cz)
	private StandardButton btn_cz;
	@InjectView(id = R.id.btn_tx)
	private StandardButton btn_tx;
	@InjectView(id = R.id.acc_money)
	private OverrideTextView acc_money;
	
	private FinanceBBService financeBBService;
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assets_account_balance);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("账户余额");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				AccountBalanceActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		mTitleBar.setRightAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				Intent intent = new Intent(AccountBalanceActivity.this, AccountDetailActivity.class);
				AccountBalanceActivity.this.startActivity(intent);
			}

			@Override
			public int getDrawable() {
				// 0 is not a valid resource id, so no drawable is supplied; the text argument
				// provides the label.
				return 0;
			}
		}, "明细");
		
		btn_cz.setOnEvent(new StandardButton.Event() {
			
			@Override
			public void onEvnent(View v) {
				// 充值
				Intent in = new Intent(AccountBalanceActivity.this,Recharge2Activity.class);
				AccountBalanceActivity.this.startActivity(in);
			}
		});
		
		btn_tx.setOnEvent(new StandardButton.Event() {
			
			@Override
			public void onEvnent(View v) {
				// 提现
				Intent in = new Intent(AccountBalanceActivity.this,WithdrawDepositActivity.class);
				AccountBalanceActivity.this.startActivity(in);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Builds a yen sign, a space, then getMbStr's text; for example "100.00" is shown as "￥
		// 100.00".
		acc_money.setText("￥ "+Constant.ACCOUNT.getMbStr());
	}

}
