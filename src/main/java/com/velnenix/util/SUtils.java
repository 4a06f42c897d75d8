package com.velnenix.util;

/**
 * 字符串空值处理
 */
public final class SUtils {

    private SUtils() {
    }

    /**
     * null、空串或只含空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * null 得到 ""，其余取 toString 并去掉首尾空白
     */
    public static String parseEmpty(Object o) {
        return o == null ? "" : o.toString().trim();
    }
}
