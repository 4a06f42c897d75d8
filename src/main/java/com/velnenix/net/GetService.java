/*
 * Network service contract adding getSyn, setRtime, shutdown and a boolean reconnect.
 */
package com.velnenix.net;

import com.velnenix.service.NetService;

/**
 * 网络服务接口
 */

public interface GetService extends NetService {
    int getSyn();

    void setRtime(long t);

    void shutdown();

    boolean reconnect();
}
