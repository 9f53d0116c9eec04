/*
 * Adds no behaviour to ClassifiedAdapter; its rows and player handling are built from the given
 * list, the shared MediaPlayer and the activity.
 */
package com.music.like.adapter;

import android.content.Context;
import android.media.MediaPlayer;

import com.music.like.base.BaseActivity;
import com.music.like.bean.HotAndLatest;

import java.util.List;

//搜索结果列表,与分类音乐列表的条目相同。
public class ResultAdapter extends ClassifiedAdapter {

    public ResultAdapter(Context context, List<HotAndLatest> listData, MediaPlayer mediaPlayer, BaseActivity activity) {
        super(context, listData, mediaPlayer, activity);
    }
}
