/*
 * Collects a six-digit SMS code for a pending order, submits it, and then opens a follow-up screen
 * chosen by the "Entrance" extra. initView wires the confirm button, the length watcher and the
 * resend link, and starts a 60-second resend countdown. initData reads the order id, product id,
 * amount, product name and phone from the intent. commitCode sends the code as an "ebatong"
 * request, and commitCodeCallBack either opens the next screen or, for entrance 1, starts a second
 * "toPay" request whose callback opens the payment result. Both requests share mDialog, and back,
 * home and menu keys are ignored while it shows.
 */
package com.velnenix.act.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.financial.PayResultActivity;
import com.velnenix.act.financial.TermsPaymentActivity;
import com.velnenix.act.mine.assets.WithdrawDepositActivity;
import com.velnenix.bean.Messager;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class FinancialVerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.financial_verify_code_titlebar)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.financial_verify_tip_TV)
    private TextView mTipTV;
    @InjectView(id = R.id.financial_verify_code_send_TV)
    private TextView mSendTV;
    @InjectView(id = R.id.financial_verify_code_phone_TV)
    private TextView mPhoneTV;
    @InjectView(id = R.id.financial_verify_code_ET)
    private EditText mCodeET;
    @InjectView(id = R.id.financial_verify_code_sure_SB)
    private StandardButton mSureSB;
    /**
     * Only one countdown is kept; sendCode cancels the previous one before starting another.
     */
    private TimeCount mTimeCount;
    /**
     * Set by commitCode and toPay and cleared on their replies, so it is non-null only while a
     * request is awaited.
     */
    private WaitingDialog mDialog;

    /**
     * 手机号
     */
    private String mMobile;
    /**
     * 金额
     */
    private int mInvestMoney;
    /**
     * 产品名称
     */
    private String mProductName;
    /**
     * 产品或者充值单号
     */
    private String mSidProduct;
    /**
     * 1是充值，0是投资，2是充值成功，3是提现,4是绑卡，5是充值（爱贝）
     */
    private int mEntrance = 0;
    /**
     * Only forwarded to TermsPaymentActivity when entrance is 0.
     */
    private boolean mSupportPayCommission = false;
    /**
     * Sent as "sid" in both the resend and the verify requests, and null when the caller sent no
     * "sid_order".
     */
    private String mSidOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(151, 2);
        setContentView(R.layout.activity_pay_financial_verify_code);
        // initView uses none of the intent fields, so running it before initData is harmless.
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("填写验证码");
        //返回按钮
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
        //确定
        mSureSB.setOnEvent(new StandardButton.Event() {
            @Override
            public void onEvnent(View v) {
                commitCode();
            }

        });
        mCodeET.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly six characters, and commitCode repeats the
                // same check before sending.
                if (s.toString().length() == 6) {
                    mSureSB.setEnabled(true);
                } else {
                    mSureSB.setEnabled(false);
                }
            }
        });
        mSendTV.setOnClickListener(this);
        // On open this only starts the countdown with the resend link disabled. No request is sent
        // until the link is tapped and recode runs.
        sendCode();
    }

    private void initData() {
        Intent intent = getIntent();
        mEntrance = intent.getIntExtra("Entrance", 0);
        mSupportPayCommission = intent.getBooleanExtra("pay_commission", false);
        mSidOrder = intent.getStringExtra("sid_order");
        mSidProduct = intent.getStringExtra("sid_product");
        mMobile = intent.getStringExtra("mobile");
        if (!TextUtils.isEmpty(mMobile)) {
            // An 11-character number is masked as first three and last four digits, so
            // "13812345678" shows "+86 - 138 **** 5678". Any other length leaves the phone label
            // as laid out.
            if (mMobile.length() == 11) {
                String f = (String) mMobile.subSequence(0, 3);
                String l = (String) mMobile.subSequence(7, 11);
                mPhoneTV.setText(String.format("+86 - %s", f + " **** " + l));
            }
        }
        // Defaults to 0 when absent, and is then passed on as "money" to the result screens.
        mInvestMoney = intent.getIntExtra("money", 0);
        mProductName = intent.getStringExtra("name");
        String html = "<font color='#999999'>为了保障您的资金安全，该笔交易需要短信验证，我们已将(</font><font color='#ff5b3b'>验证码</font><font color='#999999'>发送至：</font>";
        mTipTV.setText(Html.fromHtml(html));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.financial_verify_code_send_TV:
                sendCode();
                // A tap first restarts the countdown, which disables the link again, and then asks
                // the server to resend the code for mSidOrder.
                recode();
                break;
            default:
                break;
        }
    }


    private void sendCode() {
        mSendTV.setEnabled(false);
        // Cancelling the old timer keeps two timers from both writing to mSendTV and re-enabling
        // it at different times.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // Counts 60 seconds with one tick per second.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        mTimeCount.start();
    }

    private void recode() {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("sid", mSidOrder);
        getNetService().send(getCode(), "recode", "recodeCallBack", m);
    }

    public void recodeCallBack(Messager mgr) {
        // Only failures are reported; success gives no feedback beyond the countdown already
        // running.
        if (mgr.getCode() != 0) {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    /**
     * Re-enables the confirm button whenever the waiting dialog is dismissed, not only when
     * commitCodeCallBack runs.
     */
    private void setOnDismiss() {
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSureSB.setEnabled(true);
            }
        });
    }

    //校验验证码
    private void commitCode() {

        String code = mCodeET.getText().toString();
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.showShortToast(this, R.string.finanncial_verify_code_error_tip);
            return;
        }
        // Disabled so that a second tap cannot send another verify request while one is pending.
        mSureSB.setEnabled(false);
        mDialog = new WaitingDialog(this);
        mDialog.setDelay(10000);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        mDialog.setContent("验证码校验中...");
        // Must run after showdialog, because it reaches the dialog through mDialog.getDialog().
        setOnDismiss();
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("sid", mSidOrder);
        m.put("code", SUtils.parseEmpty(mCodeET.getText()));
        getNetService().send(getCode(), "ebatong", "commitCodeCallBack", m);
    }

    public void commitCodeCallBack(Messager mgr) {
        mSureSB.setEnabled(true);
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        // Codes 0 and 1 both count as success; any other code shows the server message and keeps
        // this screen.
        if (mgr.getCode() == 0 || mgr.getCode() == 1) {
            Intent intent = null;
            if (mEntrance == 0) {
                intent = new Intent(this, TermsPaymentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("money", mInvestMoney);
                intent.putExtra("name", mProductName);
                intent.putExtra("sid_product", mSidProduct);
                intent.putExtra("pay_commission", mSupportPayCommission);
            } else if (mEntrance == 1) {
                // If the reply has no "sno", the method returns without navigating, and the dialog
                // is already closed, so the user stays here.
                if (mgr.contains("sno")) {
                    String sno = mgr.getString("sno");
                    toPay(sno);
                }
                // 等待支付结果回调后再跳转
                return;
            } else if (mEntrance == 5) {
                //爱贝支付
                intent = new Intent(this, PayResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Result-screen entrance values differ from this screen's: entrance 5 passes 2,
                // entrance 2 passes 1, and toPayCallBack passes 0.
                intent.putExtra("Entrance", 2);
                intent.putExtra("money", mInvestMoney);
            } else if (mEntrance == 3) {
                intent = new Intent(this, WithdrawDepositActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (mEntrance == 4) {
                intent = new Intent(this, MineBankCardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (mEntrance == 2) {
                intent = new Intent(this, PayResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Entrance", 1);
                intent.putExtra("money", mInvestMoney);
            }
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    /**
     * Replaces mDialog with a new waiting dialog with a 20-second delay, and puts this screen's
     * own code in the request as "rev".
     */
    private void toPay(String sno) {
        mDialog = new WaitingDialog(this);
        mDialog.setDelay(20000);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        mDialog.setContent("银行卡支付结果验证中...");
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("sno", sno);
        m.put("rev", getCode());
        getNetService().send(1531, "toPay", "toPayCallBack", m);
    }

    /**
     * Code 0 closes the waiting dialog and opens the result screen. Other codes close it and show
     * the server message.
     */
    public void toPayCallBack(Messager mgr) {
        if (mgr.getCode() == 0) {
            closeDialog();
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Entrance", 0);
            intent.putExtra("money", mInvestMoney);
            startActivity(intent);
            finish();
        } else {
            closeDialog();
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    /**
     * Null-checked because both success and failure paths call it.
     */
    private void closeDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the waiting dialog shows, these three keys are consumed so the user cannot leave
        // mid-request; other keys and the no-dialog case fall through.
        if (mDialog != null && mDialog.getDialog().isShowing() && (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating mSendTV after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Resets the label and re-enables the resend link once the 60 seconds end.
            mSendTV.setText("发送");
            mSendTV.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 59,400 ms remaining shows as 59.
            int s = (int) (millisUntilFinished / 1000);
            String html = "<font color='#858585'>重发(</font><font color='#ff5b3b'>" + s + "</font><font color='#ff5b3b'>秒</font><font color='#858585'>)</font>";
            mSendTV.setText(Html.fromHtml(html));
        }
    }
}
