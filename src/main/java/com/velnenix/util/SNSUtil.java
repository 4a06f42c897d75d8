package com.velnenix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velnenix.Listener.ISNSRespListener;

import java.io.File;

/**
 * 分享内容：调用方先填好标题、摘要、图片，再打开分享界面（WXEntryActivity、
 * QQShareActivity、QZoneShareActivity），分享界面交给系统分享（ACTION_SEND）。
 */
public final class SNSUtil {

	/** 分享标题 */
	public static String SHARE_TITLE = "";
	/** 分享摘要 */
	public static String SHARE_QQ_SUMMARY = "";
	/** 默认摘要（分享二维码时用） */
	public static String SHARE_QQ_SUMMARY2 = "扫一扫二维码，和我一起做合伙人";
	/** 分享图片的本地绝对路径 */
	public static String IMG_URL = null;
	/** 微信分享类型：2 好友，3 朋友圈 */
	public static int SNS_WXTYPE = 2;

	private SNSUtil() {
	}

	/**
	 * 用当前字段组成分享（主题=标题，正文=标题+摘要，有图片文件时附图）交给系统分享，
	 * 交出后向 listener 报告 onShareCompleted(snsType)，无法打开时报告 OnShareError
	 */
	public static void share(Activity act, ISNSRespListener listener, int snsType, String label) {
		Intent send = new Intent(Intent.ACTION_SEND);
		String title = SUtils.parseEmpty(SHARE_TITLE);
		String summary = SUtils.parseEmpty(SHARE_QQ_SUMMARY);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, summary.length() == 0 ? title : title + "\n" + summary);
		File img = IMG_URL == null ? null : new File(IMG_URL);
		if (img != null && img.isFile() && img.length() > 0) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
		} else {
			send.setType("text/plain");
		}
		try {
			act.startActivity(Intent.createChooser(send, label));
			if (listener != null) {
				listener.onShareCompleted(snsType);
			}
		} catch (Exception e) {
			LogUtil.e(SNSUtil.class, e);
			if (listener != null) {
				listener.OnShareError("无法打开分享");
			}
		}
	}
}
