/*
 * Splash screen that requests runtime permissions on start and, after three seconds, opens
 * MainActivity and closes itself. onDestroy cancels the pending jump.
 */
package com.music.like.activity;

import android.Manifest;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.base.BaseActivity;

import kr.co.namee.permissiongen.PermissionGen;

public class StartActivity extends BaseActivity {

    @BindView(R.id.qidongye)
    ImageView qidongye;
    private Handler handler = new Handler();

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        //请求运行时权限
        PermissionGen
                .with(this)
                .addRequestCode(1)
                .permissions(
                        Manifest.permission.WRITE_SETTINGS,//写入系统配置
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入SD卡
                        Manifest.permission.READ_EXTERNAL_STORAGE,//读取SD卡
                        Manifest.permission.RECORD_AUDIO//录音
                )
                .request();
        // The 3000 ms delay counts from initView and runs whether or not the permission prompt has
        // been answered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpActivity(StartActivity.this, MainActivity.class);
                // finish removes the splash, so pressing Back from the main screen does not return
                // here.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    //销毁界面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //按返回键离开时不再打开主界面
        handler.removeCallbacksAndMessages(null);
        bind.unbind();
    }
}
