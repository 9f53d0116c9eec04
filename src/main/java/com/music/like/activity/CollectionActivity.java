/*
 * Shows the logged-in user's favorite songs in a list whose adapter plays items through one
 * MediaPlayer owned by this activity. Favorites are requested with the user id stored under the
 * "logonFree" preference. An empty result shows the "no favorites" image, which the adapter also
 * receives. An edit button toggles the static isEditState flag. The player repeats tracks, stops
 * in onStop, and is released in onDestroy, which also resets the flag.
 */
package com.music.like.activity;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.adapter.CollectionAdapter;
import com.music.like.base.BaseActivity;
import com.music.like.base.MyURL;
import com.music.like.base.Global;
import com.music.like.bean.HotAndLatest;
import com.music.like.util.SPUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏界面
 */
public class CollectionActivity extends BaseActivity {
    @BindView(R.id.tuiChu_dianZan)
    ImageView tuiChu_dianZan;
    @BindView(R.id.bianJI)
    TextView bianJI;
    @BindView(R.id.collection_List)
    RecyclerView collectionList;
    @BindView(R.id.meiYou_shouCang)
    ImageView meiYou_shouCang;
    private CollectionAdapter collectionAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Public and static, so it is readable without an instance and outlives any one activity.
     * onDestroy resets it so the next opening starts in normal mode.
     */
    public static boolean isEditState = false;//是否处于编辑模式

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        // The player must exist before the adapter, because the adapter takes it in its
        // constructor.
        initMediaPlayer();
        initRecyclerView();
    }


    private void initMediaPlayer() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        // reset puts the player in the idle state, where listeners can be set.
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinds and restarts on completion, so a favorite repeats until stopped.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter also gets the "no favorites" image view, besides the player and this
        // activity.
        collectionAdapter = new CollectionAdapter(this, null, mediaPlayer, this, meiYou_shouCang);
        collectionList.setLayoutManager(new LinearLayoutManager(this));
        collectionList.setAdapter(collectionAdapter);
    }

    @Override
    protected void initListener() {
        tuiChu_dianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bianJI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling changes only the flag, the button label and a toast. The list itself is
                // not redrawn here.
                if (!isEditState) {
                    isEditState = true;
                    bianJI.setText("取消编辑");
                    Global.showToast("当前是编辑模式");
                } else {
                    isEditState = false;
                    bianJI.setText("编辑");
                    Global.showToast("当前是正常模式");
                }
            }
        });
    }

    @Override
    protected void initData() {
        OkGo.get(MyURL.shouCangList)
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        List<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<List<HotAndLatest>>() {
                        }.getType());
                        // A non-empty list hides the placeholder and replaces the adapter's data.
                        // An empty list shows the placeholder and leaves the adapter unchanged.
                        if (hotAndLatests.size() > 0) {
                            meiYou_shouCang.setVisibility(View.GONE);
                            collectionAdapter.setData(hotAndLatests);
                        } else {
                            meiYou_shouCang.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped while playing; the adapter keeps the player for its next tap and it is released at
        // destroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        mediaPlayer = null;
        // Resets the static flag, which would otherwise carry edit mode into the next instance.
        isEditState=false;
    }
}
