/*
 * Lists songs in a RecyclerView and, when a row's choice icon is tapped, makes sure the song file
 * is on local storage before opening ClipActivity with it. Binding fills each row's name and
 * composer and attaches click listeners that carry the row's position and item. The tap reaches
 * judgmentExists, which opens ClipActivity at once if a file named after the URL's last path
 * segment already exists under DCIM/Camera, and otherwise calls downloadMusic. The download runs
 * behind one shared non-cancelable progress dialog, built in the constructor, and on success opens
 * the same screen with the new file.
 */
package com.music.like.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.music.like.R;
import com.music.like.activity.ClipActivity;
import com.music.like.base.Global;
import com.music.like.bean.HotAndLatest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewestMusicAdapter extends RecyclerView.Adapter<NewestMusicAdapter.NewestMusicHolder> {

    private Context context;
    private List<HotAndLatest> listData;

    private TextView downloadProgress;//下载进度
    /**
     * Single progress dialog reused by every download; its percentage text view is kept in
     * downloadProgress.
     */
    private Dialog dialog;

    private int lastTime;
    private List<Integer> checkboxUserIdList = new ArrayList<>();
    private boolean clickIdentical;

    public NewestMusicAdapter(Context context, List<HotAndLatest> listData) {
        this.listData = listData;
        this.context = context;

        // Building the dialog here means both it and downloadProgress exist before any row can
        // start a download.
        dialog = initDialog();
    }

    private Dialog initDialog() {
        View inflate = View.inflate(context, R.layout.dialog_download_progress, null);
        downloadProgress = inflate.findViewById(R.id.Download_progress);

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        return dialog;
    }

    @Override
    public NewestMusicHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newest, viewGroup, false);
        return new NewestMusicHolder(view);
    }

    @Override
    public void onBindViewHolder(NewestMusicHolder newestMusicHolder, int i) {
        //歌曲名称
        newestMusicHolder.geQuMingChen.setText(listData.get(i).getSongName());
        //歌曲歌手
        newestMusicHolder.geQuGeShou.setText(listData.get(i).getSongComposer());
        //设置监听
        newestMusicHolder.itemView.setOnClickListener(new ItemClickListener(newestMusicHolder, i, listData.get(i)));
        // The same kind of listener goes on the whole row and on the choice icon, but onClick acts
        // only when the clicked view's id is Choice_Music.
        newestMusicHolder.choiceMusic.setOnClickListener(new ItemClickListener(newestMusicHolder, i, listData.get(i)));
    }

    //判断文件是否存在
    private void judgmentExists(String songUrl) {
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        // The name is the text after the last '/', so a URL ending in /songs/a.mp3 gives a.mp3;
        // with no '/' at all, lastIndexOf returns -1 and the whole URL is used.
        String fileName = songUrl.substring(songUrl.lastIndexOf("/") + 1, songUrl.length());

        File file = new File(destFileDir, fileName);
        // A file already on disk opens the clip screen without any network request.
        if (!file.exists()) {
            downloadMusic(songUrl);
        } else
            jumpClip(file.toString(), fileName);
    }

    private void downloadMusic(String songUrl) {
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        String fileName = songUrl.substring(songUrl.lastIndexOf("/") + 1, songUrl.length());

        // Shown before the request starts; because it cannot be cancelled by the user, only
        // onSuccess or onError closes it.
        dialog.show();
        OkGo.get(songUrl)
                .execute(new FileCallback(destFileDir, fileName) { //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        dialog.dismiss();
                        jumpClip(file.toString(), fileName);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction of 1, so 0.437 becomes (int) 43.7 = 43 and is
                        // shown as 43%.
                        downloadProgress.setText(String.valueOf((int) (progress * 100)) + "%");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the dialog closes, the partly written file is deleted so the
                        // next tap downloads again, and a message is shown; no screen opens.
                        dialog.dismiss();
                        new File(destFileDir, fileName).delete();
                        Global.showToast("下载失败,请重试");
                    }
                });
    }

    //跳转剪辑页面
    private void jumpClip(String audioPath, String fileName) {
        // The clip screen receives the full local path under audioPath and the bare file name
        // under mp3Name.
        Intent intent = new Intent(context, ClipActivity.class);
        intent.putExtra("audioPath", audioPath);
        intent.putExtra("mp3Name", fileName);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return listData == null ? 0 : listData.size();
    }

    class NewestMusicHolder extends RecyclerView.ViewHolder {
        TextView geQuMingChen;
        TextView geQuGeShou;
        ImageView choiceMusic;

        NewestMusicHolder(View view) {
            super(view);
            geQuMingChen = view.findViewById(R.id.geQu_mingChen);
            geQuGeShou = view.findViewById(R.id.geQu_geShou);

            choiceMusic = view.findViewById(R.id.Choice_Music);
        }
    }

    //设置监听
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private NewestMusicHolder holder;
        private HotAndLatest bean;

        private ItemClickListener(NewestMusicHolder holder, int position, HotAndLatest bean) {
            this.position = position;
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Clicks on the rest of the row match no case, so only the choice icon leads to the
            // file check.
            switch (v.getId()) {
                case R.id.Choice_Music:
                    judgmentExists(bean.getSongUrl());
                    break;
            }
        }
    }

    public void setData(List<HotAndLatest> listData) {
        this.listData = listData;
        // Replaces the list and redraws every row, so listeners are rebuilt with positions and
        // items from the new list.
        notifyDataSetChanged();
    }
}
