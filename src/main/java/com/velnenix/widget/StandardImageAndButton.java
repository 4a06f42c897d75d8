/*
 * Builds a compound control with an image and a text button inside a sized container, and adds the
 * inflated layout as its only child. The attribute constructor reads the StandardButton attributes
 * to set the text, both backgrounds, the enabled flags, the image and the text colour, using
 * fallbacks when an attribute is absent. A click callback is stored as the tag of the button or
 * the image, with this view as their click listener, so onClick reads the tag back and calls it.
 * The setters return this so calls can be chained.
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

public class StandardImageAndButton extends LinearLayout implements View.OnClickListener {
	private OverrideTextView mButtonOTV;
	private OverrideImageView mImageOIV;
	private LinearLayout mParentOLL;
	
	/**
	 * Only inflates and sizes the layout, and reads no attributes, so the fallbacks used by the
	 * attribute constructor (background_next, gray_e5e5e5, white text) are not applied here.
	 */
	public StandardImageAndButton(Context context) {
		super(context);
		initView(context);
		
	}

	public StandardImageAndButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StandardImageAndButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
		
		// defStyle is passed as the default style attribute, and the TypedArray is recycled once
		// all values are read.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StandardButton, defStyle, 0);
		CharSequence text = mTypedArray.getText(R.styleable.StandardButton_text);
		mButtonOTV.setText(text);
		int resid = mTypedArray.getResourceId(R.styleable.StandardButton_background_button, R.drawable.background_next);
		
		mButtonOTV.setBackgroundResource(resid);
		
		int residParent = mTypedArray.getResourceId(R.styleable.StandardButton_background_parent, R.color.gray_e5e5e5);
		
		mParentOLL.setBackgroundResource(residParent);
		
		boolean enabled = mTypedArray.getBoolean(R.styleable.StandardButton_enabled_button, true);
		mButtonOTV.setEnabled(enabled);
		
		boolean enabled2 = mTypedArray.getBoolean(R.styleable.StandardButton_enabled_image, true);
		mImageOIV.setEnabled(enabled2);
		
		int image = mTypedArray.getResourceId(R.styleable.StandardButton_image_resource, R.drawable.app_icon);
		mImageOIV.setImageResource(image);
		
		// getResourceId returns the fallback when the attribute is a literal colour rather than a
		// resource reference, so a value such as #ff0000 ends up as white text.
		int textColor = mTypedArray.getResourceId(R.styleable.StandardButton_textColor_button, R.color.white);
		mButtonOTV.setTextColor(context.getResources().getColor(textColor));
		
		mTypedArray.recycle();
	}
	
	private void initView(Context context) {
		// Inflating with a null root gives the inflated root no layout params. The parent
		// container must therefore sit inside a LinearLayout within that layout, or its params
		// cannot be cast to LinearLayout.LayoutParams.
		View view = LayoutInflater.from(context).inflate(R.layout.standard_image_button, null);
		
		mParentOLL = (LinearLayout) view.findViewById(R.id.standard_image_button_parent_OLL);
		mImageOIV = (OverrideImageView) view.findViewById(R.id.standard_image_button_image_OIV);
		mButtonOTV = (OverrideTextView) view.findViewById(R.id.standard_image_button_button_OTV);
		
		setLayoutParams();
		
		addView(view);
	}
	
	/**
	 * Width comes straight from Constant.width, and the height is 112 scaled by Constant.scaling_y
	 * and truncated, e.g. 168 px at 1.5.
	 */
	private StandardImageAndButton setLayoutParams() {
		LayoutParams params = (LayoutParams) mParentOLL.getLayoutParams();
		params.width = Constant.width;
		params.height = (int) (112 * Constant.scaling_y);
		
		mParentOLL.setLayoutParams(params);
		
		return this;
	}
	
	public StandardImageAndButton setEnabledButton(boolean enabled) {
		mButtonOTV.setEnabled(enabled);
		
		return this;
	}
	
	public StandardImageAndButton setEnabledImage(boolean enabled) {
		mImageOIV.setEnabled(enabled);
		
		return this;
	}

	public StandardImageAndButton setText(String text) {
		mButtonOTV.setText(text);
		
		return this;
	}
	
	public StandardImageAndButton setText(int resid) {
		mButtonOTV.setText(resid);
		return this;
	}
	
	public StandardImageAndButton setBackground(int resid) {
		mParentOLL.setBackgroundResource(resid);
		
		return this;
	}

	@Override
	public void onClick(View v) {
		doEvent(v);
	}

	/**
	 * A null tag, or a tag that is not an Event, makes the click do nothing.
	 */
	private void doEvent(View v) {

		Object tag = v.getTag();

		if (tag instanceof Event) {
			Event action = (Event) tag;
			action.onEvnent(v);
		}

	}
	/**
	 * The callback lives in the button's tag, so any later setTag on that view replaces it.
	 * Calling this again swaps the callback.
	 */
	public void setOnEvent(Event event) {
		
		mButtonOTV.setOnClickListener(this);
		mButtonOTV.setTag(event);
	}
	public void setOnEventImage(Event event) {
		
		mImageOIV.setOnClickListener(this);
		mImageOIV.setTag(event);
	}
	
	//接口,点击按钮后的回调函数
	public interface Event {
		/**
		 * Receives the inner button or image that was clicked, not this compound view.
		 */
		public void onEvnent(View v);
	}
}
