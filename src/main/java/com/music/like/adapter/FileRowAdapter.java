/*
 * Base for lists of local audio files, where each row comes from one layout with name, singer,
 * length, play, ring and delete views. Subclasses supply the file path and fill the text views
 * through bindRow. FileHolder.refreshView calls bindRow, then attaches the ringtone and delete
 * actions, which both get the path through getPath. Setting a ringtone first checks the
 * write-settings grant on API 23 and above; if the grant is missing, it opens the system grant
 * page through startSettings instead.
 */
package com.music.like.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.base.BaseAdapterRV;
import com.music.like.base.BaseHolderRV;
import com.music.like.base.Global;

import java.io.File;
import java.util.List;

/*
 *本地音频文件列表的公共部分:每行可设为铃声、删除文件,删光后显示空图
 */
public abstract class FileRowAdapter<T> extends BaseAdapterRV<T> {
    /**
     * Only the default startSettings reads this field; RingingToneAdapter passes null and
     * overrides that method.
     */
    private Activity activity;
    private ImageView empty;

    public FileRowAdapter(Context context, List<T> listData, Activity activity, ImageView empty) {
        super(context, listData);
        this.activity = activity;
        this.empty = empty;
    }

    public void setData(List<T> listData) {
        setDatas(listData);
    }

    protected abstract String getPath(T bean);

    //填写一行的文字
    protected abstract void bindRow(FileHolder holder, T bean);

    @Override
    public BaseHolderRV<T> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new FileHolder(context, parent, viewType);
    }

    //打开修改系统设置的授权页,结果回到发起者
    protected void startSettings(Intent intent) {
        // Request code 1 sends the result of the grant page back to this activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    private void writeSettings(String path) {
        // Settings.System.canWrite exists only from API 23, so the version check must come first
        // and short-circuit on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            // The "package:" URI opens the grant page for this app alone.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The ringtone is not set in this branch, so the user has to tap again after granting.
            startSettings(intent);
        } else {
            // The title is the file name with its extension, so /x/song-01:30.mp3 gives
            // "song-01:30.mp3".
            Global.setRing(context, RingtoneManager.TYPE_RINGTONE, path, new File(path).getName());
        }
    }

    private void deleteRow(T bean) {
        // The row leaves the list whatever delete() returns.
        new File(getPath(bean)).delete();
        listData.remove(bean);
        notifyDataSetChanged();
        if (listData.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * name, singer, length and play have package access so that a subclass's bindRow can fill
     * them; ring and delete are wired only by refreshView.
     */
    protected class FileHolder extends BaseHolderRV<T> {
        TextView name;
        TextView singer;
        TextView length;
        TextView play;
        private TextView ring;
        private TextView delete;

        FileHolder(Context context, ViewGroup parent, int viewType) {
            super(context, parent, FileRowAdapter.this, viewType, R.layout.item_audio_file);
        }

        @Override
        protected void onFindViews(View itemView) {
            name = itemView.findViewById(R.id.wenJian_mingChen);
            singer = itemView.findViewById(R.id.wenJian_geShou);
            length = itemView.findViewById(R.id.wenJian_shiChang);
            play = itemView.findViewById(R.id.wenJian_boFang);
            ring = itemView.findViewById(R.id.wenJian_lingSheng);
            delete = itemView.findViewById(R.id.wenJian_shanChu);
        }

        @Override
        protected void refreshView(final T bean, int position) {
            bindRow(this, bean);
            // Listeners are set again on every bind because a recycled holder may now show a
            // different bean.
            ring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    writeSettings(getPath(bean));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRow(bean);
                }
            });
        }
    }
}
