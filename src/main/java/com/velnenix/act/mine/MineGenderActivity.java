/*
 * Lets the user pick a gender and saves it through the network service as soon as a row is tapped.
 * initView preselects a row from the label text passed in the "gender" extra. onClick updates the
 * check icons and calls gender(). The gender() method stores the chosen code in a field, which
 * callGender later returns as the activity result.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.inject.InjectView;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中的性别修改界面.
 * 
 */
public class MineGenderActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.mine_gender_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.gender_man_RL)
	private RelativeLayout mManRL;
	@InjectView(id = R.id.gender_woman_RL)
	private RelativeLayout mWomanRL;
	@InjectView(id = R.id.gender_man_IV)
	private ImageView mManIV;
	@InjectView(id = R.id.gender_woman_IV)
	private ImageView mWomanIV;

	private int gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(0x7b, 4);
		setContentView(R.layout.activity_mine_gender);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("性别");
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
		mManRL.setOnClickListener(this);
		mWomanRL.setOnClickListener(this);

		// Only the exact labels "男" and "女" preselect a row. Any other or missing text leaves both
		// icons as the layout defines them.
		String gender = this.getIntent().getStringExtra("gender");
		if ("男".equals(gender)) {
			mManIV.setImageResource(R.drawable.single_selected);
			mWomanIV.setImageResource(R.drawable.single_unselected);
		} else if ("女".equals(gender)) {
			mWomanIV.setImageResource(R.drawable.single_selected);
			mManIV.setImageResource(R.drawable.single_unselected);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_man_RL:
			mManIV.setImageResource(R.drawable.single_selected);
			mWomanIV.setImageResource(R.drawable.single_unselected);
			// Code 1 stands for the man row and 2 for the woman row. MineDetailActivity maps these
			// same numbers back to labels.
			gender(1);
			break;
		case R.id.gender_woman_RL:
			mWomanIV.setImageResource(R.drawable.single_selected);
			mManIV.setImageResource(R.drawable.single_unselected);
			gender(2);
			break;
		}
	}

	private void gender(int gender) {
		// Stored so callGender can hand the chosen code back, because the reply handler receives
		// only the server Messager.
		this.gender = gender;
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("gender", gender);
		getNetService().send(getCode(), "gender", "callGender", m);
	}

	/**
	 * A reply code of 0 returns the stored gender with RESULT_OK and closes the screen. Any other
	 * code shows the server message and keeps the screen open, with the new icon still selected.
	 */
	public void callGender(Messager mgr) {
		if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, R.string.modify_gender_success);
			Intent it = new Intent();
			it.putExtra("gender", gender);
			this.setResult(RESULT_OK, it);
			this.onBackPressed();
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
