package com.velnenix.util;

/**
 * 字符串格式工具
 */
public final class StrUtil {

    private StrUtil() {
    }

    // 手机号校验，规则同 BUtils.isMobile
    public static boolean isMobileNo(String mobile) {
        return BUtils.isMobile(mobile);
    }

    // 不足两位左补0："3" -> "03"
    public static String strFormat2(String s) {
        if (s == null) {
            return "00";
        }
        return s.length() < 2 ? "0" + s : s;
    }
}
