/*
 * Uses the same rows as ClippingsAdapter but launches the write-settings grant page from a
 * fragment, so the result reaches that fragment's onActivityResult. The activity passed up is
 * null, which works because startSettings, the only reader of that field, is overridden.
 */
package com.music.like.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.music.like.bean.Mp3Bean;

import java.util.List;

/*
 *铃声设置页的剪辑和录音:行与操作同 ClippingsAdapter,授权页从 fragment 打开
 */
public class RingingToneAdapter extends ClippingsAdapter {
    private Fragment fragment;

    public RingingToneAdapter(Context context, List<Mp3Bean> listData, Fragment fragment, ImageView empty) {
        super(context, listData, null, empty);
        this.fragment = fragment;
    }

    @Override
    protected void startSettings(Intent intent) {
        fragment.startActivityForResult(intent, 1);
    }
}
