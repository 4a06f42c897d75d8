/*
 * Lets the user set a new password, taking the phone account and the SMS code from the extras of
 * the Intent that started it. Each of the two password fields has a checkbox that switches it
 * between masked and plain text, and the save button is enabled only while both fields hold at
 * least six characters. save() checks length and equality, then sends the MD5 of the password with
 * the account and code through the network service, naming saveCallBack as the reply handler. On
 * success, saveCallBack goes to LoginActivity and clears the activities above it; on failure it
 * shows the server's message.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velnenix.R;
import com.velnenix.bean.Messager;
import com.velnenix.inject.InjectView;
import com.velnenix.util.AWatcher;
import com.velnenix.util.LogUtil;
import com.velnenix.util.Md5;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class AgainSetupPasswordActivity extends BaseActivity {
	private static final String TAG = "AgainSetupPasswordActivity";
	@InjectView(id=R.id.again_setup_pwd_TB)
	private TitleBar mTitleBar;
	@InjectView(id=R.id.again_setup_pwd_ET)
	private OverrideEditText mPwdET;
	@InjectView(id=R.id.again_setup_pwd_ensure_ET)
	private OverrideEditText mEnsureET;
	@InjectView(id=R.id.again_setup_pwd_save_SB)
	private StandardButton mSaveSB;
	@InjectView(id=R.id.again_setup_see_password1_CB)
	private CheckBox mSeePassword1CB;
	@InjectView(id=R.id.again_setup_see_password2_CB)
	private CheckBox mSeePassword2CB;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(116, 2);
		setContentView(R.layout.activity_again_setup_pwd);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("设置密码");
		mTitleBar.setBackAction(new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				AgainSetupPasswordActivity.this.onBackPressed();
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		addTextChangedListener();
		setOnFocusChangeListener();
		mSaveSB.setOnEvent(new StandardButton.Event() {
			@Override
			public void onEvnent(View v) {
				save();
			}
		});
		setOnCheckedChangeListener();
	}
	private void setOnCheckedChangeListener() {
		// Each checkbox switches only its own field, so the two fields can be shown or masked
		// independently.
		mSeePassword1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// text可见
				}else{
					mPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());// text不可见
				}
			}
		});
		mSeePassword2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mEnsureET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// text可见
				}else{
					mEnsureET.setTransformationMethod(PasswordTransformationMethod.getInstance());// text不可见
				}
			}
		});
	}
	private void addTextChangedListener() {
		// Both watchers apply the same rule, so the button state is right whichever field changed
		// last; with a 6-character password and a 5-character confirmation it stays disabled until
		// one more character is typed into the confirmation.
		mPwdET.addTextChangedListener(new AWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				int num = s.length();
				int num1 = mEnsureET.getText().toString().length();
				if (num >= 6&&num1>=6) {
					mSaveSB.setEnabled(true);
				} else {
					mSaveSB.setEnabled(false);
				}
			}
			
		});
		mEnsureET.addTextChangedListener(new AWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				int num = s.length();
				int num1 = mPwdET.getText().toString().length();
				if (num >= 6&&num1>=6) {
					mSaveSB.setEnabled(true);
				} else {
					mSaveSB.setEnabled(false);
				}
			}
		});
		
	}

	private void setOnFocusChangeListener() {
		mPwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		mEnsureET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
	}

	/**
	 * The button only enforces the six-character minimum; this method also rejects empty input and
	 * anything over 16 characters, so a 17-character entry gets the input_password_please toast.
	 */
	private void save() {
		String pwd = SUtils.parseEmpty(mPwdET.getText());
		String pwdEnsure = SUtils.parseEmpty(mEnsureET.getText());
		if(SUtils.isEmpty(pwd)||pwd.length()<6||pwd.length()>16){
			ToastUtil.showShortToast(AgainSetupPasswordActivity.this,getString(R.string.input_password_please));
			return;
		}
		if(SUtils.isEmpty(pwdEnsure)||pwdEnsure.length()<6||pwdEnsure.length()>16){
			ToastUtil.showShortToast(AgainSetupPasswordActivity.this,getString(R.string.input_password_please));
			return;
		}
		// Both values have passed through parseEmpty before this comparison, and any mismatch
		// stops the save with its own toast.
		if(!pwd.equals(pwdEnsure)){
			ToastUtil.showShortToast(AgainSetupPasswordActivity.this,getString(R.string.password_not_equals));
			return;
		}else{
			// Capacity 3 matches the three keys put below.
			Map<String, Object> m = new HashMap<String, Object>(3);
			String account=this.getIntent().getStringExtra("account");//手机号
			String vcode=this.getIntent().getStringExtra("vcode");//短信验证码
			// Hashes the field's current text, read again from the view, and sends only that
			// digest, not the plain password.
			m.put("password",Md5.MD5(mPwdET.getText().toString()));
			m.put("account",account);//手机号
			m.put("vcode", vcode);//验证码
			// The reply handler is passed as the string "saveCallBack", matching the public method
			// below; keep the two in step when renaming.
			getNetService().send(this.getCode(), "save", "saveCallBack", m);
		}
	}
	/** 修改密码回调 */
	public void saveCallBack(Messager mgr) {
		try {
			// Only code 0 counts as success; any other code shows the message from the Messager.
			if (mgr.getCode() == 0) {// 修改密码成功 转到登录界面 并清空其上的activity
				Intent intent = new Intent(AgainSetupPasswordActivity.this, LoginActivity.class);
				// With CLEAR_TOP, if LoginActivity is already in the back stack, the activities
				// above it, this one included, are finished.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{//修改密码失败
				ToastUtil.showShortToast(this, mgr.getMessage());
			}
		} catch (Exception e) {
			// Any exception in the callback is only logged, so the user sees no toast for it.
			LogUtil.e(TAG, e);
		}
	}

}
