package com.velnenix.util;

import android.util.Log;

/**
 * 日志：tag为Class、String或任意对象（取其类名），msg为文本或Throwable
 */
public final class LogUtil {

    private LogUtil() {
    }

    private static String tag(Object tag) {
        if (tag instanceof String) return (String) tag;
        if (tag instanceof Class) return ((Class<?>) tag).getSimpleName();
        return tag == null ? "velnenix" : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, Object msg) {
        if (msg instanceof Throwable) Log.d(tag(tag), "", (Throwable) msg);
        else Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(Object tag, Object msg) {
        if (msg instanceof Throwable) Log.i(tag(tag), "", (Throwable) msg);
        else Log.i(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, Object msg) {
        if (msg instanceof Throwable) Log.e(tag(tag), "", (Throwable) msg);
        else Log.e(tag(tag), String.valueOf(msg));
    }
}
