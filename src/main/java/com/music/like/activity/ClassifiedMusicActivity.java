/*
 * Lists the songs of one recommended category and lets the adapter play them through a single
 * MediaPlayer owned by this activity. The intent supplies the title ("iconName") and the category
 * code ("type"). initData maps a few codes to others, requests that category and hands the parsed
 * songs to the adapter, which was attached empty in initView. The player repeats each track and
 * starts as soon as it is prepared. It stops in onStop and is released in onDestroy.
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
import com.music.like.adapter.ClassifiedAdapter;
import com.music.like.base.BaseActivity;
import com.music.like.base.MyURL;
import com.music.like.bean.HotAndLatest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 推荐分类中条目的点击
 */
public class ClassifiedMusicActivity extends BaseActivity {
    @BindView(R.id.fenLei_List)
    RecyclerView tuijianLists;
    @BindView(R.id.fenLei_biaoTi)
    TextView fenLeiBiaoTi;
    private ClassifiedAdapter classifiedAdapter;
    /**
     * The same instance is passed to ClassifiedAdapter. It is null after onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_classified;
    }

    @Override
    protected void initView() {
        // Must run before initRecyclerView, because the adapter takes the player in its
        // constructor and would otherwise get null.
        initMediaPlayer();
        initRecyclerView();
        String iconName = getIntent().getStringExtra("iconName");
        fenLeiBiaoTi.setText(iconName);
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        // reset returns the player to the idle state, where listeners and a new data source can be
        // set.
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the track rewinds and restarts, so it repeats until stopped.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback begins as soon as preparation finishes, so a caller only has to set a
                // source and prepare.
                mediaPlayer.start();
            }
        });
    }

    private void initRecyclerView() {
        classifiedAdapter = new ClassifiedAdapter(this, null, mediaPlayer, this);
        tuijianLists.setLayoutManager(new LinearLayoutManager(this));
        tuijianLists.setAdapter(classifiedAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The intent must carry a "type" extra, because the equals calls below dereference it.
        String type = getIntent().getStringExtra("type");
        //部分分类编号需转换后再请求
        if (type.equals("8")) {
            // For example, category "8" is requested as "9". Codes other than 8, 3 and 5 are sent
            // unchanged.
            type = "9";
        } else if (type.equals("3")) {
            type = "17";
        } else if (type.equals("5")) {
            type = "18";
        }
        // The possibly remapped code is sent as the "category" parameter.
        OkGo.get(MyURL.fenLei)
                .params("category", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        List<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<List<HotAndLatest>>() {
                        }.getType());
                        // The parsed list replaces the adapter's data. The adapter is already
                        // attached, so nothing else is set here.
                        classifiedAdapter.setData(hotAndLatests);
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
        // Playback stops while the screen is hidden; the adapter keeps the player for its next tap
        // and it is released at destroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Any later use of the player field sees null.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
