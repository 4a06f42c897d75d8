/*
 * Edits the user's nickname. The "保存" action calls nicer(), which checks the trimmed text and
 * sends it. When nicerCallBack gets code 0, it updates the shared Constant.ACCOUNT, persists it
 * through UserInfoService, and returns the new nickname to the caller. As in the name screen, a
 * text watcher dims the save label while the field is empty.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectService;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class MineNicerActivity extends BaseActivity {
	@InjectView(id = R.id.mine_nicer_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.mine_nicer_ET)
	private OverrideEditText mNicerET;
	/**
	 * Keeps the value that was sent, so the reply handler stores and returns the submitted
	 * nickname.
	 */
	private String nicer;
	@InjectService
	UserInfoService userInfoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(0x7b, 3);
		setContentView(R.layout.activity_mine_nicer);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("昵称");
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

		mTitleBar.setRightAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				nicer();
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		},"保存");

		// White while there is text and white_ffc8c0 when the field is empty. Because setText
		// below runs after this listener is added, the label starts in the matching color.
		mNicerET.addTextChangedListener(new ITextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.toString().length();
				if (length > 0) {
					mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white));
				} else {
					mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white_ffc8c0));

				}
			}
		});

		mNicerET.setText(this.getIntent().getStringExtra("nicer"));
	}

	private void nicer() {
		Map<String, Object> m = new HashMap<String, Object>();
		nicer = SUtils.parseEmpty(mNicerET.getText());
		// A blank nickname only shows a toast, and no request is sent.
		if (TextUtils.isEmpty(nicer)) {
			ToastUtil.showShortToast(this, "请填写昵称!");
		} else {
			m.put("nicer", nicer);
			getNetService().send(getCode(), "nicer", "nicerCallBack", m);
		}
	}

	/**
	 * Code 0 writes the nickname into the shared account and saves only its "nicer" field. It
	 * returns the nickname under "nick", the key MineDetailActivity reads. Code -1 shows the
	 * server message, and any other code shows nothing and keeps the screen open.
	 */
	public void nicerCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, getResources().getString(R.string.modify_nick_success));
			Intent it = new Intent();
			it.putExtra("nick", nicer);
			Constant.ACCOUNT.setNicer(nicer);
			userInfoService.updateAccount(Constant.ACCOUNT, "nicer");
			this.setResult(RESULT_OK, it);
			this.onBackPressed();
		} else if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
