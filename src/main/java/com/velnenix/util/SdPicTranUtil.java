package com.velnenix.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * 照片方向：读取 EXIF 旋转角度并转正
 */
public final class SdPicTranUtil {

    private SdPicTranUtil() {
    }

    /**
     * EXIF 方向对应的角度：0、90、180 或 270，读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            LogUtil.e(SdPicTranUtil.class, e);
            return 0;
        }
    }

    /**
     * 缩放到 w x h 后顺时针旋转 degree 度，返回新图
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h, int degree) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) w / width, (float) h / height);
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
