/*
 * Edits the user's real name. The title bar's "保存" action sends the trimmed text through the
 * network service, and callName returns the saved text to the caller. A text watcher dims the save
 * label while the field is empty.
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
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class MineNameActivity extends BaseActivity {
	@InjectView(id = R.id.mine_name_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.mine_name_ET)
	private OverrideEditText mine_name_ET;
	/**
	 * Holds the submitted value, so callName returns exactly what was sent rather than whatever
	 * the field contains when the reply arrives.
	 */
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(0x7b, 4);
		setContentView(R.layout.activity_mine_name);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("姓名");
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

				text = SUtils.parseEmpty(mine_name_ET.getText());
				// Empty input only shows the no-content toast, and no request is sent.
				if (TextUtils.isEmpty(text)) {
					ToastUtil.showShortToast(MineNameActivity.this, getResources().getString(R.string.no_content));
				} else {
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("name", text);
					getNetService().send(getCode(), "name", "callName", m);
				}
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		},"保存");

		mine_name_ET.addTextChangedListener(new ITextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// White means there is text to save, and the lighter white_ffc8c0 means the field
				// is empty. The save action itself still runs and performs its own empty check.
				int length = s.toString().length();
				if (length > 0) {
					mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white));
				} else {
					mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white_ffc8c0));

				}
			}
		});

		// This is set after the watcher is attached, so the save label's color already matches the
		// initial name.
		mine_name_ET.setText(this.getIntent().getStringExtra("name"));
	}

	/**
	 * A reply code of 0 returns the name under "name" with RESULT_OK and closes the screen, with
	 * no toast. Any other code shows the server message.
	 */
	public void callName(Messager mgr) {
		if (mgr.getCode() == 0) {
			Intent it = new Intent();
			it.putExtra("name", text);
			this.setResult(RESULT_OK, it);
			this.onBackPressed();
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
