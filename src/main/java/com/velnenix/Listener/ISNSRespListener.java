/*
 * Receives the outcome of a share: error message, completion type or cancel.
 */
package com.velnenix.Listener;

public interface ISNSRespListener {
	public void OnShareError(String msg);

	public void onShareCompleted(int resultType);

	public void OnShareCancel();
}
