/*
 * Holds two integer flag constants, 1 and 2, implicitly public static final.
 */
package com.velnenix.alipay;

public interface Alipay {

	int SDK_PAY_FLAG = 1;
	
	int SDK_CHECK_FLAG = 2;
	
}
