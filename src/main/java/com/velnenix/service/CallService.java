/*
 * UI callbacks for showing info and errors, an offline notice, delivering messages through doExt,
 * and the code that RunWorker compares against.
 */
package com.velnenix.service;

import com.velnenix.bean.Messager;
import com.velnenix.util.AKey;

import java.util.Map;

/**
 * UI操作函数
 */
public interface CallService extends AKey{

	void shrowInfo(String msg);

	void shrowError(Map<String, Object> map);

	void showOfflineNoty(final String string);

	void doExt(Messager msg);

	int getCode();
}
