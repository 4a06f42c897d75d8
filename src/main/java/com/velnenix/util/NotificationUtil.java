/*
 * Posts notifications for an app update through the NotificationManager of APP.getInstance().
 * While the update downloads, a progress notification uses id 0x9001. Once the package file is
 * saved, notifyInstall posts a notification that opens the package installer and cancels the
 * progress notification.
 */
package com.velnenix.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnenix.R;
import com.velnenix.service.APP;

import java.io.File;

public class NotificationUtil {
	
	private static Notification dnf=null;
	
	@SuppressLint("NewApi")
	public static void notifyDownload(int progress){
		if (Build.VERSION.SDK_INT >= 16) {
			try{
				if(NotificationUtil.dnf==null){
					NotificationManager nm=(NotificationManager)APP.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
					int id=0x9001;
					Notification dnf=new Notification.Builder(APP.getInstance())
						.setContentTitle("蜗牛合伙人更新")
						.setContentText("正在下载")
						.setWhen(System.currentTimeMillis())
						.setLargeIcon(PictureUtils.getIBitDef())
						.setAutoCancel(true)
						.setProgress(100, progress, false)
						.setSmallIcon(R.drawable.app_icon)
						.build();
					nm.notify(id,dnf);
				}else{
					NotificationUtil.dnf.contentView.setProgressBar(android.R.id.progress, 100, progress, false);
				}
				// A progress of 100 marks the download as finished and clears the static field.
				if(progress==100)
					NotificationUtil.dnf=null;
			}catch(Exception ex){
				LogUtil.e(NotificationUtil.class, ex);
			}
		}
	}
	
	public static void notifyInstall(File apkfile){
		String tickerText="升级包下载完成。";
		String service = Context.NOTIFICATION_SERVICE;
		NotificationManager nManager=(NotificationManager)APP.getInstance().getSystemService(service);
		Notification notification = new Notification();
		long when = System.currentTimeMillis();
		notification.icon = R.drawable.app_icon;
		notification.tickerText =tickerText;
		notification.when = when;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// ACTION_VIEW with the package-archive MIME type hands the file to the installer. NEW_TASK
		// is needed because the application context is not an Activity, and the read grant lets
		// the installer open the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(SystemInfoUtil.apkUri(apkfile), "application/vnd.android.package-archive");
		PendingIntent m_PendingIntent=PendingIntent.getActivity(APP.getInstance(), 0, intent, 0);
		notification.tickerText = tickerText;
		notification.setLatestEventInfo(APP.getInstance(), "提示信息",tickerText, m_PendingIntent);
		// Posts the install prompt under id 257, then removes the progress notification posted
		// under 0x9001.
		nManager.notify(257, notification);
		nManager.cancel(0x9001);
	}
}
