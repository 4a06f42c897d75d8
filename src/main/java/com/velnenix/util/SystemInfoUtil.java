package com.velnenix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.velnenix.constant.Constant;

import java.io.File;
import java.util.UUID;

/**
 * 设备与应用信息
 */
public final class SystemInfoUtil {

    private SystemInfoUtil() {
    }

    /**
     * 设备唯一ID：首次取 ANDROID_ID，取不到时生成 UUID，存入偏好 "uuid" 后不再变化
     */
    public static String getDeviceId(Context ctx) {
        if (ctx == null) {
            return UUID.randomUUID().toString();
        }
        String id = CUtils.getPreString(ctx, "uuid");
        if (SUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                LogUtil.e(SystemInfoUtil.class, e);
            }
            if (SUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            CUtils.setPreString(ctx, "uuid", id);
        }
        return id;
    }

    /**
     * 当前应用的 versionCode，读不到时为 0
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前应用的 versionName，读不到时为 ""
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : SUtils.parseEmpty(info.versionName);
    }

    private static PackageInfo getPackageInfo() {
        Context ctx = Constant.CONTEXT;
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            LogUtil.e(SystemInfoUtil.class, e);
            return null;
        }
    }

    /**
     * 打开系统安装界面安装下载好的升级包
     */
    public static void installApk(File apk) {
        if (apk == null || !apk.exists() || Constant.CONTEXT == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri(apk), "application/vnd.android.package-archive");
            Constant.CONTEXT.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(SystemInfoUtil.class, e);
        }
    }

    /**
     * 升级包的 Uri：Android 7 起 file:// 不能交给其他应用，经 FileProvider 给出 content://
     */
    public static Uri apkUri(File apk) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(apk);
        }
        return FileProvider.getUriForFile(Constant.CONTEXT, Constant.CONTEXT.getPackageName() + ".fileprovider", apk);
    }

    /**
     * 是否有已连接的网络
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            LogUtil.e(SystemInfoUtil.class, e);
            return false;
        }
    }
}
