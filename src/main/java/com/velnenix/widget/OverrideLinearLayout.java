/*
 * Scales this LinearLayout's own size, margins and padding once by the global factors in Constant,
 * so pixel values from layout XML fit the screen. Whichever of onMeasure or onVisibilityChanged
 * runs first calls the three scaling methods in order, and the isOnMeasure flag then stops both
 * from repeating it. Calling a scaling method by hand multiplies the current values again.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class OverrideLinearLayout extends LinearLayout{

	/**
	 * Cleared by the first callback or by any scaling method, so the automatic pass runs at most
	 * once.
	 */
	private boolean isOnMeasure = true;
	
	private boolean onMeasure = true;
	
	public OverrideLinearLayout(Context context) {
		super(context);
	}
	
	public OverrideLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Override, defStyle, 0);
		// Override_onMeasure; false turns the automatic scaling off. The default, and the
		// one-argument constructor, leave it on.
		onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
	}
	
	public OverrideLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first measure uses unscaled values; the new layout params and padding request
		// another layout pass that uses the scaled ones.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(isOnMeasure)
			if(onMeasure){
				setLayoutParams();
				setMarginLayoutParams();
				setPadding();
			}
		isOnMeasure = false;
	}
	
	public OverrideLinearLayout setLayoutParams(){
		Object parent = getParent();
		int width,height;
		ViewGroup.LayoutParams params = null;
		// Parents other than these three, or no parent yet, leave params null and the size
		// unchanged.
		if (parent instanceof LinearLayout) {
			params = (LinearLayout.LayoutParams)getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (RelativeLayout.LayoutParams)getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (FrameLayout.LayoutParams)getLayoutParams();
		}
		if (params != null) {
			height = params.height;
			width = params.width;
			// Only positive sizes scale, so MATCH_PARENT and WRAP_CONTENT pass through; 75 with
			// scaling_y 1.5 gives 112.5, truncated to 112.
			if(height > 0)
				params.height = (int) (height * Constant.scaling_y);
			if(width > 0)
				params.width = (int) (width * Constant.scaling_x);
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}
	
	public OverrideLinearLayout setMarginLayoutParams(){
		Object parent = getParent();
		int left,top,right,bottom;
		MarginLayoutParams params = null;
		if (parent instanceof LinearLayout) {
			params = (MarginLayoutParams)getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (MarginLayoutParams)getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (MarginLayoutParams)getLayoutParams();
		}
		if (params != null) {
			left = params.leftMargin;
			top = params.topMargin;
			right = params.rightMargin;
			bottom = params.bottomMargin;
			// Zero and negative margins stay as they are.
			if(left > 0)
				left = (int) (left * Constant.scaling_x);
			if(top > 0)
				top = (int) (top * Constant.scaling_y);
			if(right > 0)
				right = (int) (right * Constant.scaling_x);
			if(bottom > 0)
				bottom = (int) (bottom * Constant.scaling_y);
			params.setMargins(left, top, right, bottom);
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}
	
	public OverrideLinearLayout setPadding(){
		int left,top,right,bottom;
		left = getPaddingLeft();
		top = getPaddingTop();
		right = getPaddingRight();
		bottom = getPaddingBottom();
		// The threshold here is 1, not 0: a 1 px padding stays 1, while 2 px at scaling 1.5
		// becomes 3.
		if(left > 1)
			left = (int) (left * Constant.scaling_x);
		if(top > 1)
			top = (int) (top * Constant.scaling_y);
		if(right > 1)
			right = (int) (right * Constant.scaling_x);
		if(bottom > 1)
			bottom = (int) (bottom * Constant.scaling_y);
		setPadding(left, top, right, bottom);
		isOnMeasure = false;
		return this;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Same gate as onMeasure, so a visibility change before the first measure does the scaling
		// instead.
		if(isOnMeasure)
			if(onMeasure){
				setLayoutParams();
				setMarginLayoutParams();
				setPadding();
			}
		isOnMeasure = false;
	}
	
	
	
}
