package com.velnenix.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.velnenix.R;
import com.velnenix.constant.Constant;

import java.io.File;

/**
 * 图片地址、目录与位图工具。
 * <p>
 * 地址生成器返回的字符串既是图片URI也是磁盘缓存key（UIL 以其 hashCode 为缓存文件名）。
 * 图片由服务器的图片HTTP端口提供：http://SERVER_IP:SERVER_PORT/img/&lt;类别&gt;/&lt;id&gt;...
 * 每次调用时读取 Constant 中的地址。
 */
public final class PictureUtils {

    private static Bitmap bitDef = null;

    private PictureUtils() {
    }

    // ---------------- 图片地址 ----------------

    private static String imgUri(String kind, Object... ids) {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(Constant.SERVER_IP).append(':').append(Constant.SERVER_PORT)
                .append("/img/").append(kind);
        for (Object id : ids) {
            sb.append('/').append(Uri.encode(String.valueOf(id)));
        }
        return sb.toString();
    }

    // 广告横幅：/img/banner/<code>/<sid>
    public static String getBannerUri(String code, String sid) {
        return imgUri("banner", code, sid);
    }

    // 活动图：/img/doing/<code>/<aid>
    public static String getDoingUri(String code, String aid) {
        return imgUri("doing", code, aid);
    }

    // 资讯缩略图：/img/news/<rcode>/<nid>
    public static String getDefUri(String rcode, String id) {
        return imgUri("news", rcode, id);
    }

    // 头像（按屏幕取头像尺寸）：/img/face/<uid>/<size>
    public static String getFacerUri(long uid) {
        return getFacerUri(uid, BUtils.getScreenSizeForHead());
    }

    // 头像，size 为 0 时是原图：/img/face/<uid>/<size>
    public static String getFacerUri(long uid, int size) {
        return imgUri("face", uid, size);
    }

    // 敬请期待页图片：/img/imgs/<index>
    public static String getImgsUri(int index) {
        return imgUri("imgs", index);
    }

    // 楼盘图片，key 为 "S"+图片id（小图）：/img/pic/<key>
    public static String getNewPicUri(String key) {
        return imgUri("pic", key);
    }

    // 户型图，key 为 "S"+rid：/img/room/<key>
    public static String getRoomUri(String key) {
        return imgUri("room", key);
    }

    // 楼盘页热门推荐位：/img/adsh/<sid>
    public static String getNewhAdshUri(String sid) {
        return imgUri("adsh", sid);
    }

    // 楼盘页销冠推荐位：/img/adst/<sid>
    public static String getNewhAdstUri(String sid) {
        return imgUri("adst", sid);
    }

    // 银行图标：/img/bank/<logo>
    public static String getWNJRBankPicUri(String logo) {
        return imgUri("bank", logo);
    }

    // 理财产品图片：/img/wnjr/<pid>
    public static String getWnjrPicUri(String pid) {
        return imgUri("wnjr", pid);
    }

    // 启动页背景：/img/welcome
    public static String getWelcomeUri() {
        return imgUri("welcome");
    }

    // ---------------- 目录 ----------------

    // SD卡根目录：SystemInfo 在 APP 启动时设置的 Constant.ROOT
    static String sdRoot() {
        return Constant.ROOT;
    }

    // 图片磁盘缓存目录（UIL），即 SystemInfo 启动时建的 ROOT/cache
    public static File getSdCardCacheDir() {
        return new File(sdRoot(), "cache");
    }

    // 头像与拍照裁剪目录 ROOT/face
    public static File getSdCardFaceDir() {
        return new File(sdRoot(), "face");
    }

    // 本地图片目录 ROOT/image
    public static File getSdCardImageDir() {
        return new File(sdRoot(), "image");
    }

    // 二维码保存目录 ROOT/qrcode（用户"保存到本地"）
    public static File getSdCardQrCode1Dir() {
        return new File(sdRoot(), "qrcode");
    }

    // 保存到本地的二维码文件
    public static File getSdCardQrCode1(long uid) {
        File dir = getSdCardQrCode1Dir();
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, "qrcode_" + uid + ".png");
    }

    // 二维码缓存文件路径 ROOT/image/qr_<uid>.png
    public static String getSdCardQrCode(long uid) {
        File dir = getSdCardImageDir();
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, "qr_" + uid + ".png").getAbsolutePath();
    }

    // ---------------- 位图 ----------------

    /**
     * 解码文件，文件不存在或不是图片时返回 null
     */
    public static Bitmap getBitmap(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Throwable e) {
            LogUtil.e(PictureUtils.class, e);
            return null;
        }
    }

    /**
     * 圆角（半径10，同 ImageLoadOptions.getRoundOptions）
     */
    public static Bitmap toRounded(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, w, h);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), 10, 10, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 默认图（应用图标），用于通知大图标
     */
    public static Bitmap getIBitDef() {
        if (bitDef == null && Constant.CONTEXT != null) {
            bitDef = BitmapFactory.decodeResource(Constant.CONTEXT.getResources(), R.drawable.app_icon);
        }
        return bitDef;
    }

    /**
     * 把图库或拍照返回的 Uri 转成本地文件路径；file 直接取路径，content 查询媒体库，
     * 查不到时返回 Uri 的 path
     */
    @SuppressLint("NewApi")
    public static String getImagePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context ctx = Constant.CONTEXT;
        if (ctx != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = null;
            if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(ctx, uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                    path = queryData(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            } else {
                path = queryData(ctx, uri, null, null);
            }
            if (path != null) {
                return path;
            }
        }
        return uri.getPath();
    }

    @SuppressWarnings("deprecation")
    private static String queryData(Context ctx, Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            LogUtil.e(PictureUtils.class, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
