/*
 * Gives Global and SPUtils the application context at process start, before any activity uses
 * them.
 */
package com.music.like.base;

import android.app.Application;

import com.music.like.util.SPUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Global.init(this);
        SPUtils.init(this);
    }
}
