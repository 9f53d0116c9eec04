/*
 * Lists tracks from the music list endpoint in a plain RecyclerView, with no banner or player.
 * initView creates NewestMusicAdapter with null data and attaches it. initData's reply is parsed
 * as an array of HotAndLatest and passed to that adapter's setData, so initView must have run
 * first.
 */
package com.music.like.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.adapter.NewestMusicAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.bean.HotAndLatest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class NewestMusicFragment extends BaseFragment {
    @BindView(R.id.newest_List)
    RecyclerView newestList;
    private NewestMusicAdapter newestMusicAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_newest_music;
    }


    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        newestMusicAdapter = new NewestMusicAdapter(getContext(), null);
        // A vertical LinearLayoutManager shows the tracks as a single scrolling column.
        newestList.setLayoutManager(new LinearLayoutManager(getContext()));
        newestList.setAdapter(newestMusicAdapter);
    }

    @Override
    protected void initData() {
        // No onError override is given, so a failed request leaves the adapter with the null data
        // set in initView.
        OkGo.get("http://203.0.113.10:8080/app/music/ResMusicListAll.jsp?").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ArrayList<HotAndLatest> hotAndLatests = new Gson().fromJson(s, new TypeToken<ArrayList<HotAndLatest>>() {
                }.getType());
                newestMusicAdapter.setData(hotAndLatests);
            }
        });
    }
}
