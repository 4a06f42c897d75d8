/*
 * Lets the user split an integer investment amount across the account balance, a second stored
 * balance, a bank card or Alipay, and then submits the order. init reads the amount, product and
 * options from the launching Intent. It compares both balances with the amount once, and loads the
 * user's bank card from local storage or asks the server for it a single time. onCheckedChanged
 * keeps the four mPay shares and the two amount labels in step with the checkboxes, and ticking
 * the card box unticks Alipay and the reverse. The confirm button runs beforePay, then a password
 * dialog whose positive button calls payment. paymentCallBack then opens SMS verification, starts
 * an Alipay flow that polls the server for the order state, or shows the result screen.
 */
package com.velnenix.act.financial;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.velnenix.Listener.INegativeClickListener;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.pay.FinancialVerifyCodeActivity;
import com.velnenix.act.pay.MineBankCardActivity;
import com.velnenix.alipay.Result;
import com.velnenix.bean.Messager;
import com.velnenix.bean.PasswordInfo;
import com.velnenix.bean.financial.FinancialAccount;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.bean.financial.PayResult;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.PasswordDialog;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/*****************************************************************
 * 
 * 选择付款方式页面
 * 
 *****************************************************************
 */
public class TermsPaymentActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/*******************        基本信息        *******************/
	
	@InjectView(id = R.id.terms_payment_titlebar_TB)
	private TitleBar mTitleBar;
	
	@InjectView(id = R.id.pay_invest_money_TV)
	private OverrideTextView mInvestMoneyTV;
	
	@InjectView(id = R.id.pay_product_name_TV)
	private OverrideTextView mProductNameTV;
	
	// 判断账户余额是否大于投资金额
	private boolean mGreaterAccount = false;
	// 判断冻结佣金是否大于投资金额
	private boolean mGreaterCommission = false;
	// 判断账户余额与冻结佣金是否大于投资金额
	private boolean mGreaterAccountCommission = false;
	
	/*******************        余额支付部分        *******************/
	
	@InjectView(id = R.id.pay_account_balance_CB)
	private CheckBox mAccountBalanceCB;
	
	@InjectView(id = R.id.pay_account_money)
	private OverrideTextView mAccountMoneyTV;
	/**
	 * Read from Constant.ACCOUNT in init and not refreshed on this screen, so the three mGreater
	 * flags derived from it stay fixed while the activity lives.
	 */
	private double mAccountMoney;
	
	@InjectView(id = R.id.pay_freeze_commission_LL)
	private LinearLayout mCommissionLL;
	@InjectView(id = R.id.pay_freeze_commission_CB)
	private CheckBox mCommissionCB;
	
	@InjectView(id = R.id.pay_freeze_commission_money_TV)
	private OverrideTextView mCommissionMoneyTV;
	/**
	 * Also read once in init; its row is hidden unless the Intent extra pay_commission is true.
	 */
	private double mCommissionMoney;
	
	/**
	 * Share of the investment taken from the account balance, rewritten on every checkbox change;
	 * payment sends it as "mb" only when the balance box is ticked, and the result screen receives
	 * it the same way.
	 */
	private float mPayAccount = 0f;
	/**
	 * Share taken from the commission balance, sent as "mj" only when its box is ticked.
	 */
	private float mPayCommission = 0f;
	
	// 是否支持冻结佣金支付
	private boolean mSupportPayCommission = false;
	
	private String mProductSid;
	
	/*******************        银行卡支付部分        *******************/
	
	@InjectView(id = R.id.pay_bank_CB)
	private CheckBox mBankCB;
	
	@InjectView(id = R.id.pay_bank_name_TV)
	private OverrideTextView mBankNameTV;
	
	@InjectView(id = R.id.pay_tail_card_TV)
	private OverrideTextView mTailCarNoTV;
	
	@InjectView(id = R.id.pay_bank_card_pay_money_TV)
	private OverrideTextView mBankCardPayMoneyTV;
	
	@InjectView(id = R.id.pay_select_mybank)
	private OverrideLinearLayout mSelectBankLL;
	
	/**
	 * Share charged to the card; paymentCallBack opens SMS verification only when this is above
	 * zero, so a card box ticked while the balances cover everything goes straight to the result
	 * screen.
	 */
	private float mPayBank = 0f;
	
	/*******************        支付宝支付部分        *******************/
	
	@InjectView(id = R.id.pay_alipay_CB)
	private CheckBox mAlipayCB;
	
	@InjectView(id = R.id.pay_alipay_money_TV)
	private OverrideTextView mAlipayMoneyTV;
	
	// 支付宝支付金额
	private float mPayAlipay = 0f;
	
	/*******************        控件        *******************/
	
	@InjectView(id = R.id.terms_payment_sure_SB)
	private StandardButton mSureSB;
	
	private FinancialAccount mFinancialAcc;
	/**
	 * Card currently chosen; stays null until getLocalData or onActivityResult finds one, and
	 * payment refuses a card payment while it is null.
	 */
	private MyBankInfo mInfo;
	
	/*******************        工具        *******************/
	
	private int mInvestMoney = 0;
	/**
	 * Waiting dialog for the payment request and for Alipay verification; onKeyDown checks it, and
	 * closeDialog and paymentCallBack cancel it and set it back to null.
	 */
	private WaitingDialog mDialog;
	/**
	 * Created afresh on each confirm; payment reads the entered password from it.
	 */
	private PasswordDialog mPasswordDialog;
	/**
	 * Source of the locally stored bank cards; getLocalData and onActivityResult use it through
	 * the getter with no null check, so it has to be set before init runs.
	 */
	private FinanceBBService financeBBService;
	/**
	 * Identifier of the chosen card, passed to MineBankCardActivity and replaced by the one it
	 * returns.
	 */
	private String mark;
	// 订单唯一标识
	private String mOrderSid;
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}
	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(162, 1);
		setContentView(R.layout.activity_terms_payment);
		
		// Nothing is shown unless beforePay accepts the ticked boxes; the dialog displays the
		// whole investment, not the split, and its negative button does nothing here.
		mSureSB.setOnEvent(new StandardButton.Event() {
			
			@Override
			public void onEvnent(View v) {
				if (beforePay()) {
					final PasswordInfo info = new PasswordInfo();
					info.setMoney("" + mInvestMoney);
					mPasswordDialog = new PasswordDialog(TermsPaymentActivity.this);
					mPasswordDialog.showdialog(info);
					mPasswordDialog.setTitle("付款");
					mPasswordDialog.setPositiveClickListener(new IPositiveClickListener() {
						
						@Override
						public void onPositiveClick() {
							payment();
						}
					});
					
					mPasswordDialog.setNegativeClickListener(new INegativeClickListener() {
						
						@Override
						public void onNegativeClick() {
						}
					});
					
				}
			}
		});
		
		// Both the card row and the card name label open the card picker through onClick.
		mSelectBankLL.setOnClickListener(this);
		
		init();
		
	}
	
	// 初始化
	private void init() {
		
		mTitleBar.setTitle("选择付款方式");
		mTitleBar.setBackAction(new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				TermsPaymentActivity.this.onBackPressed();
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		
		mBankNameTV.setOnClickListener(this);
		
		Intent in = getIntent();
		// Extras: a missing pay_commission hides the commission row, and a missing money value
		// leaves the investment at 0.
		mSupportPayCommission = in.getBooleanExtra("pay_commission", false);
		if (!mSupportPayCommission) {
			mCommissionLL.setVisibility(View.GONE);
		}
		
		// 项目唯一标识
		mProductSid = in.getStringExtra("sid_product");
		// 得到投资金额
		mInvestMoney = in.getIntExtra("money", 0);
		mInvestMoneyTV.setText(mInvestMoney + "元");
		
		// 项目名称
		String title = in.getStringExtra("name");
		mProductNameTV.setText(title);
		
		// 得到佣金金额
		mCommissionMoney = Constant.ACCOUNT.getMj();
		// 得到账户金额
		mAccountMoney = Constant.ACCOUNT.getMb();
		
		mAccountMoneyTV.setText("" + mAccountMoney);
		mCommissionMoneyTV.setText("" + mCommissionMoney);
		
		// With a balance of 300.5, a commission of 250 and an investment of 500, m is -199.5 and
		// m1 is -250, so both single flags stay false, while m2 is 50.5 and sets
		// mGreaterAccountCommission.
		double m = mAccountMoney - mInvestMoney;
		if (m >= 0) {
			mGreaterAccount = true;
		}
		
		double m1 = mCommissionMoney - mInvestMoney;
		if (m1 >= 0) {
			mGreaterCommission = true;
		}
		
		double m2 = mAccountMoney + mCommissionMoney - mInvestMoney;
		if (m2 >= 0) {
			mGreaterAccountCommission = true;
		}
		
		getLocalData();
		
		// Listeners are attached only after the amounts and flags above exist, since every handler
		// reads them.
		setOnCheckedChange();
		
	}
	
	// 得到本地数据
	private void getLocalData() {
		// When no card is stored, the server is asked once; flag stops the second lookup made
		// after cardCallBack from sending another request if the card is still missing.
		mInfo = getFinanceBBService().getMyBanksByUid(Constant.ACCOUNT.getUid());
		
		if (mInfo != null) {
			mark = mInfo.getMark();
			mBankNameTV.setText(mInfo.getName());
			// Shows only the last four characters, so the stored card number must be at least four
			// characters long or substring throws.
			int len = mInfo.getCard().length();
			String card = mInfo.getCard().substring(len - 4);
			mTailCarNoTV.setText("尾号  " + card);
		} else {
			if (!flag) {
				getRemoteData();
			}
		}
	}
	
	// 得到远程数据
	private void getRemoteData() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("rev", getCode());
			// The reply handler is named as a string, so the public method cardCallBack must keep
			// that exact name.
			getNetService().send(1511, "cards", "cardCallBack", params);
		} finally {
			params.clear();
		}
	}
	
	private boolean flag = false;
	
	public void cardCallBack(Messager mgr) {
		// flag is set before the local store is read again, which keeps getLocalData from calling
		// getRemoteData a second time.
		if (mgr.getCode() == 0) {
			flag = true;
			getLocalData();
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
	
	// 设置监听器
	private void setOnCheckedChange() {
		mAccountBalanceCB.setOnCheckedChangeListener(this);
		mCommissionCB.setOnCheckedChangeListener(this);
		mBankCB.setOnCheckedChangeListener(this);
		mAlipayCB.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.pay_bank_name_TV:
		case R.id.pay_select_mybank:
			// 选择我的银行卡
			Intent in = new Intent(this, MineBankCardActivity.class);
			in.putExtra("mark", mark);
			in.putExtra("access", 0);
			in.putExtra("Entrance", 0);
			// Request code 200 is the one onActivityResult handles.
			startActivityForResult(in, 200);
			break;
		
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 200:
			// Only result code 1 carries a new mark; if no card is found for it, mInfo becomes
			// null while the labels keep showing the previous card.
			if (resultCode == 1) {
				mark = data.getStringExtra("mark");
				mInfo = getFinanceBBService().getMyBanksByMark(mark);
				if (mInfo != null) {
					mBankNameTV.setText(mInfo.getName());
					int len = mInfo.getCard().length();
					String card = mInfo.getCard().substring(len - 4);
					mTailCarNoTV.setText("尾号  " + card);
				}
			}
			break;
		
		}
	}
	
	private void setOnDismiss() {
		// Any dismissal of the waiting dialog enables the confirm button again.
		mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mSureSB.setEnabled(true);
			}
		});
		
	}
	
	private boolean beforePay() {
		// Branch order decides the answer: a ticked balance that covers the amount alone, or
		// commission alone, or both together, is accepted first. Otherwise a ticked card or Alipay
		// box is accepted. For example, balance and commission ticked with a sum short of the
		// amount plus the card ticked reach the last branch and return true.
		if (!mAccountBalanceCB.isChecked() && !mCommissionCB.isChecked() && !mBankCB.isChecked() && !mAlipayCB.isChecked()) {
			ToastUtil.showShortToast(this, R.string.terms_payment_error2);
		} else if (mAccountBalanceCB.isChecked() && mGreaterAccount) {
			return true;
		} else if (mCommissionCB.isChecked() && mGreaterCommission) {
			return true;
		} else if (mAccountBalanceCB.isChecked() && mCommissionCB.isChecked() && mGreaterAccountCommission) {
			return true;
		} else if (mAccountBalanceCB.isChecked() && mCommissionCB.isChecked() && (!mBankCB.isChecked() && !mAlipayCB.isChecked()) && !mGreaterAccountCommission) {
			ToastUtil.showShortToast(this, R.string.terms_payment_error2);
		} else if (mAccountBalanceCB.isChecked() && !mCommissionCB.isChecked() && !mBankCB.isChecked() && !mAlipayCB.isChecked()
				&& !mGreaterAccount) {
			ToastUtil.showShortToast(this, R.string.terms_payment_error2);
		} else if (mCommissionCB.isChecked() && !mAccountBalanceCB.isChecked() && !mBankCB.isChecked() && !mAlipayCB.isChecked()
				&& !mGreaterCommission) {
			ToastUtil.showShortToast(this, R.string.terms_payment_error2);
		} else if (mBankCB.isChecked() || mAlipayCB.isChecked()) {
			return true;
		}
		
		return false;
	}
	
	private void payment() {
		
		// The password must be exactly six characters long; the card check only matters when the
		// card box is ticked.
		if (mPasswordDialog.getPassword().length() != 6) {
			ToastUtil.showShortToast(this, "请填写6位蜗牛快捷支付密码~~~");
		} else if (mBankCB.isChecked() && mInfo == null) {
			ToastUtil.showShortToast(this, "请选择银行卡");
		} else {
			mDialog = new WaitingDialog(this);
			// Waiting dialog set up with a delay of 20 seconds (1000 * 20 ms); setOnDismiss hooks
			// the confirm button to its dismissal.
			mDialog.setDelay(1000 * 20);
			mDialog.setStyle(R.style.dialog);
			mDialog.showdialog(null);
			mDialog.setContent("支付中...");
			setOnDismiss();
			
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("sid", mProductSid);
			// The integer investment is sent as a float, so 500 goes out as 500.0.
			m.put("amount", (float) (mInvestMoney));
			if (mAccountBalanceCB.isChecked()) {
				m.put("mb", mPayAccount);
			}
			
			if (mCommissionCB.isChecked()) {
				m.put("mj", mPayCommission);
			}
			
			// Card and Alipay cannot both stay ticked, and the card branch is tested first; type 1
			// marks a card payment and type 2 an Alipay payment.
			if (mBankCB.isChecked()) {
				m.put("type", 1);
				m.put("money", mPayBank);
				// payment() stops earlier when the card box is ticked without a loaded card, so
				// mInfo is set here.
				m.put("bank", mInfo.getSid());
			} else if (mAlipayCB.isChecked()) {
				m.put("type", 2);
				m.put("money", mPayAlipay);
			}
			
			m.put("pwd", mPasswordDialog.getPassword());
			// The reply goes to paymentCallBack, named by string like the other handlers.
			getNetService().send(getCode(), "create", "paymentCallBack", m);
		}
	}
	public void paymentCallBack(Messager mgr) {
		// The waiting dialog is closed before the outcome is examined, so every reply ends it.
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
		if (mgr.getCode() == 0) {
			PayResult object = mgr.getObject(PayResult.class);
			
			Intent intent = null;
			
			// Routes by the computed share, not just the ticked box: a positive card share opens
			// verification with the order sid and mobile number from the reply, a positive Alipay
			// share starts the SDK, and anything else means the balances covered the whole amount.
			if (mBankCB.isChecked() && mPayBank > 0) {
				// 前往查看短息验证码界面
				intent = new Intent(this, FinancialVerifyCodeActivity.class);
				intent.putExtra("Entrance", 1);
				intent.putExtra("money", mInvestMoney);
				intent.putExtra("sid_product", mProductSid);
				intent.putExtra("sid_order", mgr.getString("sid"));
				intent.putExtra("mobile", mgr.getString("mobile"));
				
			} else if (mAlipayCB.isChecked() && mPayAlipay > 0) {
				// 支付宝支付，结果在回调中处理
				mOrderSid = mgr.getString("sid");
				String payInfo = mgr.getString("data");
				payByAlipay(payInfo);
				
			} else {
				intent = new Intent(this, PayResultActivity.class);
				intent.putExtra("Entrance", 0);
				intent.putExtra("money", mInvestMoney);
				intent.putExtra("result", 0);
				intent.putExtra("pay_account", mAccountBalanceCB.isChecked() ? mPayAccount : 0f);
			}
			
			// In the Alipay branch intent stays null, so the activity stays open to receive the
			// SDK result through mHandler.
			if (intent != null) {
				startActivity(intent);
				finish();
			}
			
		} else if (mgr.getCode() == -1 || mgr.getCode() == -2) {
			mSureSB.setEnabled(true);
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mDialog != null) {
			// While the waiting dialog is showing, Home, Back and Menu are consumed so the screen
			// cannot be left mid-payment.
			if (mDialog.getDialog().isShowing()
					&& (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Each case rebuilds all four shares so that, when the ticked sources can cover it, they
		// add up to the investment. For example, with an investment of 500, a balance of 300 and a
		// commission of 100, ticking balance, commission and card gives 300, 100 and 100.
		switch (buttonView.getId()) {
		
		case R.id.pay_account_balance_CB:
			// 账户余额
			if (isChecked == true && mCommissionCB.isChecked()) {
				
				if (mGreaterAccount) {
					// 余额满足支付
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = (float) (mAccountMoney);
					// The balance is spent in full before the commission; with an investment of
					// 500, a balance of 200 and a commission of 600, the balance pays 200 and the
					// commission 300.
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (mGreaterAccountCommission) {
					// 余额和佣金相加满足
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mBankCardPayMoneyTV.setText("0.00");
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccountCommission) {
					// 余额和佣金相加不满足
					if (mBankCB.isChecked()) {
						// 使用银行卡
						mPayAccount = (float) mAccountMoney;
						mPayCommission = (float) mCommissionMoney;
						// The label gets Java's float text, for example 100.0, while zero shares
						// are shown as the fixed text 0.00.
						mPayBank = (float) (mInvestMoney - mAccountMoney - mCommissionMoney);
						// 支付宝支付置0
						mPayAlipay = 0f;
						mBankCardPayMoneyTV.setText("" + mPayBank);
						mAlipayMoneyTV.setText("0.00");
					}
					
					// If the balances fall short and neither card nor Alipay is ticked, no branch
					// here runs and the shares keep their previous values.
					if (mAlipayCB.isChecked()) {
						// 使用支付宝
						mPayAccount = (float) mAccountMoney;
						mPayCommission = (float) mCommissionMoney;
						mPayAlipay = (float) (mInvestMoney - mAccountMoney - mCommissionMoney);
						mPayBank = 0f;
						mAlipayMoneyTV.setText("" + mPayAlipay);
						mBankCardPayMoneyTV.setText("0.00");
					}
				}
				
			} else if (isChecked == true && !mCommissionCB.isChecked()) {
				
				if (mGreaterAccount) {
					// 余额大于投资金额
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccount) {
					// 余额不足
					if (mBankCB.isChecked()) {
						mPayAccount = (float) mAccountMoney;
						mPayBank = (float) (mInvestMoney - mAccountMoney);
						mPayCommission = 0.0f;
						// 支付宝支付置0
						mPayAlipay = 0f;
						mBankCardPayMoneyTV.setText("" + mPayBank);
						mAlipayMoneyTV.setText("0.00");
					}
					
					if (mAlipayCB.isChecked()) {
						// 使用支付宝
						mPayAccount = (float) mAccountMoney;
						mPayAlipay = (float) (mInvestMoney - mAccountMoney);
						mPayCommission = 0f;
						mPayBank = 0f;
						mAlipayMoneyTV.setText("" + mPayAlipay);
						mBankCardPayMoneyTV.setText("0.00");
					}
				}
				
			} else if (!isChecked == true && mCommissionCB.isChecked()) {
				
				if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = 0.0f;
					mPayCommission = mInvestMoney;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterCommission) {
					// 佣金不足
					if (mBankCB.isChecked()) {
						// 使用银行卡
						mPayCommission = (float) mCommissionMoney;
						mPayBank = (float) (mInvestMoney - mCommissionMoney);
						mPayAccount = 0.0f;
						// 支付宝支付置0
						mPayAlipay = 0f;
						mBankCardPayMoneyTV.setText("" + mPayBank);
						mAlipayMoneyTV.setText("0.00");
					}
					
					if (mAlipayCB.isChecked()) {
						// 使用支付宝
						mPayCommission = (float) mCommissionMoney;
						mPayAlipay = (float) (mInvestMoney - mCommissionMoney);
						mPayBank = 0f;
						mPayAccount = 0f;
						mAlipayMoneyTV.setText("" + mPayAlipay);
						mBankCardPayMoneyTV.setText("0.00");
					}
				}
				
			} else if (!isChecked && !mCommissionCB.isChecked()) {
				
				// 取消余额和佣金支付
				// 银行卡支付
				if (mBankCB.isChecked()) {
					// Balance and commission are both unticked, so the card or Alipay takes the
					// whole amount; with neither ticked the shares are left unchanged.
					mPayBank = mInvestMoney;
					mPayAccount = 0f;
					mPayCommission = 0f;
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("" + mPayBank);
					mAlipayMoneyTV.setText("0.00");
				}
				// 支付宝支付
				if (mAlipayCB.isChecked()) {
					mPayAlipay = mInvestMoney;
					mPayAccount = 0f;
					mPayCommission = 0f;
					mPayBank = 0f;
					mAlipayMoneyTV.setText("" + mPayAlipay);
					mBankCardPayMoneyTV.setText("0.00");
				}
			}
			break;
		
		// Mirrors the balance case with the two boxes swapped; the branch bodies compute the same
		// shares as there.
		case R.id.pay_freeze_commission_CB:
			// 冻结佣金
			if (isChecked == true && mAccountBalanceCB.isChecked()) {
				
				if (mGreaterAccount) {
					// 余额满足支付
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
					
				} else if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
					
				} else if (mGreaterAccountCommission) {
					// 余额和佣金相加满足
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mBankCardPayMoneyTV.setText("0.00");
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mAlipayMoneyTV.setText("0.00");
					
				} else if (!mGreaterAccountCommission) {
					// 余额和佣金相加不满足
					if (mBankCB.isChecked()) {
						mPayAccount = (float) (mAccountMoney);
						mPayCommission = (float) (mCommissionMoney);
						mPayBank = (float) (mInvestMoney - mAccountMoney - mCommissionMoney);
						// 支付宝支付置0
						mPayAlipay = 0f;
						mBankCardPayMoneyTV.setText("" + mPayBank);
						mAlipayMoneyTV.setText("0.00");
					}
					
					if (mAlipayCB.isChecked()) {
						mPayAccount = (float) mAccountMoney;
						mPayCommission = (float) mCommissionMoney;
						mPayAlipay = (float) (mInvestMoney - mAccountMoney - mCommissionMoney);
						mPayBank = 0f;
						mAlipayMoneyTV.setText("" + mPayAlipay);
						mBankCardPayMoneyTV.setText("0.00");
					}
				}
				
			} else if (isChecked == true && !mAccountBalanceCB.isChecked()) {
				
				if (mGreaterCommission) {
					// 佣金满足支付
					mPayCommission = mInvestMoney;
					mPayAccount = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
					
				} else if (!mGreaterCommission) {
					// 佣金不足
					if (mBankCB.isChecked()) {
						mPayCommission = (float) (mCommissionMoney);
						mPayBank = (float) (mInvestMoney - mCommissionMoney);
						mPayAccount = 0.0f;
						mPayAlipay = 0f;
						mBankCardPayMoneyTV.setText("" + mPayBank);
						mAlipayMoneyTV.setText("0.00");
					}
					
					if (mAlipayCB.isChecked()) {
						mPayCommission = (float) mCommissionMoney;
						mPayAlipay = (float) (mInvestMoney - mCommissionMoney);
						mPayAccount = 0f;
						mPayBank = 0f;
						mAlipayMoneyTV.setText("" + mPayAlipay);
						mBankCardPayMoneyTV.setText("0.00");
					}
				}
				
			} else if (!isChecked && mAccountBalanceCB.isChecked()) {
				
				if (mGreaterAccount) {
					// 余额大于投资金额
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccount) {
					// 余额不足
					if (mBankCB.isChecked()) {
						mPayAccount = (float) mAccountMoney;
						mPayBank = (float) (mInvestMoney - mAccountMoney);
						mPayCommission = 0f;
						// 支付宝支付置0
						mPayAlipay = 0f;
						mBankCardPayMoneyTV.setText("" + mPayBank);
						mAlipayMoneyTV.setText("0.00");
					}
					
					if (mAlipayCB.isChecked()) {
						// 使用支付宝
						mPayAccount = (float) mAccountMoney;
						mPayAlipay = (float) (mInvestMoney - mAccountMoney);
						mPayCommission = 0f;
						mPayBank = 0f;
						mAlipayMoneyTV.setText("" + mPayAlipay);
						mBankCardPayMoneyTV.setText("0.00");
					}
				}
				
			} else if (!isChecked && !mAccountBalanceCB.isChecked()) {
				
				// 取消余额和佣金支付
				// 银行卡支付
				if (mBankCB.isChecked()) {
					mPayBank = mInvestMoney;
					mPayAccount = 0f;
					mPayCommission = 0f;
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("" + mPayBank);
					mAlipayMoneyTV.setText("0.00");
				}
				// 支付宝支付
				if (mAlipayCB.isChecked()) {
					mPayAlipay = mInvestMoney;
					mPayAccount = 0f;
					mPayCommission = 0f;
					mPayBank = 0f;
					mAlipayMoneyTV.setText("" + mPayAlipay);
					mBankCardPayMoneyTV.setText("0.00");
				}
			}
			break;
		
		case R.id.pay_bank_CB:
			// 银行卡支付
			if (!isChecked) {
				// 取消银行卡支付
				mBankCardPayMoneyTV.setText("0.00");
				mPayBank = 0f;
			}
			
			if (mAccountBalanceCB.isChecked() && mCommissionCB.isChecked()) {
				// 如果余额和佣金都被勾上
				if (mGreaterAccount) {
					// 余额满足支付
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (mGreaterAccountCommission) {
					// 余额和佣金相加满足
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mBankCardPayMoneyTV.setText("0.00");
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccountCommission && mBankCB.isChecked()) {
					// 余额和佣金相加不满足
					mPayAccount = (float) mAccountMoney;
					// The card branches here need the card box to be ticked, so unticking it with
					// short balances only zeroes mPayBank and leaves the balance shares as they
					// were.
					mPayCommission = (float) mCommissionMoney;
					mPayBank = (float) (mInvestMoney - mAccountMoney - mCommissionMoney);
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("" + mPayBank);
					mAlipayMoneyTV.setText("0.00");
				}
				
			} else if (mAccountBalanceCB.isChecked() && !mCommissionCB.isChecked()) {
				// 如果只使用余额
				if (mGreaterAccount) {
					// 余额大于投资金额
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccount && mBankCB.isChecked()) {
					// 余额不足
					mPayAccount = (float) mAccountMoney;
					mPayBank = (float) (mInvestMoney - mAccountMoney);
					mPayCommission = 0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("" + mPayBank);
					mAlipayMoneyTV.setText("0.00");
				}
				
			} else if (!mAccountBalanceCB.isChecked() && mCommissionCB.isChecked()) {
				// 如果只使用冻结佣金
				if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = 0.0f;
					mPayCommission = mInvestMoney;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterCommission && mBankCB.isChecked()) {
					// 佣金不足
					mPayCommission = (float) mCommissionMoney;
					mPayBank = (float) (mInvestMoney - mCommissionMoney);
					mPayAccount = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("" + mPayBank);
					mAlipayMoneyTV.setText("0.00");
				}
				
			} else if (!mAccountBalanceCB.isChecked() && !mCommissionCB.isChecked()) {
				// 如果仅仅使用银行卡支付（未使用冻结佣金和账户余额）
				if (mBankCB.isChecked()) {
					mPayBank = mInvestMoney;
					mPayAccount = 0f;
					mPayCommission = 0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("" + mPayBank);
					mAlipayMoneyTV.setText("0.00");
				}
			}
			
			if (isChecked) {
				// 取消支付宝支付
				mAlipayCB.setChecked(false);
				mAlipayMoneyTV.setText("0.00");
				mPayAlipay = 0f;
			}
			break;
		
		case R.id.pay_alipay_CB:
			// 支付宝支付
			if (!isChecked) {
				// 取消支付宝支付
				mPayAlipay = 0f;
				mAlipayMoneyTV.setText("0.00");
			}
			
			if (mAccountBalanceCB.isChecked() && mCommissionCB.isChecked()) {
				// 如果余额和佣金都被勾上
				if (mGreaterAccount) {
					// 余额满足支付
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (mGreaterAccountCommission) {
					// 余额和佣金相加满足
					mPayAccount = (float) (mAccountMoney);
					mPayCommission = (float) (mInvestMoney - mAccountMoney);
					mBankCardPayMoneyTV.setText("0.00");
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccountCommission && mAlipayCB.isChecked()) {
					// 余额和佣金相加不满足
					mPayAccount = (float) mAccountMoney;
					mPayCommission = (float) mCommissionMoney;
					mPayAlipay = (float) (mInvestMoney - mAccountMoney - mCommissionMoney);
					mPayBank = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("" + mPayAlipay);
					
				}
				
			} else if (mAccountBalanceCB.isChecked() && !mCommissionCB.isChecked()) {
				// 如果只使用余额
				if (mGreaterAccount) {
					// 余额大于投资金额
					mPayAccount = mInvestMoney;
					mPayCommission = 0.0f;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterAccount && mAlipayCB.isChecked()) {
					// 余额不足
					mPayAccount = (float) mAccountMoney;
					mPayAlipay = (float) (mInvestMoney - mAccountMoney);
					mPayCommission = 0f;
					mPayBank = 0f;
					mAlipayMoneyTV.setText("" + mPayAlipay);
					mBankCardPayMoneyTV.setText("0.00");
				}
				
			} else if (!mAccountBalanceCB.isChecked() && mCommissionCB.isChecked()) {
				// 如果只使用冻结佣金
				if (mGreaterCommission) {
					// 佣金满足支付
					mPayAccount = 0.0f;
					mPayCommission = mInvestMoney;
					mPayBank = 0.0f;
					// 支付宝支付置0
					mPayAlipay = 0f;
					mBankCardPayMoneyTV.setText("0.00");
					mAlipayMoneyTV.setText("0.00");
				} else if (!mGreaterCommission && mAlipayCB.isChecked()) {
					// 佣金不足
					mPayCommission = (float) mCommissionMoney;
					mPayAlipay = (float) (mInvestMoney - mCommissionMoney);
					mPayAccount = 0.0f;
					mPayBank = 0.0f;
					mAlipayMoneyTV.setText("" + mPayAlipay);
					mBankCardPayMoneyTV.setText("0.00");
				}
				
			} else if (!mAccountBalanceCB.isChecked() && !mCommissionCB.isChecked()) {
				// 如果仅仅使用支付宝支付（未使用冻结佣金和账户余额）
				if (mAlipayCB.isChecked()) {
					mPayAlipay = mInvestMoney;
					mPayAccount = 0f;
					mPayCommission = 0f;
					mPayBank = 0f;
					mAlipayMoneyTV.setText("" + mPayAlipay);
					mBankCardPayMoneyTV.setText("0.00");
				}
			}
			
			if (isChecked) {
				// 取消银行卡支付
				mBankCB.setChecked(false);
				mBankCardPayMoneyTV.setText("0.00");
				mPayBank = 0f;
			}
			break;
		
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Wraps the raw string returned by PayTask.pay and extracts its status field.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();
				
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					
					// The server is first asked for the order state two seconds later, without
					// blocking the thread that created mHandler.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// Starts the server-side polling loop of getAliPayResult and
							// resultCallBack.
							getAliPayResult();
						}
					}, 2000);
					
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showLongToast(TermsPaymentActivity.this, "支付结果确认中");
					} else {
						// 其他值为支付失败
						ToastUtil.showLongToast(TermsPaymentActivity.this, "支付失败");
					}
				}
				break;
			}
		};
	};
	
	public void payByAlipay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
				// hands its result string back through mHandler.
				PayTask alipay = new PayTask(TermsPaymentActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		
		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * 获取支付宝支付结果
	 */
	private void getAliPayResult() {
		// Each poll closes the previous waiting dialog and opens a new one, so only one is tracked
		// in mDialog at a time.
		closeDialog();
		
		mDialog = new WaitingDialog(this);
		mDialog.setDelay(1000 * 20);
		mDialog.setStyle(R.style.dialog);
		mDialog.showdialog(null);
		mDialog.setContent("支付宝支付结果验证中...");
		setOnDismiss();
		
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("sid", mOrderSid);
		m.put("rev", getCode());
		// Asks for the state of the order saved in mOrderSid by paymentCallBack.
		getNetService().send(1521, "result", "resultCallBack", m);
	}
	
	/**
	 * 获取支付结果回调
	 * 
	 * @param mgr
	 */
	public void resultCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			int state = mgr.getInt("state");
			
			// States 0 and 1 schedule another poll in 3 seconds (3 * 1000 ms), and 2 moves on to
			// settlement with the returned sno; any other state ends polling with no message.
			if (state == 0 || state == 1) {
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getAliPayResult();
					}
				}, 3 * 1000);
			} else if (state == 2) {
				// 成功
				String sno = mgr.getString("sno");
				toPay(sno);
			}
		} else {
			ToastUtil.showLongToast(TermsPaymentActivity.this, mgr.getMessage());
		}
	}
	
	private void toPay(String sno) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("sno", sno);
		m.put("rev", getCode());
		// Settlement request; its reply goes to toPayCallBack.
		getNetService().send(1531, "toPay", "toPayCallBack", m);
	}
	
	/**
	 * 结算回调
	 * 
	 * @param mgr
	 */
	public void toPayCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			closeDialog();
			
			Intent intent = new Intent(TermsPaymentActivity.this, PayResultActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP, and finish after it, leave the result screen in place of
			// this one; pay_account is passed only when the balance box was ticked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Entrance", 0);
			intent.putExtra("money", mInvestMoney);
			intent.putExtra("pay_account", mAccountBalanceCB.isChecked() ? mPayAccount : 0f);
			startActivity(intent);
			finish();
		} else {
			closeDialog();
			ToastUtil.showLongToast(TermsPaymentActivity.this, mgr.getMessage());
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending poll runnables and undelivered SDK messages so none run after the activity
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void closeDialog() {
		// Safe to call when no dialog is open; it clears mDialog so onKeyDown stops blocking keys.
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}
}
