/*
 * Shows a three-image banner above a recommended track list filled from the music list endpoint,
 * and owns a MediaPlayer that it shares with RecommendAdapter. initView sets up the banner, then
 * the player, then the adapter that receives that player; initData must come after it, because its
 * reply goes into that adapter. Tracks play as soon as they are prepared and loop when they end.
 * onStop releases a playing player, and onDestroy releases any player left.
 */
package com.music.like.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.adapter.RecommendAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.bean.HotAndLatest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendFragment extends BaseFragment {

    @BindView(R.id.tuijian_list)
    RecyclerView recyclerView;
    @BindView(R.id.banner_new)
    Banner topBanner_new;
    private RecommendAdapter recommendAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        initBanner();
        initMediaPlayer();
        initRecyclerView();
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to the idle state so it can accept a new data source.
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting from position 0 on completion makes a track repeat until it is
                // stopped.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting here means callers only set the source and call prepare to begin
                // playback.
                mediaPlayer.start();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter receives the player created just above, so initMediaPlayer must run before
        // this method.
        recommendAdapter = new RecommendAdapter(getContext(), null, mediaPlayer, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recommendAdapter);
    }

    private void initBanner() {
        ArrayList<Integer> images = new ArrayList<>();
        // Slides show in the order they are added: classification33, then 22, then 11.
        images.add(R.drawable.classification33);
        images.add(R.drawable.classification22);
        images.add(R.drawable.classification11);
        topBanner_new.setImageLoader(new ResourceImageLoader());
        topBanner_new.setImages(images);
        // Each slide stays 2500 ms before the banner moves on.
        topBanner_new.setDelayTime(2500);
        topBanner_new.start();
        topBanner_new.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        OkGo.get("http://203.0.113.10:8080/app/music/ResMusicListAll.jsp?").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body must be a JSON array of HotAndLatest objects to match this TypeToken.
                ArrayList<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<ArrayList<HotAndLatest>>() {
                }.getType());
                recommendAdapter.setData(hotAndLatests);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Defers to StringCallback's own handling; the list is not updated when the
                // request fails.
                super.onError(call, response, e);
            }
        });
    }

    public class ResourceImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Casts path to Integer, so the banner must only be given drawable ids.
            imageView.setImageResource((Integer) path);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Setting the field to null after release means onDestroy's null check skips this
            // player.
            mediaPlayer = null;
        }
    }

    //停止时未在播放的播放器留到销毁时释放
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
