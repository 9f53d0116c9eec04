/*
 * Builds the home screen: a banner, category shortcuts and a recommended song list played through
 * one MediaPlayer shared with the list adapter. On each resume, initView sets up the banner, the
 * player, a new adapter and the Intent for the category screen. initData then fetches the song
 * list, parses it and hands it to the adapter. Clicks either open another screen or fetch the list
 * again.
 */
package com.music.like.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.activity.HomeHeatActivity;
import com.music.like.activity.SearchActivity;
import com.music.like.adapter.RecommendAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.base.MyURL;
import com.music.like.bean.HotAndLatest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {




    @BindView(R.id.banner_home)
    Banner topBanner_new;
    @BindView(R.id.Recommend_list)
    RecyclerView recyclerView;
    private RecommendAdapter recommendAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Built in each initView and reused by the three category buttons.
     */
    private Intent intent;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        initBanner();
        initMediaPlayer();
        initRecyclerView();
        intent = new Intent(getContext(), HomeHeatActivity.class);
    }



    private void initBanner() {
        // Banner items are drawable resource ids, not paths, which is why ResourceImageLoader
        // casts each one to Integer.
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.drawable.banner6);
        topBanner_new.setImageLoader(new ResourceImageLoader());
        topBanner_new.setImages(integers);
        // Each slide stays 2500 ms before the banner moves on.
        topBanner_new.setDelayTime(2500);
        topBanner_new.start(); //开始轮播
        topBanner_new.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int i) {

            }
        });

    }

    /**
     * Any banner item that is not an Integer fails the cast with a ClassCastException.
     */
    public class ResourceImageLoader extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setImageResource((Integer) path);
        }
    }

    //点击事件
    @OnClick({R.id.home_Newest, R.id.home_Chinese, R.id.home_Hottest, R.id.go_search, R.id.European_style, R.id.Classical_music, R.id.Jazz_wind, R.id.Romances})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.home_Newest:
                // Every category case writes both keys, so the values from a previous tap are
                // always replaced on the shared Intent.
                intent.putExtra("iconName", "最新");
                intent.putExtra("beiJingId", R.drawable.zxbj);
                startActivity(intent);
                break;
            case R.id.home_Hottest:
                intent.putExtra("iconName", "最热");
                intent.putExtra("beiJingId", R.drawable.zrbj);
                startActivity(intent);
                break;
            case R.id.home_Chinese:
                intent.putExtra("iconName", "华语");
                intent.putExtra("beiJingId", R.drawable.hybj2);
                startActivity(intent);
                break;
            case R.id.go_search:
                // Search uses BaseFragment's reusable Intent, not this class's intent field.
                startActivity(getContext(),SearchActivity.class);
                break;
            case R.id.European_style:
                // All four style buttons repeat the request that initData makes, and the reply
                // replaces the list.
                requestSongData();
                break;
            case R.id.Classical_music:
                requestSongData();
                break;
            case R.id.Jazz_wind:
                requestSongData();
                break;
            case R.id.Romances:
                requestSongData();
                break;
        }
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns a player kept from an earlier resume to idle so a new source can be set.
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer paramMediaPlayer) {

                // When a track ends it rewinds and starts again, so the current song repeats until
                // another source is set or the fragment stops.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer paramMediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter receives the shared player and this fragment; its list starts empty and is
        // filled by requestSongData.
        recommendAdapter = new RecommendAdapter(getContext(), null, mediaPlayer, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recommendAdapter);

    }

    @Override
    protected void initData() {
        requestSongData();
    }

    private void requestSongData() {
        OkGo.get(MyURL.reMen).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The TypeToken keeps the generic element type, which a plain class literal would
                // lose to erasure; a body that is not a JSON array makes Gson throw.
                ArrayList<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<ArrayList<HotAndLatest>>() {
                }.getType());
                recommendAdapter.setData(hotAndLatests);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the superclass handling runs, so after a failure the list keeps what it
                // showed before.
                super.onError(call, response, e);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Nulling the field after release makes onDestroy skip a second release and lets the next
        // initView create a fresh player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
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
