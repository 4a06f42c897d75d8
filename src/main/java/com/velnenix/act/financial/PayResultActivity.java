/*
 * Shows the outcome of a recharge or investment payment and adjusts the cached account balance to
 * match. The "Entrance" extra chooses the texts and the balance change. The continue button
 * returns to FinancialMainListActivity, and the record link opens InvestRecordActivity only after
 * an investment.
 */
package com.velnenix.act.financial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.mine.assets.InvestRecordActivity;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

public class PayResultActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.pay_result_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.pay_result_money_TV)
	private TextView mMoneyTV;
	@InjectView(id = R.id.pay_result_result_TV)
	private TextView mResultTV;
	@InjectView(id = R.id.pay_result_see_invest_record_TV)
	private TextView mInvestRecordTV;
	@InjectView(id = R.id.pay_result_continue_invest_SB)
	private StandardButton mContinueInvest;

	/**
	 * Set from the Entrance extra in initView and read again in onClick. Its default of 0 means a
	 * missing extra is handled as an investment.
	 */
	private int mEntrance = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_pay_result);

		initView();
	}

	private void initView() {

		mTitleBar.setTitle("付款结果");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				PayResultActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		mContinueInvest.setOnEvent(new StandardButton.Event() {
			@Override
            public void onEvnent(View v) {
				Intent intent = new Intent(PayResultActivity.this,
						FinancialMainListActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing list screen in the back stack is
				// reused and the screens above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

		});
		mInvestRecordTV.setOnClickListener(this);
		Intent intent = getIntent();
		// Read as an int and shown with a decimal, so 500 shows as 500.0. Entrance 3 reads the
		// same key again as a float and overwrites this text.
		int money = intent.getIntExtra("money", 0);
		mMoneyTV.setText("" + (double) money);
		// Values other than 0 to 3 keep the layout's default texts and change no balance.
		mEntrance = intent.getIntExtra("Entrance", 0);
		// Entrance 1/2: bank card bound, 3: recharge, 0: investment
		if (mEntrance == 1
				|| mEntrance == 2) {
			mTitleBar.setTitle("充值");
			mContinueInvest.setText(R.string.go_invest);
			mInvestRecordTV.setText("你已经完成实名认证并绑定了银行卡");
			mInvestRecordTV.setTextColor(getResources().getColor(
					R.color.gray_999999));
			mResultTV.setText("元,充值成功!");
			// Entrances 1 and 2 overwrite both cached balances with "account_balance", which
			// defaults to the balance the verify-code reply stored.
			double balance = intent.getDoubleExtra("account_balance", Constant.ACCOUNT.getMb());
			Constant.ACCOUNT.setMb(balance);
			Constant.ACCOUNT.setMoney(balance);

		} else if (mEntrance == 3) {
			mTitleBar.setTitle("充值");
			mContinueInvest.setText(R.string.go_invest);
			// Entrance 3 hides the record link and leaves the cached balance unchanged.
			mInvestRecordTV.setVisibility(View.GONE);
			float floatMoney = intent.getFloatExtra("money", 0F);
			mMoneyTV.setText("" + floatMoney);
			mResultTV.setText("元,充值成功!");
		} else if (mEntrance == 0) {
			// For an investment the balance share is subtracted from the cached balance, floored
			// at 0. For example, a balance of 300 minus 500 stores 0.
			double balance = Constant.ACCOUNT.getMb() - intent.getFloatExtra("pay_account", 0F);
			if (balance >= 0) {
				Constant.ACCOUNT.setMb(balance);
				Constant.ACCOUNT.setMoney(balance);
			} else {
				Constant.ACCOUNT.setMb(0);
				Constant.ACCOUNT.setMoney(0);
			}

		}

	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_result_see_invest_record_TV:
			// In the recharge entrances the link only shows a message or is hidden, so taps there
			// do nothing.
			if (mEntrance == 0) {
				Intent intent = new Intent(this, InvestRecordActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			break;

		default:
			break;
		}
	}

}
