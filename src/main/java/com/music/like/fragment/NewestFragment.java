/*
 * Shows a one-image banner above a list of tracks fetched from the music list endpoint, and owns a
 * MediaPlayer that it shares with NewestAdapter. initView must run before initData: it sets up the
 * banner, then the player, then the adapter that receives the player, and initData passes its
 * reply to that adapter. The player starts by itself once prepared and restarts from the beginning
 * when a track ends. onStop releases it only while it is playing.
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
import com.music.like.adapter.NewestAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.bean.HotAndLatest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class NewestFragment extends BaseFragment {
    @BindView(R.id.banner_news)
    Banner bannerNews;
    @BindView(R.id.tuijian_lists)
    RecyclerView tuijianLists;
    private NewestAdapter newestAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_newest;
    }


    @Override
    protected void initView() {
        initBanner();
        initMediaPlayer();
        initRecyclerView();
    }

    private void initMediaPlayer() {
        // Reuses an existing player; reset puts it back in the idle state so it can take a new
        // data source.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Seeking to 0 and starting again makes each track loop until it is stopped.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation finishes, so code using the player only
                // needs to set a source and prepare it.
                mediaPlayer.start();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts with null data and gets this same player and fragment; the list fills
        // when initData's reply arrives.
        newestAdapter = new NewestAdapter(getContext(), null, mediaPlayer, this);
        tuijianLists.setLayoutManager(new LinearLayoutManager(getContext()));
        tuijianLists.setAdapter(newestAdapter);
    }

    private void initBanner() {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.classification11);
        // The loader expects Integer drawable ids, which is what the images list holds.
        bannerNews.setImageLoader(new ResourceImageLoader());
        bannerNews.setImages(images);
        // Each slide stays for 2500 ms before the banner moves to the next one.
        bannerNews.setDelayTime(2500);
        bannerNews.start();
        bannerNews.setOnBannerClickListener(new OnBannerClickListener() {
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
                // The reply must be a JSON array of HotAndLatest objects to match this TypeToken.
                ArrayList<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<ArrayList<HotAndLatest>>() {
                }.getType());
                newestAdapter.setData(hotAndLatests);
            }
        });

    }

    public class ResourceImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is cast to Integer, so this loader only works with drawable resource ids.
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
