// Stand-in for the logger of the old WeChat SDK (com.tencent.mm.sdk.platformtools.Log), which no
// public registry serves. Here it only hands each message on to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
