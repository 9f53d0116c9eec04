/*
 * Shows a titled screen with a background image and a list of items fetched from the server. It
 * also hands one looping MediaPlayer to the list adapter. initView reads the title and background
 * from the launching intent, prepares the player, and then builds the adapter around it. initData
 * later fills that adapter from a JSON download. The player is stopped in onStop and released in
 * onDestroy.
 */
package com.music.like.activity;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.adapter.ClassifiedAdapter;
import com.music.like.base.BaseActivity;
import com.music.like.base.MyURL;
import com.music.like.bean.HotAndLatest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HomeHeatActivity extends BaseActivity{

    @BindView(R.id.fenLei_List)
    RecyclerView tuijianLists;
    @BindView(R.id.fenLei_biaoTi)
    TextView fenLeiBiaoTi;
    @BindView(R.id.fenLei_beiJing)
    ImageView fenLeiBeiJing;
    /**
     * Created with no data; initData supplies the list once the request returns.
     */
    private ClassifiedAdapter classifiedAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_home_heat;
    }

    @Override
    protected void initView() {
        String iconName=getIntent().getStringExtra("iconName");
        fenLeiBiaoTi.setText(iconName);

        // Falls back to R.drawable.zxbj when the intent carries no "beiJingId" extra.
        int beiJingId=getIntent().getIntExtra("beiJingId",R.drawable.zxbj);
        fenLeiBeiJing.setImageResource(beiJingId);
        // Must run before initRecyclerView, because the adapter is constructed with the
        // mediaPlayer reference and would otherwise receive null.
        initMediaPlayer();
        initRecyclerView();
    }
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset puts the player back in the idle state, so a data source can be set on it whether
        // it was just created or reused.
        mediaPlayer.reset();
        // 监听播放完成
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Seeking to 0 and starting again on completion makes any track loop until the
                // player is stopped.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        // 监听媒体就绪
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback as soon as preparation finishes; this activity never sets a data
                // source itself, only passes the player to the adapter.
                mediaPlayer.start();
            }
        });
    }
    private void initRecyclerView() {
        classifiedAdapter = new ClassifiedAdapter(this,null,mediaPlayer,this);
        tuijianLists.setLayoutManager(new LinearLayoutManager(this));
        tuijianLists.setAdapter(classifiedAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        OkGo.get(MyURL.reMen).execute(new StringCallback() {
            // The body is parsed as a JSON array of HotAndLatest and passed straight to the
            // adapter; only the success callback is overridden.
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //解析json的工作
                ArrayList<HotAndLatest> list = new Gson().fromJson(s, new TypeToken<ArrayList<HotAndLatest>>() {}.getType());
                classifiedAdapter.setData(list);
            }
        });
    }

    @OnClick(R.id.tuiChu_fenLei)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onStop() {
        super.onStop();
        // The isPlaying check means stop is called only while something is actually playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after release so the released instance is not used again.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
