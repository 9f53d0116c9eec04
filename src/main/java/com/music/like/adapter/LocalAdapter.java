/*
 * Lists MP3s from the media library with title and artist. Each row's choice icon starts
 * ClipActivity with the file path under "audioPath" and the title under "mp3Name", and the row
 * itself has no click action. setData replaces the whole list and redraws through setDatas.
 */
package com.music.like.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.activity.ClipActivity;
import com.music.like.base.BaseAdapterRV;
import com.music.like.base.BaseHolderRV;
import com.music.like.bean.Mp3Info;

import java.util.List;

/*
 *本机 MP3 列表:歌名、歌手,点选择图标进入剪辑页
 */
public class LocalAdapter extends BaseAdapterRV<Mp3Info> {

    public LocalAdapter(Context context, List<Mp3Info> listData) {
        super(context, listData);
    }

    public void setData(List<Mp3Info> listData) {
        setDatas(listData);
    }

    @Override
    public BaseHolderRV<Mp3Info> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new LocalHolder(context, parent, viewType);
    }

    /**
     * Reuses the item_newest layout and looks up only the three views this row needs.
     */
    private class LocalHolder extends BaseHolderRV<Mp3Info> {
        private TextView geQuMingChen;
        private TextView geQuGeShou;
        private ImageView choiceMusic;

        LocalHolder(Context context, ViewGroup parent, int viewType) {
            super(context, parent, LocalAdapter.this, viewType, R.layout.item_newest);
        }

        @Override
        protected void onFindViews(View itemView) {
            geQuMingChen = itemView.findViewById(R.id.geQu_mingChen);
            geQuGeShou = itemView.findViewById(R.id.geQu_geShou);
            choiceMusic = itemView.findViewById(R.id.Choice_Music);
        }

        @Override
        protected void refreshView(final Mp3Info bean, int position) {
            geQuMingChen.setText(bean.getTitle());
            geQuGeShou.setText(bean.getArtist());
            // The listener is set again on every bind so that the captured bean matches the song
            // the recycled holder now shows.
            choiceMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the path and the title are passed; the track's duration is not sent to
                    // ClipActivity.
                    Intent intent = new Intent(context, ClipActivity.class);
                    intent.putExtra("audioPath", bean.getUrl());
                    intent.putExtra("mp3Name", bean.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }
}
