/*
 * Adapter for a song list whose rows can expand an option bar, play or stop the song, set it as
 * the ringtone, like it, or download it. Row state is kept in adapter fields rather than in
 * holders. checkboxUserIdList holds the expanded row and collection holds the playing row.
 * lastTime/lastTimeS and clickIdentical/clickIdenticalS turn repeated clicks on one row into
 * toggles. Each click goes through an ItemClickListener, and each state change ends in
 * notifyDataSetChanged so onBindViewHolder redraws from those fields. Ringtone and download share
 * judgmentExists, which downloads behind a progress dialog when the file is missing.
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
import com.music.like.base.BaseActivity;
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

public class ClassifiedAdapter extends RecyclerView.Adapter<ClassifiedAdapter.ClassifiedHolder> {

    private Context context;
    private List<HotAndLatest> listData;
    private MediaPlayer mediaPlayer;
    private BaseActivity activity;
    /**
     * One dialog is built in the constructor and reused for every download, and downloadProgress
     * is its percentage label.
     */
    private Dialog dialog;
    private TextView downloadProgress;
    private List<Integer> checkboxUserIdList = new ArrayList<Integer>();//显示歌名的标志位
    private int lastTime;//上次点击歌名列表时的位置
    private HashSet<Integer> collection = new HashSet<>();//播放的标志位
    private int lastTimeS;//上次点击播放按钮时的位置
    private boolean clickIdentical;//是否点击的同一歌名列表标志
    private boolean clickIdenticalS;//是否点击的同一播放按钮标志。

    public ClassifiedAdapter(Context context, List<HotAndLatest> listData, MediaPlayer mediaPlayer, BaseActivity activity) {
        this.mediaPlayer = mediaPlayer;
        this.activity = activity;
        this.listData = listData;
        this.context = context;
        // initDialog inflates with context, so it must run after that field is assigned.
        dialog = initDialog();//初始化下载提示框
    }

    private Dialog initDialog() {
        View inflate = View.inflate(context, R.layout.dialog_download_progress, null);
        downloadProgress = inflate.findViewById(R.id.Download_progress);
        Dialog dialog = new Dialog(context);
        // The dialog is not cancelable, so it stays up until a download callback dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        return dialog;
    }

    class ClassifiedHolder extends RecyclerView.ViewHolder {//初始化子项内容
        TextView geQuMingChen;
        ImageView boFangZanTing;
        TextView geQuGeShou;
        TextView geQuShiChang;
        LinearLayout xianShiXuanXiang;
        ImageView sheZhiLingSheng;
        ImageView geQuDianZhan;
        TextView geQuXiaZai;

        ClassifiedHolder(View view) {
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

    @Override
    public ClassifiedHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {//实例化子项
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, viewGroup, false);
        return new ClassifiedHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassifiedHolder holder, final int position) {
        // The tag holds the bound position, and contains compares it to the list by Integer
        // equality. A recycled view therefore shows the bar only if the row it now shows is the
        // expanded one.
        holder.xianShiXuanXiang.setTag(position);//设置歌名显示选项标志位
        if (checkboxUserIdList.contains(holder.xianShiXuanXiang.getTag())) {//判断是否显示歌名显示选项
            holder.xianShiXuanXiang.setVisibility(View.VISIBLE);
        } else {
            holder.xianShiXuanXiang.setVisibility(View.GONE);
        }

        //点击回收复用。
        holder.boFangZanTing.setTag(position);//播放暂停设置标志位
        // Both views are tagged with the same position, so reading the option bar's tag here tests
        // the play button's row.
        if (collection.contains(holder.xianShiXuanXiang.getTag())) {//判断播放状态。播放时显示选中。
            holder.boFangZanTing.setSelected(true);
        } else {
            holder.boFangZanTing.setSelected(false);
        }
        //绑定数据
        holder.geQuMingChen.setText(listData.get(position).getSongName());//设置歌名。
        //设置点击事件
        holder.boFangZanTing.setOnClickListener(new ItemClickListener(holder, position, listData.get(position)));
        holder.geQuGeShou.setText(listData.get(position).getSongComposer());//设置歌手名。
        holder.geQuShiChang.setText(listData.get(position).getWhenLong());//设置播放时长。
        //子项点击事件
        holder.itemView.setOnClickListener(new ItemClickListener(holder, position, listData.get(position)));

        //设置为铃声事件
        holder.sheZhiLingSheng.setOnClickListener(new ItemClickListener(holder, position, listData.get(position)));

        //点赞事件
        holder.geQuDianZhan.setOnClickListener(new ItemClickListener(holder, position, listData.get(position)));

        //下载事件
        holder.geQuXiaZai.setOnClickListener(new ItemClickListener(holder, position, listData.get(position)));
    }

    //监听事件
    private class ItemClickListener implements View.OnClickListener {

        private int position;
        private ClassifiedHolder holder;
        private HotAndLatest bean;

        private ItemClickListener(ClassifiedHolder holder, int position, HotAndLatest bean) {
            this.position = position;
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // If a subclass returns true from onItemClick, it takes over the row click and none of
            // the default toggling runs.
            if (v == holder.itemView && onItemClick(bean)) {//子类接管子项点击
                return;
            }
            //判断点击子项事件
            if (v == holder.itemView) {
                //清除选中的子项，以便下次继续选中子项
                checkboxUserIdList.clear();
                //1.考虑点击同一位置的情况。奇数显示，偶数隐藏。
                if (!clickIdentical) {
                    clickIdentical = true;
                    checkboxUserIdList.add(position);
                } else {
                    clickIdentical = false;//更新布尔变量
                }
                //2.考虑点击前一状态不同的位置的情况。
                if (lastTime != position) {
                    clickIdentical = true;
                    checkboxUserIdList.add(position);
                }
                //3.当前位置复制给前一状态。
                lastTime = position;
                //4.通知更新
                notifyDataSetChanged();
            }
            switch (v.getId()) {
                case R.id.boFang_zanTing://播放事件
                    //点击播放清空之前所有播放标志
                    collection.clear();
                    //1.考虑当前和当前的状态的情况。（点一次播放，再点一次停止。）
                    if (!clickIdenticalS) {
                        startMusic(bean);
                        clickIdenticalS = true;
                        collection.add(position);
                    } else {
                        mediaPlayer.reset();
                        clickIdenticalS = false;//更新布尔变量
                    }
                    //2.考虑点击前一状态不同的位置的情况。
                    if (lastTimeS != position) {
                        startMusic(bean);
                        clickIdenticalS = true;
                        collection.add(position);
                    }
                    //3.当前位置复制给前一状态。
                    lastTimeS = position;
                    notifyDataSetChanged();
                    break;
                case R.id.sheZhi_lingSheng://设置铃声
                    // With isDownload false and isSetRingtone true, a file that already exists
                    // goes straight to writeSettings.
                    judgmentExists(bean, false, true);//判断文件是否已下载
                    break;
                case R.id.geQu_dianZhan://点赞
                    clickPraise(bean.getMusicID());
                    break;
                case R.id.geQu_xiaZai://下载
                    // With isDownload true, a file that already exists only gets a toast and is
                    // not fetched again.
                    judgmentExists(bean, true, false);//判断文件是否已下载
                    break;
            }
        }
    }

    //子项点击钩子:返回 true 表示已处理
    protected boolean onItemClick(HotAndLatest bean) {
        // The default returns false, so the adapter's own expand toggle runs.
        return false;
    }

    //父容器点击收藏
    private void clickPraise(String musicID) {
        // The user id comes from the "logonFree" preference and is empty when that is unset. A
        // reply of "1" shows the collected toast, "0" shows the removed toast, and any other reply
        // shows nothing.
        OkGo.get("http://203.0.113.10:8080/app/user/collectMusic.jsp?")
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .params("musicID", musicID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        if ("1".equals(json)) {
                            Global.showToast("收藏成功.");
                        } else if ("0".equals(json)) {
                            Global.showToast("取消收藏.");
                        }
                    }
                });
    }


    //判断文件是否已下载到本地
    private void judgmentExists(HotAndLatest bean, boolean isDownload,
                                final boolean isSetRingtone) {
        // The name joins song name, composer and duration with dashes, so the same song always
        // maps to the same local file and a repeat request finds it.
        final String fileName = bean.getSongName() + "-" + bean.getSongComposer() + "-" +
                bean.getWhenLong() + ".mp3"; //SD卡文件的名称。
        File file = new File(Constant.getXiaZai(), fileName);
        // The name is built from song fields, so a separator or ".." in them could resolve outside
        // the download folder. Such names are refused before anything is written.
        if (!isInsideFolder(new File(Constant.getXiaZai()), file)) {
            Global.showToast("文件名无效.");
            return;
        }
        if (!file.exists()) {
            downloadMusic(bean.getSongUrl(), fileName, isSetRingtone,file);
        } else {//如果文件已经存在
            if (isDownload) {//如果是下载请求。
                Global.showToast("歌曲已下载.");
            } else {//如果是设置铃声。
                writeSettings(file.getPath(), file.getName());
            }
        }
    }


    //判断文件是否位于指定目录内
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            // The trailing separator stops a sibling folder sharing the prefix from passing.
            // Without it, folder /x/music would accept /x/music2/a.mp3.
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            // getCanonicalPath resolves ".." and symbolic links, so the prefix test compares real
            // locations.
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the folder.
            return false;
        }
    }


    //写入系统audio
    private void writeSettings(String path, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果是Android 6.0及以上
            if (!Settings.System.canWrite(context)) { //检测是否有修改系统权限
                //没有写入权限，去打开系统设置中的写入权限。
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));//此处设置打开应用的写入设置权限界面。
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The settings screen is started with request code 1, and this call returns
                // without setting the ringtone.
                activity.startActivityForResult(intent, 1);
            } else {//有修改写入系统权限才能修改铃声
                //权限开启，设置铃声为音乐
                Global.setRing(context, RingtoneManager.TYPE_RINGTONE, path, name);
            }
        } else {//6.0 以下安装时已授予修改系统设置
            Global.setRing(context, RingtoneManager.TYPE_RINGTONE, path, name);
        }
    }


    //下载音乐到本地
    private void downloadMusic(String musicUrl, final String fileName, final boolean isSetRingtone, final File destFile) {
        // The dialog is shown before the request starts, so progress updates land on a visible
        // label.
        dialog.show();
        OkGo.get(musicUrl)
                .execute(new FileCallback(Constant.getXiaZai(), fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {//下载成功
                        //重置播放器,不再有条目显示播放
                        mediaPlayer.reset();
                        collection.clear();
                        clickIdenticalS = false;
                        notifyDataSetChanged();
                        dialog.dismiss();
                        if (isSetRingtone) {//如果时设置铃声。
                            writeSettings(destFile.getPath(), destFile.getName());
                        } else {//单纯的下载。
                            Global.showToast("下载完成.");
                        }
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //显示下载进度
                        downloadProgress.setText(String.valueOf((int) (progress * 100)) + "%");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        //删掉下了一半的文件,下次重新下载
                        destFile.delete();
                        Global.showToast("下载失败,请重试");
                    }
                });
    }


    //播放网络音乐
    private void startMusic(HotAndLatest bean) {
        try {
            // Calling reset first lets the player take a new source from any state. Playback then
            // waits for whatever OnPreparedListener is set on the player once prepareAsync
            // completes.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(bean.getSongUrl()));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before its data arrives.
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<HotAndLatest> listData) {
        // The given list reference is kept and every row is rebound. The expand and play markers
        // keep their old positions.
        this.listData = listData;
        notifyDataSetChanged();
    }
}
