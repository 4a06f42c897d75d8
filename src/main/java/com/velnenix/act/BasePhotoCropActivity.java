/*
 * Base activity that passes every activity result on to CropHelper after the normal handling, and
 * gives itself to CropHelper as the CropHandler context.
 */
package com.velnenix.act;

import android.app.Activity;
import android.content.Intent;

import com.velnenix.constant.CropHelper;
import com.velnenix.inter.CropHandler;

/**
 * 拍照/选图并裁剪的页面基类：拍照(128)、图库(129)、裁剪(127)的返回交给 CropHelper 处理，
 * 子类提供 CropParams 并接收裁剪结果
 */
public abstract class BasePhotoCropActivity extends BaseActivity implements CropHandler {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after super, so base-class result handling comes first; every request code is
		// passed on, and CropHelper decides which ones to act on.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public Activity getContext() {
		return this;
	}
}
