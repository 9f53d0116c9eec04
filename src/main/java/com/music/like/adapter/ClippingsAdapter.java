/*
 * Fills each shared file row with the recording's name and length text, and gives FileRowAdapter
 * the path it uses to set the ringtone or delete the file. bindRow leaves the singer and play
 * views untouched.
 */
package com.music.like.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.music.like.bean.Mp3Bean;

import java.util.List;

/*
 *录音文件列表:名称、时长,设为铃声、删除
 */
public class ClippingsAdapter extends FileRowAdapter<Mp3Bean> {

    public ClippingsAdapter(Context context, List<Mp3Bean> listData, Activity activity, ImageView empty) {
        super(context, listData, activity, empty);
    }

    @Override
    protected String getPath(Mp3Bean bean) {
        return bean.getPath();
    }

    @Override
    protected void bindRow(FileHolder holder, Mp3Bean bean) {
        holder.name.setText(bean.getName());
        holder.length.setText(bean.getLength());
    }
}
