/*
 * Activity with no UI: on creation it passes the inherited respListener to SNSUtil.share with type
 * 4 and a title string. It then drops its listener reference and finishes.
 */
package com.velnenix.sns.qq;

import android.os.Bundle;

import com.velnenix.act.SNSActivity;
import com.velnenix.util.SNSUtil;

/**
 * QQ好友分享：把 SNSUtil 的内容交给系统分享，报告结果（类型4）后关闭
 */
public class QQShareActivity extends SNSActivity {

	static final int SNS_QQ = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SNSUtil.share(this, respListener, SNS_QQ, "分享给QQ好友");
		respListener = null;
		finish();
	}
}
