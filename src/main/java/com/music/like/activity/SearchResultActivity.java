/*
 * Shows the song list for a search query and plays a chosen song in a loop. initView creates the
 * MediaPlayer that the ResultAdapter is given, then reads the query from the "string" extra into
 * iconName and shows it as the title. initData sends that query and passes the parsed list to the
 * adapter. The player is stopped in onStop and released in onDestroy.
 */
package com.music.like.activity;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.adapter.ResultAdapter;
import com.music.like.base.BaseActivity;
import com.music.like.bean.HotAndLatest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.jieGuo_biaoTi)
    TextView jieGuoBiaoTi;
    @BindView(R.id.jieGuo_List)
    RecyclerView jieGuoList;

    private String iconName;
    private ResultAdapter resultAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        // initMediaPlayer must run before initRecyclerView because the adapter is constructed with
        // the player reference and would otherwise receive null.
        initMediaPlayer();
        initRecyclerView();
        iconName = getIntent().getStringExtra("string");
        jieGuoBiaoTi.setText(iconName);
    }

    //初始播放器
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns the player to its idle state, so a reused instance can accept a new data
        // source.
        mediaPlayer.reset();
        //监听播放器状态，来重复播放音乐
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Seeking to the start and restarting on completion makes the current song repeat
                // until it is stopped or reset.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Playback starts only once asynchronous preparation finishes, not when the data
                // source is set.
                mediaPlayer.start();
            }
        });
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        // The adapter starts with no data. The list arrives later through setData in initData.
        resultAdapter = new ResultAdapter(this, null, mediaPlayer, this);
        jieGuoList.setLayoutManager(new LinearLayoutManager(this));
        jieGuoList.setAdapter(resultAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The query is read from iconName, so initView must already have filled it from the
        // intent.
        OkGo.get("http://203.0.113.10:8080/app/music/findMusic.jsp?")
                .params("string", iconName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // Gson needs the TypeToken to map the JSON array to a list of
                        // HotAndLatest, because a generic list type cannot be passed as a plain
                        // class.
                        ArrayList<HotAndLatest> listData = new Gson().fromJson(json,
                                new TypeToken<ArrayList<HotAndLatest>>() {
                                }.getType());
                        resultAdapter.setData(listData);
                    }
                });
    }

    //点击按钮
    @OnClick(R.id.shangSheng_zhuangTai)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Only a player that is currently playing is stopped, so one that was never prepared
            // is left alone.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the native player, and nulling the field afterwards marks it as gone.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
