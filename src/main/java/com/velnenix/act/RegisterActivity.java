/*
 * Collects a phone account, a password and an optional recommender number for sign-up, then hands
 * them to VerifyCodeActivity as a UserReger. Two text watchers keep the flags isAccountValid and
 * isPasswordValid current, and setEnabledNext turns the next button on only when both are true.
 * The account flag is set true only by receiveCheckPhone, the reply to a "chkAcc" request that the
 * account watcher sends once the text passes the local format check. next() checks every field
 * again before building the UserReger, so the button state alone never decides what is submitted.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.act.mine.PrivacyActivity;
import com.velnenix.bean.Messager;
import com.velnenix.bean.UserReger;
import com.velnenix.inject.InjectView;
import com.velnenix.util.AWatcher;
import com.velnenix.util.BUtils;
import com.velnenix.util.LogUtil;
import com.velnenix.util.Md5;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    @InjectView(id = R.id.register_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.register_account_ET)
    private OverrideEditText mAccountET;
    @InjectView(id = R.id.register_account_error_tip_TV)
    private TextView mErroTipTV;
    @InjectView(id = R.id.register_set_password_ET)
    private OverrideEditText mPasswordET;
    @InjectView(id = R.id.register_see_set_password_CB)
    private CheckBox mSeePasswordCB;
    @InjectView(id = R.id.register_recommended_ET)
    private OverrideEditText mRecommendedET;
    @InjectView(id = R.id.register_privacy_policy_tv)
    private TextView mPrivacyPolicyTV;
    @InjectView(id = R.id.register_next_SB)
    private StandardButton mNextSB;

    /**
     * Set only by the account watcher (to false) and by receiveCheckPhone (to either value).
     */
    private boolean isAccountValid = false;
    /**
     * True when the password has at least 6 characters; the account watcher never touches it.
     */
    private boolean isPasswordValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        register(110, 2);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.register_title));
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

        addTextChangedListener();
        setOnFocusChangeListener();
        setOnCheckedChangeListener();

        mPrivacyPolicyTV.setOnClickListener(this);
        mNextSB.setOnEvent(new StandardButton.Event() {

            @Override
            public void onEvnent(View v) {
                next();
            }
        });
    }

    private void setOnCheckedChangeListener() {
        // Checked shows the password as plain text; unchecked masks it again.
        mSeePasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
            }
        });

    }

    private void addTextChangedListener() {
        mAccountET.addTextChangedListener(new AWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString().trim();
                // Nothing is checked until the trimmed text is exactly 11 characters. For example,
                // typing the 10th character clears the tip and sets the flag false. The 11th
                // character, if BUtils.isMobile accepts it, sends the server check and leaves the
                // flag unchanged until receiveCheckPhone runs.
                if (account.length() == 11) {
                    if (!BUtils.isMobile(account)) {
                        mErroTipTV.setText(getResources().getString(R.string.phone_errors));
                        isAccountValid = false;
                    } else {
                        Map<String, Object> body = new HashMap<>();
                        // The raw Editable is put in the body, not the trimmed string built above.
                        body.put("account", mAccountET.getText());
                        // "receiveCheckPhone" is the name of the public method below that handles
                        // this request's reply.
                        getNetService().send(getCode(), "chkAcc", "receiveCheckPhone", body);
                    }
                } else {
                    // Only clears the tip when there is one, so a short account hides any earlier
                    // error.
                    if (mErroTipTV.getText().length() > 0) {
                        mErroTipTV.setText("");
                    }
                    isAccountValid = false;
                }
                // Runs after every edit, even while the server check is still pending, so the
                // button follows whatever the flags hold at that moment.
                setEnabledNext();
            }
        });

        mPasswordET.addTextChangedListener(new AWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // The whole untrimmed text counts, so spaces add to the 6-character minimum.
                if (password.length() >= 6) {
                    isPasswordValid = true;
                } else {
                    isPasswordValid = false;
                }
                setEnabledNext();
            }
        });

    }

    private void setEnabledNext() {
        if (isPasswordValid && isAccountValid) {
            mNextSB.setEnabled(true);
        } else {
            mNextSB.setEnabled(false);
        }

    }

    public void receiveCheckPhone(Messager mgr) {
        try {

            // 0成功， -1 账号已存在
            if (mgr.getCode() == 0) {
                mErroTipTV.setText("");
                isAccountValid = true;
            } else if (mgr.getCode() == -1) {
                mErroTipTV.setText(getResources().getString(R.string.registered));
                isAccountValid = false;
            }
            setEnabledNext();

        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void setOnFocusChangeListener() {
        mAccountET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mPasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mRecommendedET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }

    private void next() {

        // Fields are checked in order, account first, and only the first failure is reported, with
        // focus moved there for most cases.
        String account = SUtils.parseEmpty(mAccountET.getText());
        if (TextUtils.isEmpty(account)) {
            mAccountET.requestFocus();
            Toast.makeText(this, R.string.input_phoneID, Toast.LENGTH_SHORT).show();
        } else if (account.length() < 11) {
            mAccountET.requestFocus();
            Toast.makeText(this, R.string.check_phone, Toast.LENGTH_SHORT).show();
        } else if (!BUtils.isMobile(account)) {
            Toast.makeText(this, R.string.phone_errors, Toast.LENGTH_SHORT).show();
        } else {
            String password = SUtils.parseEmpty(mPasswordET.getText());
            // An empty password and a password shorter than 6 characters show the same message.
            if (TextUtils.isEmpty(password)) {
                mPasswordET.requestFocus();
                Toast.makeText(this, R.string.input_password_please, Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6) {
                mPasswordET.requestFocus();
                Toast.makeText(this, R.string.input_password_please, Toast.LENGTH_SHORT).show();
            } else {
                String ups = SUtils.parseEmpty(mRecommendedET.getText());
                UserReger reg = new UserReger();
                reg.setAccount(account);
                // Only the MD5 digest of the password goes into the UserReger, never the plain
                // text.
                reg.setPassword(Md5.MD5(password));
                // The recommender field is optional. When it is filled, Long.parseLong throws
                // NumberFormatException for anything that is not a number, and nothing here
                // catches it.
                if (!ups.isEmpty()) {
                    reg.setUps(Long.parseLong(ups));
                }
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("reger", reg);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_privacy_policy_tv:
                Intent it = new Intent(this, PrivacyActivity.class);
                startActivity(it);
                // Must follow startActivity directly so the slide-in animation applies to that
                // launch.
                overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
                break;
            default:
                break;
        }

    }
}
