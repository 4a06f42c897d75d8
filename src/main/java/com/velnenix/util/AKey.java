package com.velnenix.util;

/**
 * 标记接口：可按名注入的服务
 */
public interface AKey {
}
