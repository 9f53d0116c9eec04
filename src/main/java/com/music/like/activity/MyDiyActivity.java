/*
 * Lists the user's saved audio files from one of two folders: clips from Constant.getJianJipath()
 * or recordings from Constant.getLuYinpath(). Each folder has its own adapter, and one adapter at
 * a time is attached to the RecyclerView. The meiyou_two image is shown in place of the list when
 * the chosen folder has no files. The clip and Recording buttons act as a two-way toggle through
 * their selected state. Each press rereads the folder, so files added later appear without
 * reopening the screen.
 */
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
    /**
     * Adapter for the recording folder; clipAdapter serves the clip folder, and both receive the
     * meiyou_two placeholder.
     */
    private ClippingsAdapter recordingAdapter;
    private List<Mp3Bean> clipList;
    private List<Mp3Bean> recordingList;
    private ClippingsAdapterS clipAdapter;
    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_diy;
    }

    @Override
    protected void initView() {
        // Clips are the default view, matching initData, which loads the clip folder first.
        clip.setSelected(true);
        initRecyclerView();
    }
    private void initRecyclerView() {
        clipAdapter = new ClippingsAdapterS(this,null,this,meiyou_two);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No adapter is attached yet; initData or a show method attaches one after reading a
        // folder.
        recordingAdapter = new ClippingsAdapter(this,null,this,meiyou_two);
    }
    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        clipList = FileManager.getMp3List(Constant.getJianJipath());
        // With files present the clip adapter is attached and the placeholder hidden; with none,
        // only the placeholder is shown and the list gets no adapter.
        if (clipList.size()>0) {
            clipAdapter.setData(clipList);
            recyclerView.setAdapter(clipAdapter);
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
        // Reread on every press, so the list reflects the folder's current contents.
        clipList = FileManager.getMp3List(Constant.getJianJipath());
        if (clipList.size()>0) {
            clipAdapter.setData(clipList);
            recyclerView.setAdapter(clipAdapter);
            meiyou_two.setVisibility(View.GONE);
        }else {
            recordingAdapter.setData(null);
            recyclerView.setAdapter(recordingAdapter);
            meiyou_two.setVisibility(View.VISIBLE);
        }
    }

    private void showRecordingList() {
        clip.setSelected(false);
        Recording.setSelected(true);
        // Same flow as showClipList, but for the recording folder and adapter.
        recordingList = FileManager.getMp3List(Constant.getLuYinpath());
        if (recordingList.size()>0) {
            recordingAdapter.setData(recordingList);
            recyclerView.setAdapter(recordingAdapter);
            meiyou_two.setVisibility(View.GONE);
        }else {
            clipAdapter.setData(null);
            recyclerView.setAdapter(clipAdapter);
            meiyou_two.setVisibility(View.VISIBLE);
        }
    }
}
