/*
 * Lists downloaded songs with singer and play controls, on top of FileRowAdapter's ringtone and
 * delete actions, and drives one shared MediaPlayer. The fields current and playing record which
 * file is loaded and whether it should be sounding. bindRow reads them to label each row, and
 * playOrPause updates them and then redraws every row.
 */
package com.music.like.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.music.like.bean.Mp3BeanS;

import java.io.IOException;
import java.util.List;

/*
 *下载的歌曲:名称、歌手、时长,播放/暂停、设为铃声、删除
 */
public class DownloadAdapter extends FileRowAdapter<Mp3BeanS> {
    private MediaPlayer mediaPlayer;
    /**
     * Each row's path is compared with this value; it is null until the first play request.
     */
    private String current;//播放器里装载的文件
    /**
     * This is set true as soon as loading starts, before the player is prepared, so the row shows
     * the pause label at once.
     */
    private boolean playing;

    public DownloadAdapter(Context context, List<Mp3BeanS> listData, MediaPlayer mediaPlayer, Activity activity, ImageView empty) {
        super(context, listData, activity, empty);
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    protected String getPath(Mp3BeanS bean) {
        return bean.getPath();
    }

    @Override
    protected void bindRow(FileHolder holder, final Mp3BeanS bean) {
        holder.name.setText(bean.getName());
        holder.singer.setText(bean.getSinger());
        holder.singer.setVisibility(View.VISIBLE);
        holder.length.setText(bean.getLength());
        holder.play.setVisibility(View.VISIBLE);
        // Only the row whose path equals current shows the pause label, and only while playing is
        // true; every other row shows the play label.
        holder.play.setText(playing && bean.getPath().equals(current) ? "暂停" : "播放");
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause(bean.getPath());
            }
        });
    }

    //同一首:暂停/继续;另一首:重新装载,准备好后由 DownloadFragment 的 onPrepared 开始播放
    private void playOrPause(String path) {
        if (path.equals(current)) {
            // For the loaded file the toggle follows the player's own isPlaying(), not the playing
            // flag.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playing = false;
            } else {
                mediaPlayer.start();
                playing = true;
            }
        } else {
            try {
                // reset() returns a used player to its idle state, which setDataSource requires.
                // prepareAsync() returns at once, so playback starts later in the prepared
                // callback.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                current = path;
                playing = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Every row is redrawn because the labels of both the old file and the new file can
        // change.
        notifyDataSetChanged();
    }
}
