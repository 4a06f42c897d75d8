/*
 * Keeps one static share-response listener for subclasses; each setCallback call replaces the
 * previous one.
 */
package com.velnenix.act;

import com.velnenix.Listener.ISNSRespListener;

/**
 * 分享SNS基类
 */
public class SNSActivity extends BaseActivity {
    protected static ISNSRespListener respListener;
    public static void setCallback(ISNSRespListener listener){
        respListener = listener;
    }
}
