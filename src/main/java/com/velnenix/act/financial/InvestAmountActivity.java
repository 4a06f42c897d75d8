/*
 * Collects an investment amount for the product named by the "sid_product" extra, checks it, and
 * forwards it to a payment or card-binding screen. initView loads the product through
 * FinanceAAService and fills the labels, and its text watcher disables the button while the field
 * is empty or above info.getAa(). A button tap runs the checks set up in initData, then either
 * opens the login screen or calls getRemoteData, which sends a "verify" request carrying the
 * cached bank time. On a zero reply code, verifyCallBack picks the next screen from
 * Constant.ACCOUNT.getBank() and finishes this one.
 */
package com.velnenix.act.financial;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.pay.BindBankCardActivity;
import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideLineView;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;

public class InvestAmountActivity extends BaseActivity {
	/**
	 * Copied from the "pay_commission" extra in initView and passed on unchanged to whichever
	 * screen verifyCallBack opens.
	 */
	private boolean mSupportPayCommission = false;

	/**
	 * Nothing in this file assigns it, so it must be set before onCreate reaches initView, where
	 * getFinaceBySid is called through the getter.
	 */
	private FinanceAAService financeAAService;

	public FinanceAAService getFinanceAAService() {
		return financeAAService;
	}

	public void setFinanceAAService(FinanceAAService financeAAService) {
		this.financeAAService = financeAAService;
	}

	/**
	 * Read only by getRemoteData, so it must be set before the first valid button tap.
	 */
	private FinanceBBService financeBBService;
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}

	@InjectView(id = R.id.user_list_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.edtTzje)
	private OverrideEditText edtTzje;
	@InjectView(id = R.id.finacial_investAmout_btn)
	private StandardButton investAmout_btn;

	@InjectView(id = R.id.txtName)
	private OverrideTextView txtName;
	@InjectView(id = R.id.txtMinMoney)
	private OverrideTextView txtMinMoney;
	@InjectView(id = R.id.txtTimes)
	private OverrideTextView txtTimes;
	
	
	@InjectView(id = R.id.line_top)
	private OverrideLineView line_top;
	@InjectView(id = R.id.line_center)
	private OverrideLineView line_center;
	@InjectView(id = R.id.line_center2)
	private OverrideLineView line_center2;
	@InjectView(id = R.id.line_bottom)
	private OverrideLineView line_bottom;
	
	@InjectView(id = R.id.line_center_vertical1)
	private OverrideLineView line_center_vertical1;
	
	@InjectView(id = R.id.line_center_vertical2)
	private OverrideLineView line_center_vertical2;
	
	@InjectView(id = R.id.linearlayout_top)
	private OverrideLinearLayout linearlayout_top;
	
	@InjectView(id = R.id.linearlayout_top2)
	private OverrideLinearLayout linearlayout_top2;
	
	@InjectView(id = R.id.linearlayout_top3)
	private OverrideLinearLayout linearlayout_top3;
	
	
	@InjectView(id = R.id.linearlayout_center)
	private OverrideLinearLayout linearlayout_center;
		
	

	private String mSid;
	/**
	 * Loaded in initView and read by the watcher, the button handler and verifyCallBack, so
	 * initView has to run before any of them.
	 */
	private FinancialListInfo info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_investamout);
		register(162, 1);
		// initView loads info before initData installs the button handler that reads it.
		initView();
		initData();
	}

	private void initView() {

		mTitleBar.setTitle("投资金额");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				InvestAmountActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		edtTzje.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				String es = edtTzje.getText().toString();
				if(TextUtils.isEmpty(es)){
					investAmout_btn.setEnabled(false);
					
				}else {
					// An amount above info.getAa() disables the button and shows a toast. For
					// example, with getAa() of 5000, typing 6000 disables it and 5000 enables it.
					// The watcher checks only emptiness and this upper bound; zero, multiples of
					// 100 and the minimum are left to the button handler.
					if(BUtils.toInt(es, Integer.MAX_VALUE) > info.getAa()){
					
						investAmout_btn.setEnabled(false);
						Toast.makeText(InvestAmountActivity.this, "投资金额不能超出募集金额！", Toast.LENGTH_LONG).show();
						
					}else {
						
						investAmout_btn.setEnabled(true);						
					}
				}
				
				
			}
		});

		// The labels and hint below are all filled from the product found by this sid.
		mSid = getIntent().getStringExtra("sid_product");
		info = getFinanceAAService().getFinaceBySid(mSid);
		mSupportPayCommission = getIntent().getBooleanExtra("pay_commission", false);

		txtName.setText(info.getTitle());
		txtMinMoney.setText(info.getAc() + "");
		// Joins info.getAe() with the text BUtils.getTimeType returns for info.getAf().
		txtTimes.setText((info.getAe()) + BUtils.getTimeType(info.getAf()));
		edtTzje.setHint("起投金额>=" + info.getAc() + "元");
	}

	/**
	 * Sends a "verify" request whose only parameter is the time stored with the user's bank info,
	 * or 0 when getMyBanksByUid returns null; the reply goes to verifyCallBack.
	 */
	private void getRemoteData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		MyBankInfo bank = getFinanceBBService().getMyBanksByUid(Constant.ACCOUNT.getUid());
		try {
			long time = 0;
			if (bank != null) {
				time = bank.getTime();
			}

			params.put("time", time);
			getNetService().send(getCode(), "verify", "verifyCallBack", params);
		} finally {
			params.clear();
		}
	}

	/**
	 * The name must match the string passed to send in getRemoteData. A non-zero code is ignored
	 * with no message. The amount is parsed again from the field, so it is whatever the field
	 * holds when the reply arrives.
	 */
	public void verifyCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			Account acc = Constant.ACCOUNT;
			// A getBank() of 1 or more opens TermsPaymentActivity; 0 or less opens
			// BindBankCardActivity with Entrance 0 and pay_password 1. The two branches cover
			// every int value, so one of the two screens always opens.
			if (acc.getBank() >= 1) {
				Intent in = new Intent(InvestAmountActivity.this, TermsPaymentActivity.class);
				in.putExtra("money", Integer.parseInt(edtTzje.getText().toString()));
				in.putExtra("name", info.getTitle());
				in.putExtra("sid_product", mSid);
				in.putExtra("pay_commission", mSupportPayCommission);
				startActivity(in);
				finish();
			} else if (acc.getBank() <= 0) {
				Intent in = new Intent(InvestAmountActivity.this, BindBankCardActivity.class);
				in.putExtra("money", Integer.parseInt(edtTzje.getText().toString()));
				in.putExtra("name", info.getTitle());
				in.putExtra("sid_product", mSid);
				in.putExtra("Entrance", 0);
				in.putExtra("pay_password", 1);
				in.putExtra("pay_commission", mSupportPayCommission);
				startActivity(in);
				finish();
			}
		}
	}

	private void initData() {
		investAmout_btn.setOnEvent(new StandardButton.Event() {
			@Override
			public void onEvnent(View v) {
				// The checks run in order: empty, zero, not a multiple of 100, below info.getAc().
				// The first one that fails shows a toast and stops. For example, with getAc() of
				// 1000, 250 fails the multiple-of-100 check, 500 fails the minimum and 1200
				// passes.
				String vs = edtTzje.getText().toString();
				if (TextUtils.isEmpty(vs)) {
					Toast.makeText(InvestAmountActivity.this, "请输入投资金额!", Toast.LENGTH_LONG).show();
					return;
				}
				int amount = Integer.parseInt(vs);
				if (amount == 0) {
					Toast.makeText(InvestAmountActivity.this, "投资金额必须大于0，并且是100的整数倍!", Toast.LENGTH_LONG).show();
					return;
				}
				if (amount % 100 != 0) {
					Toast.makeText(InvestAmountActivity.this, "请输入100元的整数倍!", Toast.LENGTH_LONG).show();
					return;
				}
				if (amount < info.getAc()) {
					Toast.makeText(InvestAmountActivity.this, "最低起投金额" + info.getAc() + "!", Toast.LENGTH_LONG).show();
					return;
				}

				// Login is checked only after the amount passes. A logged-out user is sent to
				// LoginActivity with backToMain false while this screen stays open, so a second
				// tap after login sends the request.
				if (!CUtils.isLogin(InvestAmountActivity.this)) {
					Toast.makeText(InvestAmountActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent in = new Intent(InvestAmountActivity.this, LoginActivity.class);
					in.putExtra("backToMain", false);
					startActivity(in);
				} else {
					getRemoteData();
				}
			}
		});
	}
}
