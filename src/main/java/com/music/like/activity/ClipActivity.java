/*
 * Lets the user choose a start and end point in a song with a two-thumb range bar, preview that
 * span, and save it as a new MP3 file. The intent supplies the file path and display name. The
 * player is prepared asynchronously, and onPrepared sets the duration, end position and span
 * length that the range callbacks and play button read. Range callbacks turn the bar's percentage
 * into whole seconds and store positions in milliseconds. Preview seeks to startPosition and runs
 * a countdown of the span length that pauses playback when it ends. Confirming the rename popup
 * passes the name to cutMusic, which writes the clip.
 */
package com.music.like.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Constant;
import com.music.like.base.Global;
import com.music.like.view.RangeProgressBar;

import java.io.File;
import java.io.IOException;

public class ClipActivity extends BaseActivity implements RangeProgressBar.OnDataChanged {
    @BindView(R.id.rang_progress_bar)
    RangeProgressBar rangProgressBar;
    @BindView(R.id.in_time)
    TextView inTime;
    @BindView(R.id.out_time)
    TextView outTime;
    @BindView(R.id.boFang_zhanTing)
    ImageView boFang_zhanTing;
    @BindView(R.id.geQuMing)
    TextView geQuMing;
    private PopupWindow window;
    private String audioPath;//传过来歌曲路径
    /**
     * Span in milliseconds, endPosition minus startPosition, used as the preview countdown's
     * length. It is 0 until onPrepared runs.
     */
    private int length;
    private MediaPlayer mediaPlayer;//播放器
    /**
     * Track duration in milliseconds. It is 0 until onPrepared, so range changes before then
     * compute 0 s.
     */
    private int maximumLengthOfMusic;//音乐最大长度
    private int startPosition;//开始播放位置
    private int endPosition;//结束播放位置
    /**
     * Separates the first play tap, when no timer exists yet, from later taps that must cancel the
     * old timer.
     */
    private boolean first = false;//第一次点击播放
    private TimeCount timeCount;//播放倒计时

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_clip;
    }

    @Override
    protected void initView() {
        // The prepared listener is set here, before prepareAsync below, so the duration fields are
        // filled when preparation ends.
        initMediaPlayer();
        initPopupWindow();
        rangProgressBar.setOndataChanged(this);
        audioPath = getIntent().getStringExtra("audioPath");
        String mp3Name = getIntent().getStringExtra("mp3Name");
        if (!TextUtils.isEmpty(mp3Name))
            geQuMing.setText(mp3Name);
        if (!TextUtils.isEmpty(audioPath)) {
            try {
                mediaPlayer.setDataSource(audioPath);//设置音乐播放器参数
                // Returns at once. The duration and end position are set only when onPrepared
                // fires.
                mediaPlayer.prepareAsync();//异步准备
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_rename, null, false);
        // Focusable is true so the EditText can take input.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The full-screen popup sits over a tinted background.
        Drawable transparent = new ColorDrawable(getResources().getColor(R.color.bantouming_huise));
        window.setBackgroundDrawable(transparent);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        final EditText geQuGaiMing = view.findViewById(R.id.geQu_gaiMing);
        ImageView qingKongEditText = view.findViewById(R.id.qingKong_EditText);
        ImageView quXiaoBaoCun = view.findViewById(R.id.quXiao_baoCun);
        ImageView queDingBaoCun = view.findViewById(R.id.queDing_baoCun);
        qingKongEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the entered name only and leaves the popup open.
                geQuGaiMing.setText("");
            }
        });
        quXiaoBaoCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        queDingBaoCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reName = geQuGaiMing.getText().toString().trim();
                // A name that is empty after trimming is rejected with a toast, and the popup
                // stays open.
                if (!TextUtils.isEmpty(reName)) {
                    cutMusic(reName);
                } else {
                    Global.showToast("音乐名不能为空.");
                }
            }
        });
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // For example, a 240000 ms track shows 4 minutes as the end time, and the whole
                // track starts out selected.
                maximumLengthOfMusic = mediaPlayer.getDuration();//获取毫秒级的音乐时间长度
                outTime.setText(Global.secToTime(maximumLengthOfMusic / 1000));//结束时间
                length = maximumLengthOfMusic;
                endPosition = maximumLengthOfMusic;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    /**
     * 左右区间
     */
    @Override
    public void onFirstDataChange(float value) {
        float v = value / 100;
        int i = maximumLengthOfMusic / 1000;
        // The value is treated as a percentage. For a 240000 ms track, value 50 gives v 0.5, i 240
        // and time 120, so startPosition becomes 120000.
        int time = (int) (v * i);
        // Past 88% the start clamps to 15 s before the chosen end; with the end at 240 s that is
        // 225 s, i.e. 225000 ms.
        if (value > 88) {//起点最多到结尾前15秒
            inTime.setText(Global.secToTime(endPosition / 1000 - 15));
            startPosition = (endPosition / 1000 - 15) * 1000;
        } else {
            inTime.setText(Global.secToTime(time));
            startPosition = time * 1000;
        }
        // Recomputed on every move, so the next play tap uses the new span.
        length = endPosition - startPosition;
    }

    @Override
    public void onSecondDataChange(float value) {
        float v = value / 100;
        int i = maximumLengthOfMusic / 1000;
        int time = (int) (v * i);
        // Values above 99 snap to the full duration. Without this, 99.5 on a 240 s track would
        // give (int)(0.995 × 240) = 238 s and cut off the tail.
        if (value > 99) {
            outTime.setText(Global.secToTime(i));
            endPosition = i * 1000;
        } else {
            outTime.setText(Global.secToTime(time));
            endPosition = time * 1000;
        }
        // For example, a start of 30000 and an end of 90000 give a length of 60000 ms for the
        // preview timer.
        length = endPosition - startPosition;
    }

    @Override
    public void onLiftPositionChange() {
    }

    @OnClick({R.id.tuiChu_jianJi, R.id.Determine_Cut, R.id.boFang_zhanTing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_jianJi:
                finish();
                break;
            case R.id.boFang_zhanTing:
                if (!first) {
                    // The timer lasts the selected span and pauses playback when it finishes.
                    timeCount = new TimeCount(length, 1000);//播放时长
                    timeCount.start();
                    mediaPlayer.seekTo(startPosition);//开始播放位置
                    mediaPlayer.start();
                    boFang_zhanTing.setSelected(true);
                    first = true;
                } else {
                    if (mediaPlayer.isPlaying()) {
                        // Pausing leaves the timer running. It keeps counting and can pause again
                        // in onFinish, which has no further effect.
                        mediaPlayer.pause();
                        boFang_zhanTing.setSelected(false);
                    } else {
                        if (timeCount != null)
                            timeCount.cancel();//停掉上一次的倒计时
                        timeCount = new TimeCount(length, 1000);//播放时长
                        timeCount.start();
                        mediaPlayer.seekTo(startPosition);//开始播放位置
                        mediaPlayer.start();
                        boFang_zhanTing.setSelected(true);
                    }
                }
                break;
            case R.id.Determine_Cut:
                // Opens the rename popup. Saving happens only through its confirm button.
                window.showAsDropDown(getWindow().getDecorView(), 0, 0);
                break;
        }
    }

    private void cutMusic(String jianJiGeQu) {
        File file = new File(Constant.getJianJipath());
        if (!file.exists())
            file.mkdirs();
        // Clip length in whole seconds for the file name. For example, 30000 to 90000 ms gives 60.
        int i = (endPosition - startPosition) / 1000;
        // The path is the clip folder, then the entered name, a dash, the formatted length and
        // ".mp3".
        String cutpath = Constant.getJianJipath() + jianJiGeQu + "-" + Global.secToTime(i) + ".mp3";
        // Global.clip receives both positions in milliseconds and returns whether the clip was
        // written.
        boolean cut = Global.clip(audioPath, cutpath, startPosition, endPosition);
        if (cut) {
            Global.showToast("剪辑成功.");
            window.dismiss();
            // On success this opens MyDiyActivity and closes this screen. On failure the popup
            // stays open for a retry.
            jumpActivity(this, MyDiyActivity.class);
            finish();
        } else {
            Global.showToast("裁剪失败,请重试");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses and the timer is cancelled as well, so onFinish does not fire after
        // leaving the screen; the play button starts again from startPosition.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            boFang_zhanTing.setSelected(false);
        }
        if (this.timeCount != null)
            timeCount.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop has already cancelled the timer. Setting the player to null lets a late onFinish
        // skip it.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * 播放时音乐的定时器
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Counts down the preview span in one-second ticks. Only onFinish acts.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The null check covers a player that onDestroy has already released.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                boFang_zhanTing.setSelected(false);
            }
        }
    }
}
