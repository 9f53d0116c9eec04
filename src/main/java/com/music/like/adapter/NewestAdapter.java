/*
 * Adds no behaviour to RecommendAdapter; its rows and player handling are built from the given
 * list, the shared MediaPlayer and the fragment.
 */
package com.music.like.adapter;

import android.content.Context;
import android.media.MediaPlayer;

import com.music.like.base.BaseFragment;
import com.music.like.bean.HotAndLatest;

import java.util.List;

//最新音乐列表,与推荐列表的条目相同。
public class NewestAdapter extends RecommendAdapter {

    public NewestAdapter(Context context, List<HotAndLatest> listData, MediaPlayer mediaPlayer, BaseFragment fragment) {
        super(context, listData, mediaPlayer, fragment);
    }
}
