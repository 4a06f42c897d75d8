/*
 * Callback for the positive (confirm) button of a dialog.
 */
package com.velnenix.Listener;

public interface IPositiveClickListener {
	public void onPositiveClick();
}
