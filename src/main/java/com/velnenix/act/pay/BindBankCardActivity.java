/*
 * Form for binding a debit card, whose fields and follow-up depend on the mode passed in the
 * starting intent. initData reads the Entrance and pay_password extras and hides the rows that
 * mode does not use. The bank is picked in ChooseBankActivity, which sets the logo, name, mark and
 * bid. Submitting runs bindBankCard, which requires a bid, shows a waiting dialog, runs validity()
 * and sends an "ebinding" request. bindBankCardCallBack then opens FinancialVerifyCodeActivity
 * with extras chosen by the mode, while onKeyDown blocks leaving during the request.
 */
package com.velnenix.act.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.WebBrowseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.util.BUtils;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideRelativeLayout;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BindBankCardActivity
 * @Description：绑定储蓄卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.bind_bank_card_titlebar)
	private TitleBar mTitleBar;
    @InjectView(id = R.id.bind_bank_card_tip_TV)
	private TextView mTipTV;
    @InjectView(id = R.id.bind_bank_card_owner_ET)
	private EditText mOwnerET;
    @InjectView(id = R.id.bind_bank_card_idCard_ET)
	private EditText mIdCardET;
    @InjectView(id = R.id.bind_bank_card_bank_name_ET)
	private EditText mBankNameET;
    @InjectView(id = R.id.bind_bank_card_bank_card_ET)
	private EditText mBankCardET;
    @InjectView(id = R.id.bind_bank_card_phone_ET)
	private EditText mPhoneET;
    @InjectView(id = R.id.bind_bank_card_agree_pay_protocol_CB)
	private CheckBox mAgreeProtocolCB;
    @InjectView(id = R.id.bind_bank_card_read_pay_protocol_TV)
	private TextView mReadProtocolTV;
    @InjectView(id = R.id.bind_bank_card_SB)
	private StandardButton mSureSB;
    /**
     * mGone1V through mGone4V are hidden together for Entrance 1; mGone4V is the amount row, which
     * is why validity() skips the amount check in that mode.
     */
    @InjectView(id = R.id.bind_bank_card_line1_V)
	private View mGone1V;
    @InjectView(id = R.id.bind_bank_card_line2_V)
	private View mGone2V;
    @InjectView(id = R.id.bind_bank_card_line3_V)
	private View mGone3V;
    @InjectView(id = R.id.bind_bank_card_money_LL)
	private View mGone4V;
    @InjectView(id = R.id.bind_bank_card_bank_logo_IV)
	private ImageView mBankLogoIV;
    @InjectView(id = R.id.bind_bank_card_choose_bank_IV)
	private OverrideRelativeLayout mChooseBankIV;
    @InjectView(id = R.id.bind_bank_card_money_ET)
	private EditText mMoneyET;
    @InjectView(id = R.id.bind_bank_card_password_ET)
	private EditText mPasswordET;
    /**
     * mGone5V and mGone6V form the password row, hidden when pay_password is 0.
     */
    @InjectView(id = R.id.bind_bank_card_password_RL)
	private View mGone5V;
    @InjectView(id = R.id.bind_bank_card_line4_V)
	private View mGone6V;
    @InjectView(id = R.id.bind_bank_card_see_password_CB)
	private CheckBox mSeePasswordCB;
    
	/**
	 * Investment amount, product name and product sid are only passed on to the verify screen when
	 * Entrance is 0.
	 */
	private int mInvestMoney;
	private String mProductName;
	private String mSidProduct;
	/**
	 * When 1, validity() requires a password of exactly six characters.
	 */
	private int mPayPassword;
	private int mEntrance;
	/**
	 * Amount sent in place of the amount field when Entrance is 1.
	 */
	private int mMoneyRecharge;
	private ImageLoader loader = null;
	private WaitingDialog mDialog;
	/**
	 * mark and bid are set from the bank chooser's result; a bid of 0 means no bank was picked,
	 * and bindBankCard refuses to submit.
	 */
	private String mark = "";
	private int bid = 0;
	private boolean mSupportPayCommission = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(151, 1);
		setContentView(R.layout.activity_pay_bind_bank_card);
		loader = ImageLoader.getInstance();
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("绑定储蓄卡");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				BindBankCardActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mSureSB.setOnEvent(new StandardButton.Event() {

			@Override
			public void onEvnent(View v) {
				bindBankCard();
			}
		});
		mSeePasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					// Checked shows the password in plain text; unchecked masks it again.
					mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else {
					mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		mChooseBankIV.setOnClickListener(this);
		mBankNameET.setOnClickListener(this);
		mReadProtocolTV.setOnClickListener(this);
	}
	
	private void initData() {
		Intent intent = getIntent();
		//是否有购买提成
		mSupportPayCommission = intent.getBooleanExtra("pay_commission", false);
		mInvestMoney = intent.getIntExtra("money", 0);
		mProductName = intent.getStringExtra("name");
		mSidProduct = intent.getStringExtra("sid_product");
		mPayPassword = intent.getIntExtra("pay_password", 0);
		mEntrance = intent.getIntExtra("Entrance", 0);
		mMoneyRecharge = intent.getIntExtra("money_recharge", 0);
		//0=投资，1=充值
		if (mEntrance == 0) {
			// Entrance 0 keeps every row; 1 hides the amount row and its lines; 2 keeps them but
			// shows the same tip as 1; any other value leaves the layout's default tip.
			mTipTV.setText(R.string.bind_bank_card_tip);
		}else if (mEntrance == 1) {
			mTipTV.setText(R.string.bind_bank_card_tip3);
			mGone1V.setVisibility(View.GONE);
			mGone2V.setVisibility(View.GONE);
			mGone3V.setVisibility(View.GONE);
			mGone4V.setVisibility(View.GONE);
		}else if (mEntrance == 2) {
			mTipTV.setText(R.string.bind_bank_card_tip3);
		}
		
		//0=不需要支付密码，1=需要填写支付密码
		if (mPayPassword == 0) {
			// With pay_password 0 the password row is hidden; with 1 the empty branch leaves it
			// visible.
			mGone5V.setVisibility(View.GONE);
			mGone6V.setVisibility(View.GONE);
		}else if (mPayPassword == 1) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_card_choose_bank_IV:
		case R.id.bind_bank_card_bank_name_ET:
			Intent in = new Intent(this, ChooseBankActivity.class);
			// Sends the current mark, which is empty until a bank has been chosen.
			in.putExtra("mark", mark);
			startActivityForResult(in, 100);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.bind_bank_card_read_pay_protocol_TV:
			Intent inte = new Intent(this, WebBrowseActivity.class);
		    inte.putExtra("title", "快捷支付服务协议");
		    inte.putExtra("url", "http://www.site.example/dat/agreement.html");
			startActivity(inte);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			// Only result code 1 fills in the bank; a missing "bid" extra falls back to 0, which
			// keeps submission blocked.
			if (resultCode == 1) {
				String logo = data.getStringExtra("logo");
				loader.displayImage(PictureUtils.getWNJRBankPicUri(logo), mBankLogoIV);
				mBankLogoIV.setVisibility(View.VISIBLE);
				String name = data.getStringExtra("name");
				mBankNameET.setText(name);
				mark = data.getStringExtra("mark");
				bid = data.getIntExtra("bid", 0);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Disables the submit button up front; on a false result bindBankCard turns it back on. Checks
	 * run in order and the first failure shows its toast. Outside Entrance 1 the amount must be at
	 * least 2, so "1" fails and "2" passes. The password is checked only when mPayPassword is 1.
	 */
	private boolean validity() {
		boolean b=false;
		mSureSB.setEnabled(false);
		if (mEntrance != 1) {
			if (TextUtils.isEmpty(mMoneyET.getText().toString())) {
				ToastUtil.showShortToast(this, R.string.validity_money_error_tip);
				return b;
			}else if (BUtils.toInt(mMoneyET.getText().toString()) < 2) {
				ToastUtil.showShortToast(this, R.string.validity_money_error_tip);
				return b;
			}
		}
		
		if (TextUtils.isEmpty(mOwnerET.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.validity_owner_error_tip);
		}else if (TextUtils.isEmpty(mIdCardET.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.bind_bank_card_idCard_hint);
		}else if (TextUtils.isEmpty(mBankNameET.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.bind_bank_card_bank_name_hint);
		}else if (TextUtils.isEmpty(mBankCardET.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.bind_bank_card_bank_card_hint);
		}else if (TextUtils.isEmpty(mPhoneET.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.bind_bank_card_phone_hint);
		}else if (!BUtils.isMobile(mPhoneET.getText().toString())) {
			ToastUtil.showShortToast(this, R.string.validity_phone_error_tip);
		}else if (mPayPassword == 1 && (TextUtils.isEmpty(mPasswordET.getText().toString()) || mPasswordET.getText().toString().length() != 6)) {
			ToastUtil.showShortToast(this, R.string.bind_bank_card_password_hint);
		}else if (!mAgreeProtocolCB.isChecked()) {
			ToastUtil.showShortToast(this, R.string.validity_pay_protocol_error_tip);
		}else {
			b = true;
		}
		return b;
	}
	
	private void setOnDismiss() {
		mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mSureSB.setEnabled(true);
			}
		});
	}
	
	private void bindBankCard() {
		// The bank check runs before anything else, so no dialog appears until a bank is picked.
		if (bid <= 0) {
			ToastUtil.showShortToast(this, "请选择银行卡");
		}else {
			// The waiting dialog opens before validation and is torn down again if validation
			// fails.
			mDialog = new WaitingDialog(BindBankCardActivity.this);
			mDialog.setDelay(20000);
			mDialog.setStyle(R.style.dialog);
			mDialog.showdialog(null);
			mDialog.setContent("银行卡绑定中...");
			if (!validity()) {
				mSureSB.setEnabled(true);
				// The dismiss listener is not attached yet on this path, so the button is
				// re-enabled directly above.
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;	
				}
			}else {
				// Attached only once the request will be sent, so closing the dialog later
				// re-enables the button.
				setOnDismiss();
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("tid", 1);
				
				if (mEntrance == 1) {
					// For Entrance 1 the amount field is hidden, so the amount comes from the
					// intent. Otherwise the field is parsed as an integer, and validity() has
					// already checked that it is not empty.
					m.put("money", mMoneyRecharge);
				}else {
					m.put("money", Integer.parseInt(mMoneyET.getText().toString()));
				}
				
				m.put("idname", SUtils.parseEmpty(mOwnerET.getText()));
				m.put("idcard", SUtils.parseEmpty(mIdCardET.getText()));
				m.put("bank", bid);
				m.put("card", SUtils.parseEmpty(mBankCardET.getText()));
				m.put("mobile", SUtils.parseEmpty(mPhoneET.getText()));
				// The password is sent in every mode, including when its row is hidden.
				m.put("password", SUtils.parseEmpty(mPasswordET.getText()));
				getNetService().send(getCode(), "ebinding", "bindBankCardCallBack", m);
			}
		}
	}
	
	public void bindBankCardCallBack(Messager mgr) {
		// Cancelling the dialog runs its dismiss listener, which re-enables the submit button.
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;	
		}
		if (mgr.getCode() == 0) {
			// The sid and mobile in the reply go to the verify screen. Entrance 0 passes on the
			// product details with Entrance 0, 1 passes the recharge amount with Entrance 5, and 2
			// passes Entrance 4. Any other mode starts the screen with no extras.
			Intent intent = new Intent(this, FinancialVerifyCodeActivity.class);
			if (mEntrance == 0) {
				intent.putExtra("sid_order", mgr.getString("sid"));
				intent.putExtra("mobile", mgr.getString("mobile"));
				intent.putExtra("sid_product", mSidProduct);
				intent.putExtra("money", mInvestMoney);
				intent.putExtra("name", mProductName);
				intent.putExtra("Entrance", 0);
				intent.putExtra("pay_commission", mSupportPayCommission);	
			}else if (mEntrance == 1) {
				intent = new Intent(this, FinancialVerifyCodeActivity.class);
				intent.putExtra("sid_order", mgr.getString("sid"));
				intent.putExtra("mobile", mgr.getString("mobile"));
				intent.putExtra("money", mMoneyRecharge);
				intent.putExtra("Entrance", 5);
			}else if (mEntrance == 2) {
				intent.putExtra("sid_order", mgr.getString("sid"));
				intent.putExtra("mobile", mgr.getString("mobile"));
				intent.putExtra("Entrance", 4);	
			}
				
			startActivity(intent);
			finish();
		}else if (mgr.getCode() == -1) {
			// Only code -1 shows the server message; other nonzero codes show nothing.
			mSureSB.setEnabled(true);
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the waiting dialog is showing, home, back and menu are consumed, so the user
		// cannot leave in the middle of a request.
		if (mDialog != null && mDialog.getDialog().isShowing()) {
			if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);	
	}
}
