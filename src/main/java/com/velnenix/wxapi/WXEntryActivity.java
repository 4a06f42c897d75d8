/*
 * Hands the share to SNSUtil as soon as the screen is created, titled by whether SNS_WXTYPE is 3,
 * then drops its response listener and finishes.
 */
package com.velnenix.wxapi;

import android.os.Bundle;

import com.velnenix.act.SNSActivity;
import com.velnenix.util.SNSUtil;

/**
 * 微信分享（好友 SNS_WXTYPE=2，朋友圈 3）：把 SNSUtil 的内容交给系统分享，报告结果后关闭
 */
public class WXEntryActivity extends SNSActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = SNSUtil.SNS_WXTYPE;
		SNSUtil.share(this, respListener, type, type == 3 ? "分享到微信朋友圈" : "分享给微信好友");
		respListener = null;
		finish();
	}
}
