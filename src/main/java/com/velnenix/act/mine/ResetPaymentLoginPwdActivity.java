/*
 * Shows the payment login password reset layout only; it binds no views and sets no listeners or
 * requests.
 */
package com.velnenix.act.mine;

import android.os.Bundle;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;

/**
 * 重置支付密码界面
 *
 */
public class ResetPaymentLoginPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_payment_login_pwd);
	}

}
