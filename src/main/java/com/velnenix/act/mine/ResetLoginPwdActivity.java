/*
 * Lets the user change the login password. Two text watchers update isOldPwd and isNewPwd, then
 * call setEnabledNext, so the confirm control is enabled only while both fields hold text. A click
 * validates both entries and sends them to the "save" network action. The reply arrives in
 * onSaveSuccess, which reads the stored newPassWord to update the saved account. The checkbox
 * switches only the new-password field between clear text and masked.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.CUtils;
import com.velnenix.util.Md5;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登陆密码界面
 * 
 */
public class ResetLoginPwdActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.reset_login_pwd_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.reset_login_pwd_old_pwd_oed)
	private OverrideEditText mOldPwdOed;
	@InjectView(id = R.id.reset_login_pwd_new_pwd_oed)
	private OverrideEditText mNewPwdOed;
	@InjectView(id = R.id.reset_login_pwd_show_pwd_cb)
	private CheckBox mShowPwdCb;
	@InjectView(id = R.id.reset_login_pwd_confirm_otv)
	private OverrideTextView mConfirmOtv;

	/**
	 * Each flag records whether its field currently holds at least one character; setEnabledNext
	 * enables the confirm control only when both are true.
	 */
	private boolean isOldPwd = false;
	private boolean isNewPwd = false;

	/**
	 * Used in onSaveSuccess to persist the changed password of Constant.ACCOUNT. It is read
	 * through getUserInfoService, so it must be set before a successful reply arrives.
	 */
	private UserInfoService userInfoService;

	public UserInfoService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(916, 1);
		setContentView(R.layout.activity_reset_login_pwd);
		initView();
	}

	private void initView() {
		mTitleBar
				.setTitle(getResources().getString(R.string.reset_login_password));
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				ResetLoginPwdActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		// Only the new-password field is affected: checked shows its characters, unchecked masks
		// them again.
		mShowPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mNewPwdOed
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					mNewPwdOed.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});
		// Each watcher recomputes its flag from the current length, so clearing a field disables
		// the confirm control again.
		mOldPwdOed.addTextChangedListener(new ITextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isOldPwd = true;
				} else {
					isOldPwd = false;
				}
				setEnabledNext();
			}
		});
		mNewPwdOed.addTextChangedListener(new ITextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isNewPwd = true;
				} else {
					isNewPwd = false;
				}
				setEnabledNext();
			}
		});

		mConfirmOtv.setOnClickListener(this);
	}

	private void setEnabledNext() {
		if (isOldPwd && isNewPwd) {
			mConfirmOtv.setEnabled(true);
		} else {
			mConfirmOtv.setEnabled(false);
		}
	}

	/**
	 * Kept as a field so onSaveSuccess can hash and store the same value the request sent.
	 */
	private String newPassWord;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_login_pwd_confirm_otv:// 确定按钮
			// 检测输入是否正确
			String oldPassWord = SUtils.parseEmpty(mOldPwdOed.getText());
			if (TextUtils.isEmpty(oldPassWord)) {
				mOldPwdOed.requestFocus();
				Toast.makeText(this, R.string.input_old_password_please,Toast.LENGTH_SHORT).show();
				return;
			}
			if (oldPassWord.length() < 6) {
				mOldPwdOed.requestFocus();
				Toast.makeText(this, R.string.input_old_password_please,Toast.LENGTH_SHORT).show();
				return;
			}
			newPassWord = SUtils.parseEmpty(mNewPwdOed.getText());
			if (TextUtils.isEmpty(newPassWord)) {
				mNewPwdOed.requestFocus();
				Toast.makeText(this, R.string.input_new_password_please,Toast.LENGTH_SHORT).show();
				return;
			}
			if (newPassWord.length() < 6) {
				mNewPwdOed.requestFocus();
				Toast.makeText(this, R.string.input_new_password_please,Toast.LENGTH_SHORT).show();
				return;
			}

			// The request carries both passwords as entered, and the reply to "save" is routed by
			// method name to onSaveSuccess.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("password", oldPassWord);
			map.put("newpwd", newPassWord);
			getNetService().send(getCode(), "save", "onSaveSuccess", map);
			break;
		default:
			break;
		}
	}

	/**
	 * Code -1 shows the server's message and keeps the screen open. Code 0 stores the MD5 of
	 * newPassWord on the in-memory account, persists it through the service and the "password"
	 * preference, then closes the screen. Any other code does nothing.
	 */
	public void onSaveSuccess(Messager mgr) {
		if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		} else if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, R.string.modify_pwd_success);
			Constant.ACCOUNT.setPassword(Md5.MD5(newPassWord));
			getUserInfoService().updateAccount(Constant.ACCOUNT, "password");
			// Reads back the value just set on the account, so the preference holds the hash, not
			// the plain text.
			CUtils.setPreString(this, "password", Constant.ACCOUNT.getPassword());
			finish();
		}
	}

}
