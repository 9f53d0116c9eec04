/*
 * Lists the audio files found in the download folder and shares one MediaPlayer with the list
 * adapter. Each resume runs initView, which prepares the player and builds a fresh adapter around
 * it, then initData, which reads the folder and fills that adapter. A player released in onStop is
 * replaced by a new one on the next resume.
 */
package com.music.like.fragment;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.adapter.DownloadAdapter;
import com.music.like.base.BaseFragment;
import com.music.like.base.Constant;
import com.music.like.bean.Mp3BeanS;
import com.music.like.util.FileManager;

import java.util.List;

public class DownloadFragment extends BaseFragment {

    @BindView(R.id.Download_List)
    RecyclerView DownloadList;
    /**
     * Shown while no downloaded file is found; initData hides it.
     */
    @BindView(R.id.meiyls)
    ImageView meiyls;
    private DownloadAdapter downloadAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_download;
    }

    @Override
    protected void initView() {
        initMediaPlayer();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter gets null data here, and its rows come from initData; it also receives the
        // player, the host activity and the empty-state image.
        downloadAdapter = new DownloadAdapter(getContext(), null, mediaPlayer, getActivity(),meiyls);
        DownloadList.setLayoutManager(new LinearLayoutManager(getContext()));
        DownloadList.setAdapter(downloadAdapter);
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to its idle state so a new data source can be set.
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer paramMediaPlayer) {

            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer paramMediaPlayer) {
                // Playback starts as soon as preparation finishes, whichever code set the source.
                mediaPlayer.start();
            }
        });

    }

    @Override
    protected void initData() {
        // The folder depends on the accountFree number; see Constant.getXiaZai.
        List<Mp3BeanS> mp3ListS = FileManager.getMp3ListS(Constant.getXiaZai());
        // With no files the image stays visible and the adapter keeps its null data.
        if (mp3ListS.size()>0){
            meiyls.setVisibility(View.GONE);
            downloadAdapter.setData(mp3ListS);
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // A playing player is stopped and released, and the field is nulled. onDestroy then skips
        // a second release, and the next initView builds a new player.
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
