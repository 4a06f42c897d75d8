/*
 * Holds process-wide data: a device id, a concurrent map of shared objects, HTTP header values, a
 * lazily built service map and a stack of UI services. Constructing it sets Constant.ROOT, creates
 * a cache folder under external storage and reads the device id, so Constant.CONTEXT must be set
 * first. The last entry of call is the current UI service.
 */
package com.velnenix.bean;

import android.os.Environment;

import com.velnenix.constant.Constant;
import com.velnenix.service.CallService;
import com.velnenix.service.app.ABeaner;
import com.velnenix.util.SystemInfoUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemInfo implements Serializable {

    private static final long serialVersionUID = 647956567422111597L;

    private String device; // 设备唯一ID
    private Map<String, Object> beaner = new ConcurrentHashMap<String, Object>(); // 全局生成的一些类
    private Map<String, String> header = new HashMap<String, String>(); // http协议头
    private Map<Integer, Object> cache = null; // Beaner处理时，保存回调
    private LinkedList<CallService> call = new LinkedList<CallService>(); // 显示该数据的UI栈

    public SystemInfo() {
        loading();
    }

    private void loading() {
        StringBuilder sb = new StringBuilder();
        // One builder serves both paths: ROOT ends in "snail" plus a separator, and appending
        // "cache" then names the folder inside it.
        sb.append(Environment.getExternalStorageDirectory()).append(File.separator);
        Constant.ROOT = sb.append("snail").append(File.separator).toString();
        File file = new File(sb.append("cache").toString());
        if(!file.exists()) {
            file.mkdirs();
        }
        device = SystemInfoUtil.getDeviceId(Constant.CONTEXT);
    }

    public Map<String, Object> getBeaner() {
        return beaner;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String getDevice() {
        return device;
    }

    public CallService getService(int key) {
        // The ABeaner map is built on the first lookup and reused after; an unknown key returns
        // null.
        if(cache == null) {
            ABeaner info = new ABeaner();
            cache = info.loading(this);
        }
        return (CallService) cache.get(key);
    }

    public CallService getUIService() {
        return call.isEmpty() ? null : call.getLast();
    }

    public CallService removeLast() {
        // Pops only while more than one service is stacked, so the bottom entry stays and null is
        // returned instead.
        return call.size() > 1 ? call.removeLast() : null;
    }

    public boolean addUIService(CallService service) {
        // A service already on the stack is not added again, and false is returned.
        return call.contains(service) ? false : call.add(service);
    }

    public boolean removeUIService(CallService service) {
        return call.remove(service);
    }

    public LinkedList<CallService> getCall() {
        return call;
    }

}
