/*
 * Callback for the negative (cancel) button of a dialog.
 */
package com.velnenix.Listener;

public interface INegativeClickListener {
	 public void onNegativeClick();
}
