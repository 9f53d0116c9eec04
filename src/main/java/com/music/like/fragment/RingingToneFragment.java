/*
 * Lists local audio files from two folders in one RecyclerView. initView creates
 * RingingToneAdapter with null data, this fragment and the meiydz image. initData reads MP3 lists
 * from the folders that Constant's getJianJipath and getLuYinpath return, joins them, and passes
 * them to the adapter only when at least one file was found.
 */
package com.music.like.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.adapter.RingingToneAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.base.Constant;
import com.music.like.bean.Mp3Bean;
import com.music.like.util.FileManager;

import java.util.List;

public class RingingToneFragment extends BaseFragment {

    @BindView(R.id.ringing_tone_List)
    RecyclerView ringingToneList;
    @BindView(R.id.meiydz)
    ImageView meiydz;
    private RingingToneAdapter localAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_ringing_tone;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // meiydz is handed to the adapter as well, so the adapter also has access to that image.
        localAdapter = new RingingToneAdapter(getContext(), null, RingingToneFragment.this, meiydz);
        ringingToneList.setLayoutManager(new LinearLayoutManager(getContext()));
        ringingToneList.setAdapter(localAdapter);
    }

    @Override
    protected void initData() {
        List<Mp3Bean> mp3List = FileManager.getMp3List(Constant.getJianJipath());//剪辑
        List<Mp3Bean> mp3List1 = FileManager.getMp3List(Constant.getLuYinpath());//录音
        // Files from the first folder come first, followed by those from the second; addAll needs
        // the list returned by getMp3List to be modifiable.
        mp3List.addAll(mp3List1);
        // With no files found, meiydz stays visible and the adapter keeps its null data.
        if (mp3List.size() > 0) {
            meiydz.setVisibility(View.GONE);
            localAdapter.setData(mp3List);
        }
    }
}
