/*
 * Receives a face-change reply Messager and does nothing with it.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;

public class Facer extends AConfig{
	
	/**
	 * @param mgr
	 */
	public void onModifiedFace(Messager mgr) {
		
	}
}
