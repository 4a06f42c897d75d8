/*
 * Handles NetLoader events for an update check and the APK download that may follow. When
 * config.xml finishes, its "code" is compared with the installed version code. A higher code shows
 * an update dialog carrying the download's file name; otherwise a toast appears unless the context
 * is MainTabActivity. Any other completed file is treated as the APK: it is installed and an
 * install notification is posted. Download progress is shown only for non-config files.
 */
package com.velnenix.Listener;

import android.content.Context;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.bean.DialogInfo;
import com.velnenix.dialog.UpdateDialog;
import com.velnenix.net.NetLoader;
import com.velnenix.service.APP;
import com.velnenix.util.LogUtil;
import com.velnenix.util.NotificationUtil;
import com.velnenix.util.SystemInfoUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.util.XMLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class UpdateCallback implements NetLoader.LoaderCallBack {
	/**
	 * Must be a BaseActivity, since the config branch casts it to run work on the UI thread.
	 */
	private Context ctx;// 存储context

	// 构造函数
	public UpdateCallback(Context ctx) {
		super();
		this.ctx = ctx;
	}

	@Override
	public void onLoadError(File file) {
	}

	@Override
	public void onLoading(File file, int loadProgress) {
		if (file != null) {
			if (!file.getName().equals("config.xml")) {
				NotificationUtil.notifyDownload(loadProgress);
			}
		}
	}

	@Override
	public void onLoadComplete(File file) {
		if (file != null) {
			if (file.getName().equals("config.xml")) {
				try {
					final Map<String, String> map = XMLUtil.parseXml(new FileInputStream(file));
					// A missing or non-numeric code throws here and is logged by the catch below,
					// so no dialog or toast appears.
					int recode = Integer.parseInt(map.get("code"));
					final BaseActivity act = (BaseActivity) ctx;
					if (recode > SystemInfoUtil.getVersionCode()) {
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String filename = map.get("fileName");
								
								UpdateDialog d = new UpdateDialog(ctx);
								
								DialogInfo info  = new DialogInfo();
										
								info.setTitle("检测到新版本");
								info.setLeftBtnText("取消");
								info.setRightBtnText("立即升级");
								info.setContent(map.get("content"));
								info.setParam2(new Object[]{filename});
										
								// The two strings name the handlers the dialog calls for its
								// cancel and upgrade buttons.
								d.showdialog(info, "onCancel", "updateApp");
							}
						});
					} else {
						// Skipping the toast here keeps the "already latest" message quiet on this
						// screen.
						if (ctx instanceof MainTabActivity) {
							return;
						}
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showShortToast(ctx, R.string.new_version);
							}
						});
					}
				} catch (Exception e) {
					LogUtil.e(APP.class, e);
				}
			} else {
				SystemInfoUtil.installApk(file);
				NotificationUtil.notifyInstall(file);
			}
		}
	}

}
