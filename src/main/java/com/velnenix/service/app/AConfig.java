/*
 * Base class for the app-side handlers. doExt dispatches a Messager to the public method named by
 * its action that takes one Messager, falling back to index when no action is set. The other
 * CallService methods are empty, so subclasses override only what they need.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Messager;
import com.velnenix.service.CallService;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 服务基类
 *
 */
public class AConfig implements CallService {

    protected static final int TIME_SIZE = 0x00ffffff; // 轮询时间默认值

    @Override
    public int getCode() {
        return 0;
    }

    public int getCode(int cls, int index) {
        // Combines a class number and an index, e.g. getCode(12, 3) returns 123.
        return cls * 10 + index;
    }

    /**
     * 按 mgr 的 action 名反射调用同名方法，无 action 时调用 index
     */
    @Override
    public void doExt(Messager mgr) {
        String name = mgr.getAction();
        try {
            if (name == null) {
                name = "index";
            }
            // getMethod finds only public methods, so handlers must be public; a missing method or
            // an exception thrown by the handler is caught and printed below.
            Method m = getClass().getMethod(name, Messager.class);
            m.invoke(this, mgr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void index(Messager mgr) {
    }

    @Override
    public void shrowInfo(String message) {
    }

    @Override
    public void shrowError(Map<String, Object> mgr) {
    }

    @Override
    public void showOfflineNoty(String message) {
    }
}
