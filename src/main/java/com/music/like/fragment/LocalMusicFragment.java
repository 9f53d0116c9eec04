/*
 * Lists the device's music, queried through the activity's ContentResolver, in a vertical list;
 * the query and a new adapter are redone on every resume.
 */
package com.music.like.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.adapter.LocalAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.bean.Mp3Info;
import com.music.like.util.FileManager;

import java.io.IOException;
import java.util.List;

public class LocalMusicFragment extends BaseFragment {




    @BindView(R.id.local_List)
    RecyclerView localList;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_local_music;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        List<Mp3Info> mp3Infos=null;
        try {
            // If the query throws IOException, the trace is printed and mp3Infos stays null, so
            // the adapter is built with null data.
            mp3Infos = FileManager.getMp3Infos(getActivity().getContentResolver());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Unlike the other list screens, the adapter is created here after the data is read, not
        // in initView.
        LocalAdapter localAdapter = new LocalAdapter(getContext(), mp3Infos);
        localList.setLayoutManager(new LinearLayoutManager(getContext()));
        localList.setAdapter(localAdapter);
    }
}
