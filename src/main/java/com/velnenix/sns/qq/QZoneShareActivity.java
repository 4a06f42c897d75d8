/*
 * Activity with no UI: on creation it passes the inherited respListener to SNSUtil.share with type
 * 5 and a title string. It then drops its listener reference and finishes.
 */
package com.velnenix.sns.qq;

import android.os.Bundle;

import com.velnenix.act.SNSActivity;
import com.velnenix.util.SNSUtil;

/**
 * QQ空间分享：把 SNSUtil 的内容交给系统分享，报告结果（类型5）后关闭
 */
public class QZoneShareActivity extends SNSActivity {

	static final int SNS_QZONE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SNSUtil.share(this, respListener, SNS_QZONE, "分享到QQ空间");
		respListener = null;
		finish();
	}
}
