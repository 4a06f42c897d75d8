/*
 * Collects the SMS verification code that finishes a registration: the UserReger passed in the
 * intent extra "reger" supplies the account and password for every request. Tapping the resend
 * label starts a 60-second TimeCount that disables and relabels it, and sends a new-code request
 * under the name "reger". Once at least four characters are typed, the next button calls
 * verifyCode, which sends the full registration behind a waiting dialog. The reply arrives in
 * register(Messager), which closes the dialog and, on success, opens MainTabActivity and stores
 * the credentials.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.bean.Messager;
import com.velnenix.bean.UserReger;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.util.AWatcher;
import com.velnenix.util.CUtils;
import com.velnenix.util.LogUtil;
import com.velnenix.util.SystemInfoUtil;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：注册验证码输入
 */

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.verify_code_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.verify_code_account_TV)
    private TextView mAccountTV;
    @InjectView(id = R.id.verify_code_ET)
    private EditText mCodeET;
    @InjectView(id = R.id.verify_code_get_TV)
    private TextView mCodeGetTV;
    @InjectView(id = R.id.verify_code_next_SB)
    private StandardButton mNextSB;
    private static final String TAG = "VerifyCodeActivity";
    private WaitingDialog mDialog;
    private TimeCount mTimeCount;
    /**
     * Set once in initData and read by every request and reply handler, so it must be filled
     * before any click can happen.
     */
    private UserReger reger = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);

        register(110, 3);

        // Both run inside onCreate, so listeners are attached and reger is read before the user
        // can tap anything.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the label after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        reger = (UserReger) getIntent().getSerializableExtra("reger");
        mAccountTV.setText(String.format("+86 - %s", reger.getAccount()));
        String account = reger.getAccount();
        // Only an 11-digit account is split 3-4-4, e.g. "12345678901" becomes "+86 - 123 4567
        // 8901"; any other length keeps the unsplit text set above.
        if (!TextUtils.isEmpty(account) && account.length() == 11) {
            String sub0 = (String) account.subSequence(0, 3);
            String sub1 = (String) account.subSequence(3, 7);
            String sub2 = (String) account.subSequence(7, 11);
            mAccountTV.setText(String.format("+86 - %s", sub0 + " " + sub1 + " "
                    + sub2));
        }

    }

    private void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.verify_code_title));
        mCodeGetTV.setOnClickListener(this);
        mTitleBar.setBackAction(new TitleBar.Action() {

            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            public int getDrawable() {
                return R.drawable.back;
            }
        });
        mCodeET.addTextChangedListener(new AWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Four or more characters enable next, and deleting below four disables it again,
                // so verifyCode cannot be reached with a shorter code.
                if (code.length() >= 4) {
                    mNextSB.setEnabled(true);
                } else {
                    mNextSB.setEnabled(false);
                }
            }
        });
        mNextSB.setOnEvent(new StandardButton.Event() {
            @Override
            public void onEvnent(View v) {
                verifyCode();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The label stays disabled until TimeCount.onFinish re-enables it, which blocks repeated
        // requests during the countdown.
        mCodeGetTV.setEnabled(false);
        // The old timer is cancelled first so two timers never update the label at once.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_get_TV:
                sendCode();

                // sendCode runs first, so the label is already disabled when the request goes out.
                sendCoder();
                break;
        }
    }

    private void sendCoder() {
        Map<String, Object> m = new HashMap<String, Object>(2);
        m.put("mobile", reger.getAccount());
        register(115, 1);
        // The string "sendCoderCallBack" names the method below that receives the reply, so the
        // two names must stay in step.
        getNetService().send(1151, "reger", "sendCoderCallBack", m);
    }

    public void sendCoderCallBack(Messager mgr) {
        // Only a non-zero code produces feedback; on success the countdown is the only visible
        // sign.
        if (mgr.getCode() != 0) {
            Toast.makeText(this, mgr.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        mDialog = new WaitingDialog(this);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        Map<String, Object> m = new HashMap<String, Object>(10);
        m.put("account", reger.getAccount());
        m.put("password", reger.getPassword());
        m.put("device", SystemInfoUtil.getDeviceId(this));
        m.put("model", Build.MODEL);
        m.put("sdk", Build.VERSION.SDK_INT);
        m.put("release", Build.VERSION.RELEASE);
        m.put("vcode", mCodeET.getText().toString());
        m.put("ups", reger.getUps());
        m.put("channel", Constant.CHANNEL);
        // The password is saved under "pwdtemp" before the request is sent, so it is stored
        // whether or not registration succeeds.
        CUtils.setPreString(this, "pwdtemp", reger.getPassword());
        register(110, 3);
        // "register" names register(Messager) below as the reply handler.
        getNetService().send(getCode(), "reg", "register", m);
    }

    public void register(Messager mgr) {
        // The dialog is dismissed before the result is checked, so it closes on success and on
        // failure alike.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        try {
            if (mgr.getCode() == 0) {
                // Navigation happens before the credentials are saved; if saving throws, the new
                // screen is already started and the error is only logged.
                toNext();
                CUtils.setPreString(Constant.CONTEXT, "account", reger.getAccount());
                CUtils.setPreString(Constant.CONTEXT, "password", reger.getPassword());
            } else {
                Toast.makeText(this, mgr.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void toNext() {
        Intent intent = new Intent(this, MainTabActivity.class);
        // CLEAR_TOP removes activities above an existing MainTabActivity in the task; this
        // activity does not call finish itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 60s倒数计时
     *
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and re-enables it, so a new code can be requested.
            mCodeGetTV.setText("发送");
            mCodeGetTV.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示秒数
            // Integer division truncates, e.g. 59400 ms left gives 59 and the label "重发(59秒)",
            // with the number and 秒 in the highlight colour.
            int s = (int) (millisUntilFinished / 1000);
            String html = "<font color='#858585'>重发(</font>"
                    + "<font color='#ff5b3b" + "'>" + s + "</font>"
                    + "<font color='#ff5b3b" + "'>" + "秒" + "</font>"
                    + "<font color='#858585'>)</font>";
            mCodeGetTV.setText(Html.fromHtml(html));
        }
    }

}
