/*
 * Receives a feedback reply Messager; the handler body is empty.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;

public class FeedBack extends AConfig{
	
	public void receiveFeedBack(Messager mgr) {
	}
}
