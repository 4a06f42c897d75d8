package com.velnenix;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/** Base of the app's tests: the stand-in server on a free loopback port for each test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startServer() throws Exception {
        backend = Drive.server();
    }

    @After
    public void stopServer() throws Exception {
        backend.server.close();
    }
}
