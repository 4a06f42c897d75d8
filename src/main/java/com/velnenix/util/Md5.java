package com.velnenix.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，返回32位小写十六进制
 */
public final class Md5 {

    private Md5() {
    }

    public static String MD5(String s) {
        return MD5(s.getBytes(Charset.forName("UTF-8")));
    }

    public static String MD5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder(32);
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
