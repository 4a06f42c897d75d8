/*
 * Gives this RelativeLayout a one-time resize: its layout width and height, margins and padding
 * are multiplied by the factors in Constant, x factors horizontally and y factors vertically. The
 * first of onMeasure or onVisibilityChanged to fire runs the size, margin and padding steps in
 * that order and clears isOnMeasure so neither runs them again; the attribute read in the
 * constructor can disable this pass.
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

public class OverrideRelativeLayout extends RelativeLayout{

	/**
	 * True until the automatic scaling has had its one chance; any scaling method also clears it.
	 */
	private boolean isOnMeasure = true;
	
	private boolean onMeasure = true;
	
	public OverrideRelativeLayout(Context context) {
		super(context);
	}
	
	public OverrideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Override, defStyle, 0);
		// Override_onMeasure, default true; false skips the automatic scaling. The one-argument
		// constructor keeps true.
		onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure, true);
		mTypedArray.recycle();
	}
	
	public OverrideRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super measures first with the XML values; the scaling below changes params and padding,
		// which triggers a further layout with the scaled numbers.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(isOnMeasure)
			if(onMeasure){
				setLayoutParams();
				setMarginLayoutParams();
				setPadding();
			}
		isOnMeasure = false;
	}
	
	public OverrideRelativeLayout setLayoutParams(){
		Object parent = getParent();
		int width,height;
		ViewGroup.LayoutParams params = null;
		// Each cast matches the parent's own LayoutParams type; with any other parent params stays
		// null and nothing is scaled.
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
			// Positive sizes only: WRAP_CONTENT and MATCH_PARENT are negative constants and are
			// kept; e.g. width 200 with scaling_x 0.5 becomes 100.
			if(height > 0)
				params.height = (int) (height * Constant.scaling_y);
			if(width > 0)
				params.width = (int) (width * Constant.scaling_x);
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}
	
	public OverrideRelativeLayout setMarginLayoutParams(){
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
			if(left > 0)
				left = (int) (left * Constant.scaling_x);
			if(top > 0)
				top = (int) (top * Constant.scaling_y);
			if(right > 0)
				right = (int) (right * Constant.scaling_x);
			if(bottom > 0)
				bottom = (int) (bottom * Constant.scaling_y);
			// Margins are written back all at once, each either scaled or left as it was when not
			// positive.
			params.setMargins(left, top, right, bottom);
			this.setLayoutParams(params);
		}
		isOnMeasure = false;
		return this;
	}
	
	public OverrideRelativeLayout setPadding(){
		int left,top,right,bottom;
		left = getPaddingLeft();
		top = getPaddingTop();
		right = getPaddingRight();
		bottom = getPaddingBottom();
		// Values of 0 and 1 are left unscaled here, unlike the margins above, which scale from 1
		// up.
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
		if(isOnMeasure)
			if(onMeasure){
				setLayoutParams();
				setMarginLayoutParams();
				setPadding();
			}
		isOnMeasure = false;
	}
	
	
	
}
