/*
 * Moves the account to a new mobile number. The user types the new number, asks for an SMS code,
 * then enters the code and a password and submits them. Three text watchers keep the Next button
 * enabled only while all three fields have text. The Send button stays disabled while a 60-second
 * TimeCount runs. Requests go through getNetService().send with the name of a callback method, and
 * their replies arrive in sendCoderCallBack and updateMobileCallBack. On success the new number is
 * saved in preferences under "account", and the screen hands over to ChangeMobileSuccessActivity
 * and finishes.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectService;
import com.velnenix.inject.InjectView;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.AWatcher;
import com.velnenix.util.CUtils;
import com.velnenix.util.Md5;
import com.velnenix.util.SUtils;
import com.velnenix.util.StrUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换绑定手机页面
 * */
public class ChangeMobileActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.change_mobile_titlebar)
	private TitleBar mTitleBar;

	@InjectView(id = R.id.bind_mobile_list_top_ll)
	private LinearLayout bind_mobile_list_top_ll;

	@InjectView(id = R.id.bind_mobile_list_bottom_ll)
	private LinearLayout bind_mobile_list_bottom_ll;

	@InjectView(id = R.id.change_mobile_send_tv)
	private OverrideTextView change_mobile_send_tv;

	@InjectView(id = R.id.change_mobile_next_tv)
	private OverrideTextView change_mobile_next_tv;

	@InjectView(id = R.id.change_mobile_number_ed)
	private OverrideEditText change_mobile_number_ed;

	@InjectView(id = R.id.change_mobile_code_ed)
	private OverrideEditText change_mobile_code_ed;

	@InjectView(id = R.id.change_mobile_pwd_et)
	private OverrideEditText change_mobile_pwd_et;

	@InjectView(id = R.id.change_mobile_pwd_ll)
	private LinearLayout change_mobile_pwd_ll;

	@InjectService
	private UserInfoService userInfoService;

	/**
	 * Built once in initView and reused for every resend. It is cancelled in onDestroy.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same register(130, 2) call that updateMobile repeats just before it submits.
		register(130, 2);
		setContentView(R.layout.activity_change_mobile);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Without this, the running timer could keep calling onTick and onFinish, which write to
		// the views of an activity that has been destroyed.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

	private void initData() {
		// On first display the three fields are empty, so this starts Next in the disabled state.
		isNextEnable();

	}

	private void initView() {
		mTitleBar.setTitle("更换绑定手机");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		bind_mobile_list_top_ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * Constant.scaling_y)));
		change_mobile_pwd_ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * Constant.scaling_y)));
		bind_mobile_list_bottom_ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * Constant.scaling_y)));
		change_mobile_send_tv.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (180 * Constant.scaling_x),
				(int) (70 * Constant.scaling_y)));
		change_mobile_next_tv.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (670 * Constant.scaling_x),
				(int) (90 * Constant.scaling_y)));
		// Each watcher runs isNextEnable after every edit, so the Next state follows the fields as
		// the user types.
		change_mobile_number_ed.addTextChangedListener(new AWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				isNextEnable();
			}
		});

		change_mobile_pwd_et.addTextChangedListener(new AWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				isNextEnable();
			}
		});

		change_mobile_code_ed.addTextChangedListener(new AWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				isNextEnable();
			}
		});

		change_mobile_send_tv.setOnClickListener(this);
		change_mobile_next_tv.setOnClickListener(this);

		// The total is 60000 ms with 1000 ms ticks. TimeCount only runs when the send handler
		// calls start().
		mTimeCount = new TimeCount(60000, 1000);
	}

	/**
	 * Only checks that each field is non-empty after SUtils.parseEmpty. No format is checked here.
	 * The mobile number is checked in the send handler, and the code is checked again in the Next
	 * handler.
	 */
	private void isNextEnable() {
		String mobileStr = SUtils.parseEmpty(change_mobile_number_ed.getText());
		String pwdStr = SUtils.parseEmpty(change_mobile_pwd_et.getText());
		String codeStr = SUtils.parseEmpty(change_mobile_code_ed.getText());
		if (!mobileStr.isEmpty() && !pwdStr.isEmpty() && !codeStr.isEmpty()) {
			change_mobile_next_tv.setEnabled(true);
		} else {
			change_mobile_next_tv.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.change_mobile_send_tv:
			String number = SUtils.parseEmpty(change_mobile_number_ed.getText());
			// Both checks must pass before anything is sent. Otherwise a check_phone toast is
			// shown and the button stays enabled.
			if (!TextUtils.isEmpty(number) && StrUtil.isMobileNo(number)) {
				// The button is disabled and the countdown started before the request goes out. A
				// failed reply only shows a toast, so the button stays disabled until onFinish.
				change_mobile_send_tv.setEnabled(false);
				mTimeCount.start();
				sendCoder();
			} else {
				ToastUtil.showShortToast(this, R.string.check_phone);
			}
			break;
		case R.id.change_mobile_next_tv:
			// Next can only be tapped when all three fields have text, so this is a second check
			// on the code alone.
			String code = SUtils.parseEmpty(change_mobile_code_ed.getText());
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showShortToast(this, R.string.check_qr_code);
			} else {
				updateMobile();
			}
			break;

		default:
			break;
		}
	}

	private void sendCoder() {
		// Holds only the new number, under "mobile". It is read from the raw text, not from the
		// parsed value that was checked.
		Map<String, Object> m = new HashMap<String, Object>(2);
		m.put("mobile",
				change_mobile_number_ed.getText().toString());
		// Uses the fixed code 1151, where updateMobile uses getCode(); the screen takes its reply.
		register(115, 1);
		getNetService().send(1151, "soder",
				"sendCoderCallBack", m);
	}

	public void sendCoderCallBack(Messager mgr) {
		// A non-zero code shows the server message. On success nothing changes and the countdown
		// keeps running.
		if (mgr.getCode() != 0) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	private void updateMobile() {
		Map<String, Object> m = new HashMap<String, Object>(3);
		// The code is sent as typed, the password is sent as its Md5.MD5 hash, and the new number
		// is sent under the key "account".
		m.put("vcode", change_mobile_code_ed.getText().toString());
		m.put("password", Md5.MD5(change_mobile_pwd_et.getText().toString()));
		m.put("account", change_mobile_number_ed.getText().toString());
		register(130, 2);
		// Unlike sendCoder, this request uses getCode() as its request code.
		getNetService().send(getCode(), "setAcc", "updateMobileCallBack", m);
	}

	public void updateMobileCallBack(Messager mgr) {
		// Code 0 means success. The new number is saved, the success screen is opened, and
		// finish() removes this form from the back stack so Back does not return to it.
		if (mgr.getCode() == 0) {
			CUtils.setPreString(this, "account", change_mobile_number_ed
					.getText().toString());
			Intent intent = new Intent(this, ChangeMobileSuccessActivity.class);
			startActivity(intent);
			finish();
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	/**
	 * An inner, non-static class, so its callbacks can reach the activity's views and resources.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Turns the Send button back on and restores its R.string.send label once the 60
			// seconds end.
			change_mobile_send_tv.setEnabled(true);
			change_mobile_send_tv.setText(getResources().getString(R.string.send));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction. For example, 45300 ms left shows 45.
			change_mobile_send_tv.setText(String.format("%d秒后重发",
					millisUntilFinished / 1000));

		}
	}

}
