package com.velnenix.util;

/**
 * 应用属性单例，APP 启动时创建
 */
public final class PropertyUtil {

    private static PropertyUtil instance;

    private PropertyUtil() {
    }

    public static synchronized PropertyUtil getInstance() {
        if (instance == null) {
            instance = new PropertyUtil();
        }
        return instance;
    }
}
