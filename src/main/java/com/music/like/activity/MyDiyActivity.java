package com.music.like.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.like.R;
import com.music.like.adapter.ClippingsAdapter;
import com.music.like.adapter.ClippingsAdapterS;
import com.music.like.base.BaseActivity;
import com.music.like.base.Constant;
import com.music.like.bean.Mp3Bean;
import com.music.like.util.FileManager;

import java.util.List;

public class MyDiyActivity extends BaseActivity {

    @BindView(R.id.Ring_tone_List)
    RecyclerView recyclerView;
    @BindView(R.id.meiyou_two)
    ImageView meiyou_two;
    @BindView(R.id.clip)
    ImageView clip;
    @BindView(R.id.Recording)
    ImageView Recording;
    private ClippingsAdapter localAdapter;
    private List<Mp3Bean> mp3Lists;
    private List<Mp3Bean> mp3List;
    private ClippingsAdapterS localAdapters;
    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_diy;
    }

    @Override
    protected void initView() {
        clip.setSelected(true);
        initRecyclerView();
    }
    private void initRecyclerView() {
        localAdapters = new ClippingsAdapterS(this,null,this,meiyou_two);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        localAdapter = new ClippingsAdapter(this,null,this,meiyou_two);
    }
    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mp3Lists = FileManager.getMp3List(Constant.getJianJipath());
        if (mp3Lists.size()>0) {
            localAdapters.setData(mp3Lists);
            recyclerView.setAdapter(localAdapters);
            meiyou_two.setVisibility(View.GONE);
        }else {
            meiyou_two.setVisibility(View.VISIBLE);
        }
    }
    @OnClick({R.id.tuiChu_Choose, R.id.clip, R.id.Recording})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_Choose:
                finish();
                break;
            case R.id.clip:
                showClipList();
                break;
            case R.id.Recording:
                showRecordingList();
                break;
        }
    }
    private void showClipList() {
        clip.setSelected(true);
        Recording.setSelected(false);
        mp3Lists = FileManager.getMp3List(Constant.getJianJipath());
        if (mp3Lists.size()>0) {
            localAdapters.setData(mp3Lists);
            recyclerView.setAdapter(localAdapters);
            meiyou_two.setVisibility(View.GONE);
        }else {
            localAdapter.setData(null);
            recyclerView.setAdapter(localAdapter);
            meiyou_two.setVisibility(View.VISIBLE);
        }
    }

    private void showRecordingList() {
        clip.setSelected(false);
        Recording.setSelected(true);
        mp3List = FileManager.getMp3List(Constant.getLuYinpath());
        if (mp3List.size()>0) {
            localAdapter.setData(mp3List);
            recyclerView.setAdapter(localAdapter);
            meiyou_two.setVisibility(View.GONE);
        }else {
            localAdapters.setData(null);
            recyclerView.setAdapter(localAdapters);
            meiyou_two.setVisibility(View.VISIBLE);
        }
    }
}
