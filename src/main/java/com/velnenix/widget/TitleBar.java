/*
 * Implements a title bar that holds three alternative rows, l1, l2 and l3, and shows one of them
 * at a time. init inflates the layout, shows l1, hides the other two and looks up only the l1
 * views. l2Enable and setEnable switch to row 2 or row 3 and only then look up that row's views,
 * so that row's setters and getters need the switch to happen first, or their fields are still
 * null. Each click-wiring setter stores an Action as the tag of the target view and makes this bar
 * its listener. onClick then passes the view to doAction, which calls the Action's performAction.
 * AbstractAction carries an icon resource id, and IntentAction starts an activity when it is
 * performed.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

/**
 * titlebar视图
 * 
 */

public class TitleBar extends LinearLayout implements View.OnClickListener {
	/** inflate布局 **/
	private LayoutInflater mInflater;
	/** 返回按钮 **/
	private LinearLayout leftLL;
	/** 中间 **/
	private RelativeLayout centerLL;
	/** 右边 **/
	private LinearLayout rightLL;

	/**
	 * Row-3 containers, assigned only by setEnable.
	 */
	private LinearLayout mLeft3LL, mRight3LL, mCenter3LL;

	

	private ImageView mLeft3IV;
	private ImageView l2_right_iv;
	private ImageView l2_left_iv;

	
	/**
	 * Row-3 back label, assigned in setEnable and filled by setL3BackAction(Action, String).
	 */
	private OverrideTextView mLeft3TV;

	/**
	 * Row-3 segment buttons. The getters map rb1 to left, rb2 to right and rb3 to middle.
	 */
	private RadioButton mCenter31RB;
	private RadioButton mCenter32RB;
	private RadioButton mCenter33RB;

	private RadioGroup mCenter3RG;
	
	private ImageView backImageView;
	/** 返回按钮 **/
	private OverrideTextView backTextView;
	/** 推送按钮 **/
	private ImageView push;
	/** 刷新按钮 **/
	private ImageView refreshImageView;
	/** 加载刷新 **/
	private ProgressBar progressBar;
	/** 标题 **/
	private OverrideTextView titleTextView;
	/** 右边按钮 **/
	private OverrideTextView rightTextView;
	/**
	 * Row-2 views and the search field are assigned only in l2Enable.
	 */
	private OverrideTextView l2_left_tv;
	private OverrideTextView l2_right_tv;
	private LinearLayout mBarView;
	private LinearLayout l1;
	private LinearLayout l2;
	private LinearLayout l3;
	private LinearLayout l2_left_ll;
	private OverrideEditText l2_center_ed;

	private LinearLayout l2_right_ll;

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Adds the inflated bar as the only child, filling this view. Row 1 is visible by default.
	 */
	void init(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBarView = (LinearLayout) mInflater.inflate(R.layout.titlebar, null);
		mBarView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		addView(mBarView);

		l1 = (LinearLayout) mBarView.findViewById(R.id.title_bar_l1_ll);
		l2 = (LinearLayout) mBarView.findViewById(R.id.title_bar_l2_ll);
		l3 = (LinearLayout) mBarView.findViewById(R.id.title_bar_l3_ll);
		
		
		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.GONE);
		l3.setVisibility(View.GONE);
		
		titleTextView = (OverrideTextView) mBarView.findViewById(R.id.titleTextView);
		backImageView = (ImageView) mBarView.findViewById(R.id.backImageView);
		backTextView = (OverrideTextView) mBarView.findViewById(R.id.backTextView);
		refreshImageView = (ImageView) mBarView.findViewById(R.id.refreshImageView);
		progressBar = (ProgressBar) mBarView.findViewById(R.id.progressBar);

		leftLL = (LinearLayout) mBarView.findViewById(R.id.title_bar_left);
		centerLL = (RelativeLayout) mBarView.findViewById(R.id.center_LL);
		rightLL = (LinearLayout) mBarView.findViewById(R.id.right_LL);
		rightTextView = (OverrideTextView) mBarView.findViewById(R.id.rightTextView);
		push = (ImageView) mBarView.findViewById(R.id.title_push_iv);

	}

	/**
	 * Switches to row 3 by showing l3 and hiding l1 and l2, then caches the row-3 views. The radio
	 * group is sized to 420 by 54 scaled, e.g. 630 by 81 at a factor of 1.5, and each button's
	 * text is set to 28 scaled pixels.
	 */
	public void setEnable(int type) {

		l3.setVisibility(View.VISIBLE);
		l2.setVisibility(View.GONE);
		l1.setVisibility(View.GONE);
		mLeft3LL = (LinearLayout) mBarView.findViewById(R.id.title_bar_left3_LL);
		mLeft3IV = (ImageView) mBarView.findViewById(R.id.title_bar_l3_left_iv);
		mLeft3TV = (OverrideTextView) mBarView.findViewById(R.id.title_bar_l3_left_tv);

		mCenter3LL = (LinearLayout) mBarView.findViewById(R.id.title_bar_center3_LL);
		mCenter3RG = (RadioGroup) mBarView.findViewById(R.id.title_bar_center3_RG);

		LayoutParams mCenter3RGParams = new LayoutParams((int) (420 * Constant.scaling_x), (int) (54 * Constant.scaling_y));

		mCenter3RG.setLayoutParams(mCenter3RGParams);

		mCenter31RB = (RadioButton) mBarView.findViewById(R.id.title_bar_center3_rb1_RB);
		mCenter32RB = (RadioButton) mBarView.findViewById(R.id.title_bar_center3_rb2_RB);
		mCenter33RB = (RadioButton) mBarView.findViewById(R.id.title_bar_center3_rb3_RB);
		
		
		mCenter31RB.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Constant.scaling_y);
		mCenter32RB.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Constant.scaling_y);
		mCenter33RB.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*Constant.scaling_y);
	}

	/**
	 * Requires setEnable to have run first. The icon comes from the action's getDrawable.
	 */
	public void setL3BackAction(Action action) {
		mLeft3LL.setOnClickListener(this);
		mLeft3LL.setTag(action);
		mLeft3IV.setImageResource(action.getDrawable());
		mLeft3IV.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Text variant: it shows the hint and leaves the row-3 icon untouched.
	 */
	public void setL3BackAction(Action action, String hint) {
		mLeft3LL.setOnClickListener(this);
		mLeft3LL.setTag(action);
		mLeft3TV.setText(hint);
		mLeft3TV.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null until setEnable has run.
	 */
	public RadioGroup getRadioGroup() {
		return mCenter3RG;
	}

	public RadioButton getRadioButtonLeft() {
		return mCenter31RB;
	}

	public RadioButton getRadioButtonRight() {
		return mCenter32RB;
	}
	
	public RadioButton getRadioButtonMiddle() {
		return mCenter33RB;
	}

	/**
	 * Each text is applied only when it is non-empty and its button exists. Before setEnable all
	 * three buttons are null, so the call does nothing.
	 */
	public void setText(String text1, String text2, String text3) {
		if (null != mCenter31RB && !TextUtils.isEmpty(text1)) {
			mCenter31RB.setText(text1);
		}

		if (null != mCenter32RB && !TextUtils.isEmpty(text2)) {
			mCenter32RB.setText(text2);
		}
		
		if (null != mCenter33RB && !TextUtils.isEmpty(text3)) {
			mCenter33RB.setText(text3);
		}
	}

	/**
	 * Shows l2 and hides l1, leaving l3's visibility as it is, then caches the row-2 views.
	 */
	public void l2Enable() {
		l2.setVisibility(View.VISIBLE);
		l1.setVisibility(View.GONE);

		l2_left_ll = (LinearLayout) mBarView.findViewById(R.id.title_bar_l2_left_ll);
		l2_left_iv = (ImageView) mBarView.findViewById(R.id.title_bar_l2_left_iv);
		l2_left_tv = (OverrideTextView) mBarView.findViewById(R.id.title_bar_l2_left_tv);

		l2_center_ed = (OverrideEditText) mBarView.findViewById(R.id.title_bar_l2_center_ed);

		l2_right_ll = (LinearLayout) mBarView.findViewById(R.id.title_bar_l2_right_ll);
		l2_right_iv = (ImageView) mBarView.findViewById(R.id.title_bar_l2_right_iv);
		l2_right_tv = (OverrideTextView) mBarView.findViewById(R.id.title_bar_l2_right_tv);
		
		l2_right_tv.setPadding();
	}

	/**
	 * Each row-2 setter requires l2Enable first. The single-argument forms show an icon from the
	 * action, and the text forms show the given text instead.
	 */
	public void setL2BackAction(Action action) {
		l2_left_ll.setOnClickListener(this);
		l2_left_ll.setTag(action);
		l2_left_iv.setImageResource(action.getDrawable());
		l2_left_iv.setVisibility(View.VISIBLE);
	}

	public void setL2BackAction(Action action, String text) {
		l2_left_ll.setOnClickListener(this);
		l2_left_ll.setTag(action);
		l2_left_tv.setText(text);
		l2_left_tv.setVisibility(View.VISIBLE);
	}

	public void setL2RightAction(Action action) {
		l2_right_ll.setOnClickListener(this);
		l2_right_ll.setTag(action);
		l2_right_iv.setImageResource(action.getDrawable());
		l2_right_iv.setVisibility(View.VISIBLE);
	}

	public void setL2RightAction(Action action, String text) {
		l2_right_ll.setOnClickListener(this);
		l2_right_ll.setTag(action);
		l2_right_tv.setText(text);
		l2_right_tv.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null until l2Enable has run.
	 */
	public OverrideEditText getSearchEditView() {
		return l2_center_ed;
	}

	/**
	 * The click target is the left container, and its icon comes from the action.
	 */
	public void setBackAction(Action action) {
		leftLL.setOnClickListener(this);
		leftLL.setTag(action);

		backImageView.setImageResource(action.getDrawable());
		backImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the icon form, the listener and tag go on the text view itself, not on the left
	 * container.
	 */
	public void setBackAction(Action action, String title) {
		backTextView.setOnClickListener(this);
		backTextView.setTag(action);
		backTextView.setText(title);
		backTextView.setVisibility(View.VISIBLE);

	}
	
	/**
	 * The dimension is taken as raw pixels.
	 */
	public void setBackAction(Action action, String title, float dimension) {
		backTextView.setOnClickListener(this);
		backTextView.setTag(action);
		backTextView.setText(title);
		backTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
		backTextView.setVisibility(View.VISIBLE);

	}
	
	

	public void setRightAction(Action action) {
		backImageView.setOnClickListener(this);
		backImageView.setTag(action);
		backImageView.setImageResource(action.getDrawable());

		backImageView.setVisibility(View.VISIBLE);
	}
	

	public void setCenterIcon(int icon) {
		push.setImageResource(icon);
		push.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the whole centre area clickable without changing what it shows.
	 */
	public void setCenterAction(Action action) {
		centerLL.setOnClickListener(this);
		centerLL.setTag(action);
	}

	/**
	 * Each call adds another child to the centre area and keeps any earlier children. The child
	 * fills the centre area in both directions.
	 */
	public void setLinearLayout(LinearLayout layout) {
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		centerLL.addView(layout, params);

	}
	
	public void setRightAction(Action action, String hint, Object... args) {
		rightTextView.setOnClickListener(this);
		rightTextView.setTag(action);
		rightTextView.setText(hint);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * The dimension is applied as raw pixels after the text is set.
	 */
	public void setRightAction(Action action, String hint, int dimension, Object... args) {
		rightTextView.setOnClickListener(this);
		rightTextView.setTag(action);
		rightTextView.setText(hint);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
	}

	/**
	 * color must be a colour state list or colour resource id. Clickable and focusable follow the
	 * same flag.
	 */
	public void setRightActionEffect(boolean isClickable, int color) {
		rightTextView.setTextColor(getResources().getColorStateList(color));
		rightTextView.setClickable(isClickable); 
		rightTextView.setFocusable(isClickable); 
	}

	// 右边按钮：args[0] 为图片资源id，图片后接文字
	public void setRightActionNav(Action action, String hint,
			Object... args) {

		// The text colour is forced to white. When args is null or empty, no text is set, so the
		// hint does not appear.
		rightTextView.setOnClickListener(this);
		rightTextView.setTag(action);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setTextColor(Color.WHITE);
		try {
			if (args != null && args.length >= 1) {
				// A non-Integer args[0] throws ClassCastException, which the catch below absorbs
				// after the listener, tag, visibility and colour are already set.
				int resid = (Integer) args[0];
				// The resource id is written as the img source, e.g. id 42 gives "<img
				// src='42'/>&nbsp;", and the getter parses it back.
				String source = "<img src='" + resid + "'/>&nbsp;";
				Html.ImageGetter imgGetter = new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						int id = Integer.parseInt(source);
						Drawable d = getResources().getDrawable(id);
						// Bounds are set to the drawable's intrinsic size; without bounds the
						// image span would draw with no size.
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						return d;
					}
				};
				CharSequence charSequence = Html.fromHtml(source, imgGetter, null);
				rightTextView.setText(charSequence);
				// The hint follows the image and the non-breaking space.
				rightTextView.append(hint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setTitleText(int resId) {
		titleTextView.setText(resId);
		titleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * The size is taken as raw pixels. The overload below takes an explicit TypedValue unit.
	 */
	public void setTitleTextSize(float size) {
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setTitleTextSize(int unit, float size) {
		titleTextView.setTextSize(unit, size);
	}

	public void setTitle(CharSequence title) {
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}


	/**
	 * Sets the title text and also makes the title clickable through the given action.
	 */
	public void setTitle(CharSequence title, Action action) {
		titleTextView.setOnClickListener(this);
		titleTextView.setTag(action);
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}
	

	public void setRefreshImageView(int resId, Action act, Object... args) {
		refreshImageView.setOnClickListener(this);
		refreshImageView.setTag(act);
		refreshImageView.setImageResource(resId);
		refreshImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the refresh icon for the progress bar, and endRefresh swaps them back. The "only"
	 * variants change the progress bar alone.
	 */
	public void statrtRefresh() {
		refreshImageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void endRefresh() {
		refreshImageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * state is a View visibility constant such as View.GONE.
	 */
	public void setFreshImageVisib(int state) {
		refreshImageView.setVisibility(state);
	}

	public void onlyStatrtRefresh() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onlyEndRefresh() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		doAction(v);
	}

	/**
	 * 执行事件
	 * 
	 * @param v
	 */
	public void doAction(final View v) {
		// Views whose tag is not an Action are ignored.
		Object tag = v.getTag();

		if (tag instanceof Action) {
			Action action = (Action) tag;
			action.performAction(v);
		}
	}

	/**
	 * getDrawable supplies the icon resource id that the icon-based setters pass to
	 * setImageResource.
	 */
	public interface Action {

		int getDrawable();

		void performAction(View view);
	}

	/**
	 * Stores the icon id once, and subclasses supply performAction.
	 */
	public static abstract class AbstractAction implements Action {
		final private int mDrawable;

		public AbstractAction(int iconRes) {
			super();
			mDrawable = iconRes;
		}

		@Override
		public int getDrawable() {
			return mDrawable;
		}
	}

	public static class IntentAction extends AbstractAction {

		private Context mContext;
		private Intent mIntent;

		public IntentAction(Context context, Intent intent, int iconRes) {
			super(iconRes);
			mContext = context;
			mIntent = intent;
		}

		@Override
		public void performAction(View view) {
			// Failures from startActivity are printed and swallowed, so a tap can do nothing.
			// Examples are an unresolved intent, or a non-activity context used without
			// FLAG_ACTIVITY_NEW_TASK.
			try {
				mContext.startActivity(mIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public OverrideTextView getRightTextView() {
		return rightTextView;
	}

	/**
	 * 右边按钮可用
	 */
	public void setRightActionEnable(boolean isEnable) {
		rightTextView.setEnabled(isEnable);
	}

	/**
	 * 设置push图标是否可见
	 * 
	 * @param visible true VISIBLE , false GONE
	 */
	public void setPushIconVisibility(boolean visible) {
		if (visible) {
			push.setVisibility(View.VISIBLE);
		} else {
			push.setVisibility(View.GONE);
		}
	}

}
