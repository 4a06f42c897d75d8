/*
 * Shows the sign-in rules page: a title bar with a back action, and the rules text with one of its
 * characters drawn as a small dot image.
 */
package com.velnenix.act.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

/**
 * 签到规则页面
 */
public class SignRuleActivity extends BaseActivity {

	/** 标题栏 */
	@InjectView(id=R.id.sign_rule_titlebar_TB)
	private TitleBar mTitleBar;
	/** 说明 */
	@InjectView(id= R.id.sign_rule_explain_otv)
	private OverrideTextView mExplainOtv;
	
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_sign_rule);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		
		mTitleBar.setTitle(getResources().getString(R.string.sign_rule));
		mTitleBar.setBackAction(new TitleBar.Action() {
			public void performAction(View view) {
				SignRuleActivity.this.onBackPressed();
			}
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		
		// The span covers index 56 only, so the rules string must be at least 57 characters long
		// or setSpan throws; on screen, that character is replaced by the dot drawable.
		SpannableStringBuilder msp =  new SpannableStringBuilder(getResources().getString(R.string.sign_explain3));
		Drawable drawable = getResources().getDrawable(R.drawable.icon_small_dot);
		// ImageSpan draws the drawable within its bounds, so the bounds are set to its intrinsic
		// size first; without bounds nothing visible is drawn.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		msp.setSpan(span, 56, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mExplainOtv.setText(msp);
	}

}
