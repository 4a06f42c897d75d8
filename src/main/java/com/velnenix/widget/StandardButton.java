/*
 * A compound button: it inflates the standard_button layout and sizes its container to
 * Constant.width by a scaled height. It then applies text, backgrounds, enabled state and text
 * colour from the StandardButton styleable, and forwards clicks on the inner text view to an Event
 * callback kept in that view's tag.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class StandardButton extends LinearLayout implements View.OnClickListener {
	
	private LinearLayout mParentOLL;
	private OverrideTextView mButtonOTV;
	private Context mContext;
	
	public StandardButton(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public StandardButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initView must run before the attributes are read, since they are applied to the views it
	 * creates. The one-argument constructor skips this, keeping the inflated layout's own values.
	 */
	public StandardButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StandardButton, defStyle, 0);
		CharSequence text = mTypedArray.getText(R.styleable.StandardButton_text);
		mButtonOTV.setText(text);
		int resid = mTypedArray.getResourceId(R.styleable.StandardButton_background_button, R.drawable.background_next);
		mButtonOTV.setBackgroundResource(resid);
		int residParent = mTypedArray.getResourceId(R.styleable.StandardButton_background_parent, R.color.gray_e5e5e5);
		mParentOLL.setBackgroundResource(residParent);
		boolean enabled = mTypedArray.getBoolean(R.styleable.StandardButton_enabled_button, true);
		mButtonOTV.setEnabled(enabled);
		// textColor_button is read as a colour resource id, default white, then resolved to a colour.
		int textColor = mTypedArray.getResourceId(R.styleable.StandardButton_textColor_button, R.color.white);
		mButtonOTV.setTextColor(context.getResources().getColor(textColor));
		//recycle
		mTypedArray.recycle();
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.standard_button, null);
		mParentOLL = (LinearLayout) view.findViewById(R.id.standard_button_parent_OLL);
		mButtonOTV = (OverrideTextView) view.findViewById(R.id.standard_button_OTV);
		setLayoutParams();
		addView(view);
	}
	
	private StandardButton setLayoutParams(){
		// Requires the container to carry LinearLayout.LayoutParams. Height 112 with scaling_y 1.5
		// becomes 168.
		LayoutParams params = (LayoutParams) mParentOLL.getLayoutParams();
		params.width = Constant.width;
		params.height = (int) (112 * Constant.scaling_y);
		mParentOLL.setLayoutParams(params);
		return this;
	}

	/**
	 * Only the inner text view is enabled or disabled; this container's own enabled state is not
	 * changed.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mButtonOTV.setEnabled(enabled);
	}

	public StandardButton setText(String text){
		mButtonOTV.setText(text);
		return this;
	}
	
	public StandardButton setText(int resid){
		mButtonOTV.setText(resid);
		return this;
	}
	
	/**
	 * Takes a colour resource id, not a colour value.
	 */
	public void setTextColor1(int resid){
		mButtonOTV.setTextColor(mContext.getResources().getColor(resid));
	}
	
	@Override
	public void onClick(View v) {
		doEvent(v);
	}
	
	/**
	 * Tags that are not an Event are ignored.
	 */
	private void doEvent(View v) {
		Object tag = v.getTag();
		if (tag instanceof Event) {
			Event action = (Event) tag;
			action.onEvnent(v);
		}
	}
	
	/**
	 * The callback lives in the text view's tag, so setting another tag on that view stops doEvent
	 * from finding it.
	 */
	public void setOnEvent(Event event){
		mButtonOTV.setOnClickListener(this);
		mButtonOTV.setTag(event);
	}
	
	public interface Event{
		public void onEvnent(View v);
	}

}
