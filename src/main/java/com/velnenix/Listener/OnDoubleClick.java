/*
 * Gesture listener whose double-tap handler always reports the event as not consumed.
 */
package com.velnenix.Listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
}
