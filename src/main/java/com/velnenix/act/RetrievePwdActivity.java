/*
 * Recovers a password in two server steps: request a code for a mobile number, then check the
 * mobile and code together. A successful check opens AgainSetupPasswordActivity with both values.
 * Watchers on the two fields set mMobileValid and mVCodeValid, and setEnabledNext enables the next
 * button only when both are true. The send link runs its own check and starts a 60-second
 * TimeCount that keeps the link disabled while it counts down. Replies come back through onChker
 * and sendCoderCallBack.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.velnenix.R;
import com.velnenix.bean.Messager;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.StrUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class RetrievePwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.retrieve_pwd_titlebar)
    private TitleBar retrieve_pwd_titlebar;
    @InjectView(id = R.id.retrieve_pwd_mobile_ed)
    private OverrideEditText retrieve_pwd_mobile_ed;
    @InjectView(id = R.id.retrieve_pwd_qr_code_et)
    private OverrideEditText retrieve_pwd_qr_code_et;
    @InjectView(id = R.id.retrieve_pwd_next_SB)
    private StandardButton retrieve_pwd_next_tv;
    @InjectView(id = R.id.retrieve_pwd_send_tv)
    private OverrideTextView retrieve_pwd_send_tv;
    private TimeCount mTimeCount;
    /**
     * True only while the trimmed mobile text is 11 characters and BUtils.isMobile accepts it.
     */
    private boolean mMobileValid = false;
    /**
     * True only while the code text is exactly 6 characters long.
     */
    private boolean mVCodeValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown, so its callbacks do not update the send link after the screen
        // is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        retrieve_pwd_titlebar.setTitle("找回密码");
        retrieve_pwd_titlebar.setBackAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        // This timer is never started; sendCode cancels it and builds a fresh one on every send.
        mTimeCount = new TimeCount(60 * 1000, 1 * 1000);
        retrieve_pwd_send_tv.setOnClickListener(this);

        retrieve_pwd_qr_code_et.addTextChangedListener(new ITextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Length alone decides, with no trimming or digit check: 6 characters is
                    // valid, while 5 or 7 is not.
                    if (s.length() == 6) {
                        mVCodeValid = true;
                    } else {
                        mVCodeValid = false;
                    }
                } else {
                    mVCodeValid = false;
                }
                setEnabledNext();
            }
        });
        retrieve_pwd_mobile_ed.addTextChangedListener(new ITextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString().trim();
                // Each edit that leaves 11 characters rejected by BUtils.isMobile shows a long
                // toast again.
                if (account.length() == 11) {
                    if (!BUtils.isMobile(account)) {
                        ToastUtil.showLongToast(RetrievePwdActivity.this, R.string.phone_errors);
                        mMobileValid = false;
                    } else {
                        mMobileValid = true;
                    }
                } else {
                    mMobileValid = false;
                }
                setEnabledNext();
            }
        });
        retrieve_pwd_next_tv.setOnEvent(new StandardButton.Event() {

            @Override
            public void onEvnent(View v) {
                // Sends both fields untrimmed, exactly as typed; the reply arrives in onChker.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("mobile", retrieve_pwd_mobile_ed.getText().toString());
                map.put("vcode", retrieve_pwd_qr_code_et.getText().toString());
                register(115, 1);
                getNetService().send(1151, "chker", "onChker", map);

            }
        });

    }

    private void setEnabledNext() {
        if (mMobileValid && mVCodeValid) {
            retrieve_pwd_next_tv.setEnabled(true);
        } else {
            retrieve_pwd_next_tv.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pwd_send_tv:
                // The send link uses StrUtil.isMobileNo, not the BUtils.isMobile check used by the
                // watcher. All three failures show the same toast.
                String mobile = SUtils.parseEmpty(retrieve_pwd_mobile_ed.getText());
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShortToast(this, R.string.check_phone);
                } else if (mobile.length() < 11) {
                    ToastUtil.showShortToast(this, R.string.check_phone);
                } else if (!StrUtil.isMobileNo(mobile)) {
                    ToastUtil.showShortToast(this, R.string.check_phone);
                } else {
                    // The countdown starts before the request goes out and does not depend on the
                    // reply. If the send fails, the link still stays disabled until the 60 seconds
                    // end.
                    sendCode();
                    sendCoder();
                }
                break;
            default:
                break;
        }
    }

    public void onChker(Messager mgr) {
        if (mgr.getCode() == 0) {
            // A code of 0 passes the same mobile and code text to the next screen. Any other code
            // shows the server's message and keeps the user here.
            Intent intent = new Intent(this, AgainSetupPasswordActivity.class);
            intent.putExtra("account", retrieve_pwd_mobile_ed.getText().toString());
            intent.putExtra("vcode", retrieve_pwd_qr_code_et.getText().toString());
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }

    }

    /**
     * 禁用发送按钮并开始倒计时
     */
    private void sendCode() {
        retrieve_pwd_send_tv.setEnabled(false);
        // Cancels the old timer first, so two timers never write to the send link at the same
        // time.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(60 * 1000, 1 * 1000);
        mTimeCount.start();
    }

    /**
     * 异步拉取验证码
     */
    private void sendCoder() {

        Map<String, Object> m = new HashMap<String, Object>(2);
        m.put("mobile", retrieve_pwd_mobile_ed.getText().toString());
        register(115, 1);
        getNetService().send(1151, "coder", "sendCoderCallBack", m);
    }

    public void sendCoderCallBack(Messager mgr) {
        // Success stays silent; only a nonzero code shows the server's message.
        if (mgr.getCode() != 0) {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    /**
     * Counts down 60 seconds in 1-second steps, showing the seconds left on the send link. When it
     * finishes, it restores the "发送" label and re-enables the link.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            retrieve_pwd_send_tv.setText("发送");
            retrieve_pwd_send_tv.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 42,700 ms left gives s = 42, shown
            // as "重发(42秒)" with the number and unit in a second colour.
            int s = (int) (millisUntilFinished / 1000);
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("<font color='#858585'>");
            sBuffer.append("重发(");
            sBuffer.append("</font>");
            sBuffer.append("<font color='#ff5b3b'>");
            sBuffer.append(s);
            sBuffer.append("</font>");
            sBuffer.append("<font color='#ff5b3b'>");
            sBuffer.append("秒");
            sBuffer.append("</font>");
            sBuffer.append("<font color='#858585'>");
            sBuffer.append(")");
            sBuffer.append("</font>");
            retrieve_pwd_send_tv.setText(Html.fromHtml(sBuffer.toString()));
        }

    }

}
