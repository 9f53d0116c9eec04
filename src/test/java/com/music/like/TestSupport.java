/*
 * Shared helpers for Robolectric tests: a stub backend started once per JVM, a poll that runs
 * main-thread callbacks until a condition holds, and ways to click a view and read list rows after
 * pending main-looper work has run.
 */
package com.music.like;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.net.BindException;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

//测试辅助:在本机启动后端替身(surefire 的 http.proxyPort 指向它),等待网络回调,点击与读取列表行。
public final class TestSupport {
    /**
     * Shared by every test in the JVM; start creates it only once.
     */
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            try {
                server = BackendServer.start(Integer.getInteger("http.proxyPort"));
            } catch (BindException alreadyRunningInAnotherSandbox) {
                // On a BindException the caller gets null and server stays unset, so the next call
                // tries to start it again.
                return null;
            }
        }
        return server;
    }

    //让主线程处理回调,直到条件成立(最多 10 秒)
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets callbacks posted by background network work run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so one last check still runs when time
            // is up.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    //ButterKnife 的点击防抖要主线程空闲后才接受下一次点击
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    //排版列表并取出第 pos 行
    public static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at a fixed 480×800 binds the rows, so the holder for pos can be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
