/*
 * Shows a screen where one RecyclerView switches between songs recommended by the server and MP3
 * files found on the device. initView marks the recommend tab and builds both adapters with no
 * data, and initData starts the recommended request and reads the local song list once. Each tab
 * tap swaps the tab images' selected state and sets the matching adapter on the shared list. The
 * recommend tab sends a new request on every tap, while the local tab reuses the list read in
 * initData.
 */
package com.music.like.activity;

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
import com.music.like.adapter.LocalAdapter;
import com.music.like.adapter.NewestMusicAdapter;
import com.music.like.base.BaseActivity;
import com.music.like.base.MyURL;
import com.music.like.bean.HotAndLatest;
import com.music.like.bean.Mp3Info;
import com.music.like.util.FileManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择音乐
 */
public class ChooseMusicActivity extends BaseActivity {
    @BindView(R.id.recommend)
    ImageView recommend;
    @BindView(R.id.local)
    ImageView local;
    @BindView(R.id.Choose_Music_List)
    RecyclerView recyclerView;
    private NewestMusicAdapter newestMusicAdapter;
    private LocalAdapter localAdapter;
    /**
     * Filled once in initData. It stays null if FileManager throws IOException, and showLocalMusic
     * then passes null to the adapter.
     */
    private List<Mp3Info> mp3Infos;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_choose_music;
    }

    @Override
    protected void initView() {
        recommend.setSelected(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Both adapters start with null data and neither is attached here. The list gets an
        // adapter only when a tab's content is shown.
        newestMusicAdapter = new NewestMusicAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        localAdapter = new LocalAdapter(this, null);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Local data is already in memory, so this switches the list at once with no request.
     */
    private void showLocalMusic() {
        recommend.setSelected(false);
        local.setSelected(true);

        localAdapter.setData(mp3Infos);
        recyclerView.setAdapter(localAdapter);
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the local read below does not wait for it.
        showRecommendMusic();
        try {
            mp3Infos = FileManager.getMp3Infos(getContentResolver());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showRecommendMusic() {
        recommend.setSelected(true);
        local.setSelected(false);
        // The adapter is attached only after a successful response. Until then, or after a failed
        // request, the list keeps whatever adapter it had before.
        OkGo.get(MyURL.reMen)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response body is parsed as a JSON array of HotAndLatest.
                        List<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<List<HotAndLatest>>() {
                        }.getType());
                        newestMusicAdapter.setData(hotAndLatests);
                        recyclerView.setAdapter(newestMusicAdapter);
                    }
                });
    }

    /**
     * Butter Knife routes taps on the exit view and both tabs to this method, which switches on
     * the view id.
     */
    @OnClick({R.id.tuiChu_Choose, R.id.recommend, R.id.local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_Choose:
                finish();
                break;
            case R.id.recommend:
                showRecommendMusic();
                break;
            case R.id.local:
                showLocalMusic();
                break;
        }
    }
}
