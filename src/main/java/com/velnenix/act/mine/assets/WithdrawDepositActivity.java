/*
 * Withdrawal screen that shows the user's bank card, takes an amount and a payment password, and
 * sends a withdrawal request. The card comes from the local store in FinanceBBService, looked up
 * by account uid. If no card is stored there, the screen fetches cards remotely and reads the
 * store again in cardCallBack. Picking another card goes through MineBankCardActivity and returns
 * through onActivityResult. The next button opens a PasswordDialog whose confirm calls
 * withdrawals(), and withdrawalsCallBack stores the returned balance on the account and closes the
 * screen.
 */
package com.velnenix.act.mine.assets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.Listener.INegativeClickListener;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.pay.MineBankCardActivity;
import com.velnenix.bean.Messager;
import com.velnenix.bean.PasswordInfo;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.PasswordDialog;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: WithdrawDepositActivity
 * @Description：提现
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.withdraw_deposit_titlebar)
	private TitleBar mTitleBar;
    @InjectView(id = R.id.withdraw_deposit_time_TV)
	private TextView mTimeTV;
    @InjectView(id = R.id.withdraw_deposit_choose_bank_card_RL)
	private RelativeLayout mChooseBankCardRL;
    @InjectView(id = R.id.withdraw_deposit_bank_name_TV)
	private TextView mBankNameTV;
    @InjectView(id = R.id.withdraw_deposit_money_ET)
	private EditText mMoneyET;
    @InjectView(id = R.id.withdraw_deposit_next_SB)
	private StandardButton mNextSB;

    /**
     * Local bank-card store, queried by uid and by mark; it must be set before onCreate runs,
     * because getLocalData dereferences it directly.
     */
    private FinanceBBService financeBBService;
	private PasswordDialog mPasswordDialog;
	/**
	 * Currently selected card; while null the amount watcher keeps the next button disabled.
	 */
	private MyBankInfo mInfo;
	private String mMark;
	private WaitingDialog mDialog;
	
	public FinanceBBService getFinanceBBService() {
		return financeBBService;
	}

	public void setFinanceBBService(FinanceBBService financeBBService) {
		this.financeBBService = financeBBService;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(125, 1);
		setContentView(R.layout.activity_assets_withdraw_deposit);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("提现");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				WithdrawDepositActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mNextSB.setOnEvent(new StandardButton.Event() {

			@Override
			public void onEvnent(View v) {
				// A new dialog is built on every tap, so the dialog that withdrawals() reads the
				// password from is always the one whose confirm was pressed.
				mPasswordDialog = new PasswordDialog(WithdrawDepositActivity.this);
			    PasswordInfo info = new PasswordInfo();
			    info.setMoney(mMoneyET.getText().toString());
				mPasswordDialog.showdialog(info);
				mPasswordDialog.setTitle("提现").setConfirm("确认支付密码");
		        mPasswordDialog.setPositiveClickListener(new IPositiveClickListener() {

					@Override
					public void onPositiveClick() {
						withdrawals();
					}
				});
		        mPasswordDialog.setNegativeClickListener(new INegativeClickListener() {

					// Cancelling does nothing and leaves the button state as it is.
					@Override
					public void onNegativeClick() {}
				});
			}
		});
		mMoneyET.addTextChangedListener(new ITextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// The button is enabled only when the field has text and a card is loaded, e.g.
				// "5" with mInfo null stays disabled; this is rechecked only when the text
				// changes.
				int length = s.toString().length();
				if (length > 0 && mInfo != null) {
					mNextSB.setEnabled(true);
				}else {
					mNextSB.setEnabled(false);
				}
			}
			
		});
		mChooseBankCardRL.setOnClickListener(this);
	}

	private void initData() {
		getLocalData();
		// The remote fetch runs only when nothing is stored locally; its callback reloads from the
		// local store rather than reading the reply.
		if (mInfo == null) {
			getRemoteData();
		}
	}

	private void getLocalData() {
		mInfo = getFinanceBBService().getMyBanksByUid(Constant.ACCOUNT.getUid());
		if (mInfo != null) {
			mMark = mInfo.getMark();
			// Masks the number to the bank name, "****" and the last four digits, e.g. card ending
			// 5678 shows as "Name****5678".
			int len = mInfo.getCard().length();
			String card = mInfo.getCard().substring(len - 4);
			mBankNameTV.setText(mInfo.getName() + "****" + card);
			mMoneyET.setHint("当前账户余额" + BUtils.formatDouble2(Constant.ACCOUNT.getMb()));
		}
	}
	
	private void getRemoteData() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("rev", getCode());
			getNetService().send(1511, "cards", "cardCallBack", params);
		} finally {
			params.clear();
		}
	}

	public void cardCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			getLocalData();
		}else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_deposit_choose_bank_card_RL:
			Intent intent = new Intent(this, MineBankCardActivity.class);
			// Entrance 3 tells the card list how it was opened; the pick comes back under request
			// code 100.
			intent.putExtra("Entrance", 3);
			startActivityForResult(intent, 100);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			// Only result code 1 changes the card; the card is looked up by the returned mark and
			// shown only if it is found.
			if (resultCode == 1) {
				mMark = data.getStringExtra("mark");
				mInfo = getFinanceBBService().getMyBanksByMark(mMark);
				if (mInfo != null) {
					int len = mInfo.getCard().length();
					String card = mInfo.getCard().substring(len - 4);
					mBankNameTV.setText(mInfo.getName() + "****" + card);
				}
			}
			break;

		default:
			break;
		}
	}
	
	private void setOnDismiss() {
		// Re-enables the next button whenever the waiting dialog closes, whichever path closes it.
		mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mNextSB.setEnabled(true);
			}
		});
	}

	private void withdrawals() {
		// Only the length is checked here; any six-character password is sent.
		if (mPasswordDialog.getPassword().length() != 6) {
			ToastUtil.showShortToast(this, "请填写6位支付密码~~~");
		}else {
			mDialog = new WaitingDialog(WithdrawDepositActivity.this);
			mDialog.setDelay(20000);
			mDialog.setStyle(R.style.dialog);
			mDialog.showdialog(null);
			mDialog.setContent("提现中...");
			setOnDismiss();
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("card", mInfo.getCard());
			// Amount text goes through parseEmpty and then parseDouble, e.g. "12.5" becomes 12.5.
			m.put("money", Double.parseDouble(SUtils.parseEmpty(mMoneyET.getText())));
			m.put("pwd", mPasswordDialog.getPassword());
			getNetService().send(getCode(), "withdrawals", "withdrawalsCallBack", m);
		}
	}
	
	public void withdrawalsCallBack(Messager mgr) {
		// Cancelling first fires the dismiss listener, so the button is re-enabled on success and
		// failure alike.
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
		if (mgr.getCode() == 0) {
			// The "rmb" value from the reply becomes both the mb and the money fields of the
			// account.
			double balance = mgr.getDouble("rmb");
			Constant.ACCOUNT.setMb(balance);
			Constant.ACCOUNT.setMoney(balance);
			finish();
		}else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
