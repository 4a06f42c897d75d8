package com.velnenix.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 文件目录与图片保存
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 下载目录（配置文件、升级包）：SD 根目录下的 download，SD 不可用时用应用私有目录
     */
    public static File getDownloadRootDir(Context context) {
        File dir = new File(PictureUtils.sdRoot(), "download");
        if (!dir.isDirectory() && !dir.mkdirs() && context != null) {
            dir = new File(context.getFilesDir(), "download");
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 以 JPEG 存入 dir/name，返回文件；失败返回 null
     */
    public static File saveFile(Bitmap bitmap, String name, File dir) {
        if (bitmap == null || name == null || dir == null) {
            return null;
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (Exception e) {
            LogUtil.e(FileUtil.class, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.e(FileUtil.class, e);
                }
            }
        }
    }
}
