/*
 * Base for the app's activities: onCreate fixes portrait orientation and runs the shared window
 * setup. It then inflates the subclass layout, binds its annotated views and calls initView,
 * initData and initListener in that order. jumpActivity starts another activity through one Intent
 * kept per instance.
 */
package com.music.like.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    protected Unbinder bind;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Global.setNoStatusBarFullMode(this);
        Global.moveViewUp(this);
        setContentView(getlayoutResID());
        // Binding must come after setContentView, since the views it looks up exist only once the
        // layout is inflated; the returned Unbinder is kept in bind.
        bind = ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getlayoutResID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();





    public void jumpActivity(Context context,Class clazz){
        if (intent == null){
            // The Intent is created on first use and then reused, with only its target class
            // changed on each call.
            intent = new Intent();
        }
        intent.setClass(context,clazz);
        startActivity(intent);
    }

}
