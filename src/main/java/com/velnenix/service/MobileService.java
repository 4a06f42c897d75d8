/*
 * Declares one operation linking a device id to a user id, returning a long.
 */
package com.velnenix.service;

/**
 * 设备service
 *
 */
public interface MobileService {

    public long updateAccount(String deviceId, long uid);
    
}
