package com.velnenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 滚动头条：一行文字，每隔几秒向上滚出、下一条从下方滚入，循环显示 setData 给的内容。
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	/** 每条停留时间(毫秒) */
	private static final long SWITCH_INTERVAL = 3000;
	private static final long ANIM_DURATION = 500;

	private String[] mData = new String[0];
	private int mIndex = 0;
	private boolean mRunning = false;

	private final Runnable mSwitcher = new Runnable() {
		@Override
		public void run() {
			if (!mRunning || mData.length == 0)
				return;
			mIndex = (mIndex + 1) % mData.length;
			setText(mData[mIndex]);
			postDelayed(this, SWITCH_INTERVAL);
		}
	};

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		setInAnimation(createAnim(1f, 0f));
		setOutAnimation(createAnim(0f, -1f));
	}

	private Animation createAnim(float fromY, float toY) {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(ANIM_DURATION);
		return anim;
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(getContext());
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/**
	 * 设置要轮播的内容，从第一条开始显示
	 */
	public void setData(String[] data) {
		mData = data == null ? new String[0] : data;
		mIndex = 0;
		setCurrentText(mData.length > 0 ? mData[0] : "");
		if (mRunning)
			start();
	}

	/**
	 * 开始轮播；重复调用只保留一个计时
	 */
	public void start() {
		mRunning = true;
		removeCallbacks(mSwitcher);
		if (mData.length > 1)
			postDelayed(mSwitcher, SWITCH_INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mRunning)
			start();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mSwitcher);
		super.onDetachedFromWindow();
	}
}
