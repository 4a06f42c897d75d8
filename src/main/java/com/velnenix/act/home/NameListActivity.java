/*
 * Shows a screen whose title comes from the name_list string resource and whose back button calls
 * onBackPressed; it sets up nothing else.
 */
package com.velnenix.act.home;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class NameListActivity extends BaseActivity {
	
	@InjectView(id=R.id.name_list_titlebar_TB)
	private TitleBar mTitleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_list);
		initView();
	}
	
	private void initView() {
		mTitleBar.setTitle(getResources().getString(R.string.name_list));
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
	}

}
