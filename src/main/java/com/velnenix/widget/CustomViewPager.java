/*
 * A ViewPager whose swiping can be turned off; while it is disabled, it neither handles nor
 * intercepts touch events.
 */
package com.velnenix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean enabled;
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// An IllegalArgumentException from the superclass is swallowed, and the event is reported
		// as not handled.
		try {
			if (this.enabled) {
				handled = super.onTouchEvent(event);
			}
		} catch (IllegalArgumentException e) {
		
		}
		
		return handled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;
		try {
			if (this.enabled) {
				intercepted = super.onInterceptTouchEvent(event);
			}
		} catch (IllegalArgumentException e) {
		
		}
		
		return intercepted;
	}
	
	/**
	 * Takes effect from the next touch event onward.
	 */
	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
