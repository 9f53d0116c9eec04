package com.music.like;

import android.os.Looper;

import java.net.BindException;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

//测试辅助:在本机启动后端替身(surefire 的 http.proxyPort 指向它),并等待网络回调。
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            try {
                server = BackendServer.start(Integer.getInteger("http.proxyPort"));
            } catch (BindException alreadyRunningInAnotherSandbox) {
                return null;
            }
        }
        return server;
    }

    //让主线程处理回调,直到条件成立(最多 10 秒)
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
