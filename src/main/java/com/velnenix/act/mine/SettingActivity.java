/*
 * Settings screen that routes taps on three rows to the login-password, payment-password and about
 * screens, and handles logout through a confirmation dialog. Each navigation slides the new screen
 * in from the right while this one stays in place. The dialog calls back onCancel or onExit by
 * method name. onExit clears login state, sends a logout request, finishes each activity in the
 * system call list and starts MainTabActivity with index 0.
 */
package com.velnenix.act.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.bean.DialogInfo;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.ContentDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.APP;
import com.velnenix.service.CallService;
import com.velnenix.util.CUtils;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.LinkedList;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(id = R.id.setting_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.setting_reset_login_password_rl)
	private RelativeLayout mLoginPasswordRL;
	@InjectView(id = R.id.setting_reset_payment_password_rl)
	private RelativeLayout mPaymentPasswordRL;
	@InjectView(id = R.id.setting_about_rl)
	private RelativeLayout mAboutRL;
	@InjectView(id = R.id.setting_exit_TV)
	private OverrideTextView mExitTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(120, 3);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("设置");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				SettingActivity.this.onBackPressed();
				// The transition is set after onBackPressed so this screen leaves by sliding to
				// the right.
				overridePendingTransition(R.anim.stay_to_stay,
						R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mAboutRL.setOnClickListener(this);
		mLoginPasswordRL.setOnClickListener(this);
		mPaymentPasswordRL.setOnClickListener(this);
		mExitTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it;

		switch (v.getId()) {
		case R.id.setting_reset_login_password_rl:// 重置登陆密码
			 it = new Intent(this, ResetLoginPwdActivity.class);
			startActivity(it);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.setting_reset_payment_password_rl:// 重置支付密码
			it = new Intent(this, ResetPaymentPwdActivity.class);
			startActivity(it);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.setting_about_rl:
			it = new Intent(this, AboutActivity.class);
			startActivity(it);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.setting_exit_TV:
			ContentDialog dialog = new ContentDialog(SettingActivity.this);
			DialogInfo info = new DialogInfo();
			info.setTitle(getResources().getString(R.string.exit));
			info.setContent(getResources().getString(
					R.string.isok_exit_woniu));
			info.setRightBtnText(getResources().getString(R.string.sure));
			info.setLeftBtnText(getResources().getString(R.string.cancel));
			// The callbacks are passed as method-name strings, so renaming onCancel or onExit
			// requires changing these strings too.
			dialog.showdialog(info, "onCancel", "onExit");
			break;
		default:
			break;
		}
	}

	/**
	 * Empty: cancelling leaves the user logged in and the screen unchanged.
	 */
	public void onCancel() {

	}

	public void onExit() {
		// Login state is cleared in memory and in stored settings, and the saved password is
		// emptied, before the logout request is sent. Local state is therefore reset whatever the
		// reply is.
		APP.bLogin = false;
		CUtils.setLogin(Constant.CONTEXT, false);
		CUtils.setPreString(this, "password","");
		getNetService().send(getCode(), "logout", "receivelogout", null);
		
		// 退出应用
        LinkedList<CallService> call = getSystemInfo().getCall();
        // Each entry in the call list is cast to Activity and finished, so the list must hold only
        // activities.
        for (int i = 0; i < call.size(); i++) {
            CallService act = call.get(i);
            ((Activity)act).finish();
        }
		
		
	     // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainTabActivity forward and closes the
	     // screens above it; the "index" extra is 0.
	     Intent it =    new Intent(this , MainTabActivity.class);  
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("index", 0);
			startActivity(it);
	}
}
