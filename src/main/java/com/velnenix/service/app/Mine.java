/*
 * Receives the save-success reply without changing any state.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;

public class Mine extends AConfig{
		public void onSaveSuccess(Messager mgr) {
		}
}
