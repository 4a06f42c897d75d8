/*
 * Shows a message-detail screen whose only wired behavior is the title bar. It sets the title and
 * makes the back icon call onBackPressed. The layout is set before initView, which uses the title
 * bar, and no message data is loaded or shown here.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class MessageDetailActivity extends BaseActivity {
	private static final String TAG = "MessageDetailActivity";
	@InjectView(id = R.id.message_titlebar)
	private TitleBar mTitleBar;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
	}
	
	private void initView() {
		mTitleBar.setTitle("消息详情");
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
