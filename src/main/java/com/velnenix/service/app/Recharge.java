/*
 * Receives the recharge result; neither success nor failure changes any state.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;

public class Recharge extends AConfig {
	public void resultCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {

		} else {

		}
	}
}
