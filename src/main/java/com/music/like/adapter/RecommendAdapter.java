/*
 * Shows recommended songs with per-row controls to preview, open an options panel, set as
 * ringtone, collect and download. Two sets drive the rows: checkboxUserIdList holds the position
 * whose options panel is open and collection holds the position marked as playing; clicks change
 * them, then redraw the whole list, and onBindViewHolder reads them back. Preview uses the
 * MediaPlayer passed in by the caller, which the adapter resets and re-prepares. The ringtone and
 * download buttons share judgmentExists, which names the local file from song metadata, downloads
 * it under Constant.getXiaZai() behind one progress dialog when missing, then either reports the
 * download or sets the ringtone through writeSettings.
 */
package com.music.like.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.base.BaseFragment;
import com.music.like.base.Constant;
import com.music.like.base.Global;
import com.music.like.bean.HotAndLatest;
import com.music.like.util.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {

    private Context context;
    private List<HotAndLatest> listData;

    private MediaPlayer mediaPlayer;//播放音乐
    private TextView downloadProgress;//下载进度
    private Dialog dialog;

    /**
     * clickIdentical and lastTime drive the options panel toggle, clickIdenticalS and lastTimeS
     * the play toggle; both last positions start at 0.
     */
    private boolean clickIdentical, clickIdenticalS;
    private int lastTime, lastTimeS;
    private List<Integer> checkboxUserIdList = new ArrayList<>();
    /**
     * Holds the position of the row whose play button is shown selected; each play click clears it
     * before adding at most one position.
     */
    private HashSet<Integer> collection = new HashSet<>();
    //fragment
    private BaseFragment recommendFragment;

    /**
     * The MediaPlayer is shared with the caller; the fragment is needed later to start the system
     * settings screen for the write-settings permission.
     */
    public RecommendAdapter(Context context, List<HotAndLatest> listData, MediaPlayer mediaPlayer, BaseFragment recommendFragment) {
        this.mediaPlayer = mediaPlayer;
        this.recommendFragment = recommendFragment;

        this.listData = listData;
        this.context = context;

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
    public RecommendHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, viewGroup, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendHolder recommendHolder, int i) {
        //选择对钩
        recommendHolder.xianShiXuanXiang.setTag(i);
        // After any row click the list holds at most one distinct position, so at most one row
        // shows its options.
        if (checkboxUserIdList.contains(recommendHolder.xianShiXuanXiang.getTag())) {
            recommendHolder.xianShiXuanXiang.setVisibility(View.VISIBLE);
        } else {
            recommendHolder.xianShiXuanXiang.setVisibility(View.GONE);
        }

        //播放 暂停
        recommendHolder.boFangZanTing.setTag(i);
        // This reads the options view's tag, which was also set to i just above, so it tests
        // whether position i is the one marked playing.
        if (collection.contains(recommendHolder.xianShiXuanXiang.getTag())) {
            recommendHolder.boFangZanTing.setSelected(true);
        } else {
            recommendHolder.boFangZanTing.setSelected(false);
        }

        //歌曲名称
        recommendHolder.geQuMingChen.setText(listData.get(i).getSongName());
        recommendHolder.boFangZanTing.setOnClickListener(new ItemClickListener(recommendHolder, i, listData.get(i)));
        //歌曲歌手
        recommendHolder.geQuGeShou.setText(listData.get(i).getSongComposer());
        //歌曲时长
        recommendHolder.geQuShiChang.setText(listData.get(i).getWhenLong());

        //设置监听
        recommendHolder.itemView.setOnClickListener(new ItemClickListener(recommendHolder, i, listData.get(i)));
        //设置铃声
        recommendHolder.sheZhiLingSheng.setOnClickListener(new ItemClickListener(recommendHolder, i, listData.get(i)));
        //点赞
        recommendHolder.geQuDianZhan.setOnClickListener(new ItemClickListener(recommendHolder, i, listData.get(i)));
        //下载
        recommendHolder.geQuXiaZai.setOnClickListener(new ItemClickListener(recommendHolder, i, listData.get(i)));
    }

    //收藏歌曲
    private void clickPraise(String musicID) {
        // A reply of 1 means the song is now collected and 0 means it was removed; any other reply
        // or a failed request shows nothing. The user id is the saved logonFree value, empty when
        // none is stored.
        OkGo.get("http://203.0.113.10:8080/max/music/collectMusic.jsp?")
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .params("musicID", musicID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if ("1".equals(s)) {
                            Global.showToast("收藏成功.");
                        } else if ("0".equals(s)) {
                            Global.showToast("取消收藏.");
                        }
                    }
                });
    }

    //判断文件是否存在--设置铃声
    private void judgmentExists(HotAndLatest bean, boolean isDownload, boolean isSetRingtone) {
        // For name A/B, composer C and length 3:20 this gives A_B-C-3:20.mp3, so the same song
        // always maps to the same file.
        String fileName = toFileName(bean.getSongName() + "-" + bean.getSongComposer() + "-" + bean.getWhenLong() + ".mp3");

        File file = new File(Constant.getXiaZai(), fileName);
        // A missing file is downloaded for both buttons; isSetRingtone decides what happens once
        // the download finishes.
        if (!file.exists()) {
            downloadMusic(bean.getSongUrl(), fileName, isSetRingtone, file);
        } else if (isDownload) {
            Global.showToast("歌曲已下载.");
        } else {
            writeSettings(file.getPath(), file.getName());
        }
    }

    private static String toFileName(String name) {
        // Replacing the platform separator, '/' and NUL with '_' keeps song metadata from adding
        // directories or ending the name early.
        return name.replace(File.separatorChar, '_').replace('/', '_').replace('\0', '_');
    }

    private void writeSettings(String path, String name) {
        // From API 23 the WRITE_SETTINGS permission has to be granted by the user on a system
        // settings screen before the ringtone can be changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens that screen through the fragment with request code 1; the ringtone is not
                // set during this call.
                recommendFragment.startActivityForResult(intent, 1);
            } else {
                Global.setRing(context, RingtoneManager.TYPE_RINGTONE, path, name);
            }
        } else {//6.0 以下安装时已授予修改系统设置
            Global.setRing(context, RingtoneManager.TYPE_RINGTONE, path, name);
        }
    }

    private void downloadMusic(String songUrl, String fileName, boolean isSetRingtone, File downloadedFile) {
        // Shown before the request and not cancelable, so it stays up until onSuccess or onError
        // dismisses it.
        dialog.show();
        OkGo.get(songUrl)
                .execute(new FileCallback(Constant.getXiaZai(), fileName) { //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // Resetting the shared player stops any preview that is playing, so no
                        // row stays marked as playing.
                        mediaPlayer.reset();
                        // Clearing collection and the play flag deselects every play button on the
                        // redraw below.
                        collection.clear();
                        clickIdenticalS = false;
                        notifyDataSetChanged();
                        dialog.dismiss();
                        if (isSetRingtone) {
                            // The expected file is used rather than the file from the callback.
                            // Both are built from Constant.getXiaZai() and fileName, so they point
                            // to the same path.
                            writeSettings(downloadedFile.getPath(), downloadedFile.getName());
                        } else
                            Global.showToast("下载完成.");
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction of 1, so 0.437 becomes (int) 43.7 = 43 and is
                        // shown as 43%.
                        downloadProgress.setText(String.valueOf((int) (progress * 100)) + "%");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Closing the dialog first lets the user retry right away.
                        dialog.dismiss();
                        //删掉下了一半的文件,下次重新下载
                        downloadedFile.delete();
                        Global.showToast("下载失败,请重试");
                    }
                });
    }

    //开始播放
    private void startMusic(HotAndLatest bean) {
        try {
            // reset returns the player to idle, which setDataSource requires if it was already
            // playing or prepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(bean.getSongUrl())); //路径
            // Preparation runs in the background and this method returns at once; an IOException
            // from setDataSource is only logged.
            mediaPlayer.prepareAsync();//异步准备
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return listData == null ? 0 : listData.size();
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        TextView geQuMingChen;
        ImageView boFangZanTing;

        TextView geQuGeShou;
        TextView geQuShiChang;
        LinearLayout xianShiXuanXiang;
        ImageView sheZhiLingSheng;
        ImageView geQuDianZhan;
        TextView geQuXiaZai;

        RecommendHolder(View view) {
            super(view);
            geQuMingChen = view.findViewById(R.id.geQu_mingChen);
            boFangZanTing = view.findViewById(R.id.boFang_zanTing);
            geQuGeShou = view.findViewById(R.id.geQu_geShou);
            geQuShiChang = view.findViewById(R.id.geQu_shiChang);

            xianShiXuanXiang = view.findViewById(R.id.xianShi_xuanXiang);
            sheZhiLingSheng = view.findViewById(R.id.sheZhi_lingSheng);
            geQuDianZhan = view.findViewById(R.id.geQu_dianZhan);
            geQuXiaZai = view.findViewById(R.id.geQu_xiaZai);
        }
    }

    //设置监听
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private RecommendHolder holder;
        private HotAndLatest bean;

        private ItemClickListener(RecommendHolder holder, int position, HotAndLatest bean) {
            this.position = position;
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            //显示选项
            if (v == holder.itemView) {

                //防止展开一个item, 其余位置也能显示出来的解决方案
                checkboxUserIdList.clear();
                //第一次点击,既不相同,也不等于0,直接设置,并且添加到集合中
                if (clickIdentical) {
                    //隐藏
                    clickIdentical = false;
                } else {
                    //显示
                    clickIdentical = true;
                    // Trace with lastTime at 0: tapping row 3 opens it (added here and again
                    // below); tapping row 3 again turns the flag off and adds nothing, so it
                    // closes; with row 5 open, tapping row 3 turns the flag off, but the check
                    // below reopens it for row 3.
                    checkboxUserIdList.add(position);
                }
                //第二次点击,先判断是否为同一个,若不是则不管如何都让他在原来的集合里添加一个,这样就可以实现动态的开和关.
                if (lastTime != position) {
                    // A tap on a different row than last time always opens that row, whatever the
                    // flag said.
                    clickIdentical = true;
                    checkboxUserIdList.add(position);
                }
                //把点击后的位置记录下来
                lastTime = position;
                //PS：notifyDataSetChanged() --->调用这句话,将会重新加载整个list,包括可见和不可见的,这就会加载很多次getView()方法,也就有可能调用很多次findViewById(),然而findViewById()是很耗时间的。因此整个getView()很耗时间，所以,也就有了卡顿的问题。
                notifyDataSetChanged();
            }

            // The row click also reaches this switch; only the four button ids below act on it.
            switch (v.getId()) {
                //播放 暂停
                case R.id.boFang_zanTing:
                    collection.clear();
                    //第一次点击,既不相同,也不等于0,直接设置,并且添加到集合中
                    if (!clickIdenticalS) {
                        // Trace: with row 2 playing, tapping row 2 resets the player and marks
                        // nothing; tapping row 4 instead resets here and then starts row 4 in the
                        // check below.
                        startMusic(bean);
                        //暂停
                        clickIdenticalS = true;
                        collection.add(position);
                    } else {
                        //播放
                        mediaPlayer.reset();
                        clickIdenticalS = false;
                    }
                    //第二次点击,先判断是否为同一个,若不是则不管如何都让他在原来的集合里添加一个,这样就可以实现动态的开和关.
                    if (lastTimeS != position) {
                        // On a first tap of a new row startMusic runs both above and here, each
                        // call resetting and re-preparing the same URL, and position is added to
                        // collection.
                        startMusic(bean);
                        //暂停
                        clickIdenticalS = true;
                        collection.add(position);
                    }
                    //把点击后的位置记录下来
                    lastTimeS = position;
                    //PS：notifyDataSetChanged() --->调用这句话,将会重新加载整个list,包括可见和不可见的,这就会加载很多次getView()方法,也就有可能调用很多次findViewById(),然而findViewById()是很耗时间的。因此整个getView()很耗时间，所以,也就有了卡顿的问题。
                    notifyDataSetChanged();
                    break;
                //设置铃声
                case R.id.sheZhi_lingSheng:
                    // Flags mean not a plain download and set as ringtone afterwards, so an
                    // existing file goes straight to writeSettings.
                    judgmentExists(bean, false, true);
                    break;
                //点赞
                case R.id.geQu_dianZhan:
                    clickPraise(bean.getMusicID());
                    break;
                //下载
                case R.id.geQu_xiaZai:
                    // Flags mean a plain download, so an existing file only shows a toast and a
                    // new one ends with a completion toast.
                    judgmentExists(bean, true, false);
                    break;
            }
        }
    }

    public void setData(List<HotAndLatest> listData) {
        this.listData = listData;
        // Replaces the list and redraws every row; the open-panel and playing positions are kept,
        // so they now apply to the items at those positions in the new list.
        notifyDataSetChanged();
    }
}
