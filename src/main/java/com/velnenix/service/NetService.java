/*
 * Declares four send overloads for network requests, each tagged with an int action. Variants add
 * a boolean mutil flag and an upload File, or an https flag with a separate host in place of a
 * method.
 */
package com.velnenix.service;

import java.io.File;
import java.util.Map;

/**
 * 网络请求service
 *
 */
public interface NetService {

    public void send(boolean mutil,int action, String url, String method, Map<String, Object> params,File file);

    public void send(int action, String url, String method, Map<String, Object> params,File file);

    public void send(boolean https,int action, String host,String url, Map<String, Object> params);

    public void send(int action, String url, String method, Map<String, Object> params);

}
