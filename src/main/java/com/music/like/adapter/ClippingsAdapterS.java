/*
 * Adds no behaviour to ClippingsAdapter, so its rows, path lookup, ringtone action and delete
 * action are exactly those of that class.
 */
package com.music.like.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.music.like.bean.Mp3Bean;

import java.util.List;

/*
 *剪辑文件列表:行与操作同 ClippingsAdapter
 */
public class ClippingsAdapterS extends ClippingsAdapter {

    public ClippingsAdapterS(Context context, List<Mp3Bean> listData, Activity activity, ImageView empty) {
        super(context, listData, activity, empty);
    }
}
