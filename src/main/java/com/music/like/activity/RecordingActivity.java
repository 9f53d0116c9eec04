/*
 * Records audio to one MP3 file in the recording folder, times it with a Chronometer, plays it
 * back and saves it under a name the user types. The record button toggles on mStartRecording.
 * When it is true, the button asks PermissionGen for RECORD_AUDIO and the success callback starts
 * the recorder. When it is false, the button stops recording, derives the duration text and
 * reveals the play and save buttons. Playback reuses one MediaPlayer, which is loaded on the first
 * play tap and reset whenever a new recording starts. Saving opens a popup whose confirm button
 * renames the file to include the name and duration, then opens MyDiyActivity and closes this
 * page.
 */
package com.music.like.activity;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Constant;
import com.music.like.base.Global;
import com.music.like.util.MP3RecorderNew;

import java.io.File;
import java.io.IOException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/*
 *录音页面
 */
public class RecordingActivity extends BaseActivity {


    @BindView(R.id.boFang_luYin)
    ImageView boFangLuYin;
    @BindView(R.id.record_audio_chronometer_time)
    Chronometer recordAudioChronometerTime;
    @BindView(R.id.baoCun)
    ImageView baoCun;
    @BindView(R.id.record_audio_fab_record)
    ImageView recordAudioFabRecord;
    private MP3RecorderNew mRecorder;
    long timeWhenPaused = 0; // 暂停时记录已计时时间
    private MediaPlayer mediaPlayer = null;//播放
    /**
     * Every take is written to this path. Saving moves the file to a new name built from this path
     * without its ".mp3" suffix.
     */
    private String path = Constant.getLuYinpath() + "(录音)" + ".mp3";

    private PopupWindow window;
    /**
     * True once the player holds the current file as its data source. startRecording sets it back
     * to false after resetting the player.
     */
    private boolean isFirst;
    /**
     * Duration text from getLengthOfTime. It is filled when a recording stops and becomes part of
     * the saved file name.
     */
    private String lengthOfTime;
    /**
     * Request code shared by the PermissionGen request and the annotated success and fail
     * handlers.
     */
    private final int RECORD_PERMISSION = 1;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_recording;
    }

    @Override
    protected void initView() {
        initMP3Recorder();
        initMediaPlayer();//初始化播放功能
        initPopupWindow();//初始化保存录音文件夹名称弹窗
    }

    private void initMP3Recorder() {
        File dir = new File(Constant.getLuYinpath());
        // The folder must exist before the recorder writes into it. mkdirs also creates any
        // missing parent folders.
        if (!dir.exists()) {
            //创建文件夹
            dir.mkdirs();
        }
        mRecorder = new MP3RecorderNew(new File(path));
    }

    //初始化保存录音文件夹名称弹窗
    private void initPopupWindow() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popupwindow_save_the_recording, null, false);
        // The last argument makes the window focusable so its EditText can take keyboard input.
        // The translucent background covers the page beneath.
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bantouming_huise)));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        EditText wenJianMing = inflate.findViewById(R.id.wenJianMing);
        ImageView shanChu = inflate.findViewById(R.id.shanChu);
        ImageView quXiao = inflate.findViewById(R.id.quXiao);
        ImageView queDing = inflate.findViewById(R.id.queDing);
        //取消
        quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        //删除
        shanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wenJianMing.setText("");
            }
        });

        queDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = wenJianMing.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    //执行重命名
                    String newPath = path.substring(0, path.length() - 4) + name + "-" + lengthOfTime + ".mp3";
                    // File.renameTo returns false rather than throwing, for example when the
                    // source file is missing. In that case the popup stays open.
                    if (!renameFile(path, newPath)) {
                        Global.showToast("保存录音失败.");
                        return;
                    }
                    Global.showToast("保存录音成功.");
                    window.dismiss();
                    //跳转页面
                    jumpActivity(RecordingActivity.this, MyDiyActivity.class);
                    //关闭当前页面
                    finish();
                } else {
                    Global.showToast("音乐名不能为空.");
                }
            }
        });
    }


    //重命名
    public static boolean renameFile(String oldPath, String newPath) {
        Log.e("RecordingActivity", "oldPath:" + oldPath + "       newPath:" + newPath);
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile);
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        //异步的方式装载流媒体文件,prepareAsync() 这个方法
        //prepare会阻塞UI线程
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only here, after asynchronous preparation. The tz icon shows
                // while playing, and bs shows while paused or finished.
                mediaPlayer.start();//播放
                boFangLuYin.setImageResource(R.drawable.tz);
            }
        });

        //播放完成
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                boFangLuYin.setImageResource(R.drawable.bs);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStop() {
        super.onStop();
        //页面停止时若正在播放则暂停播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Pausing keeps the prepared state, so the next play tap resumes through start()
            // instead of reloading the file.
            mediaPlayer.pause();
            boFangLuYin.setImageResource(R.drawable.bs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //录音中退出时停止录音;释放播放器
        if (!mStartRecording)
            mRecorder.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @OnClick({R.id.tuiChu_luZhi, R.id.boFang_luYin, R.id.record_audio_fab_record, R.id.baoCun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_luZhi:
                finish();
                break;
            //播放录音
            case R.id.boFang_luYin:
                //第一次播放时设置路径
                if (!isFirst) {
                    try {
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepareAsync();
                        isFirst = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();//暂停
                        boFangLuYin.setImageResource(R.drawable.bs);
                    } else {
                        mediaPlayer.start();//播放
                        boFangLuYin.setImageResource(R.drawable.tz);
                    }
                }
                break;
            //开始录音
            case R.id.record_audio_fab_record:
                // True means idle. Recording starts from the permission success callback, not
                // directly here.
                if (mStartRecording) {
                    PermissionGen.with(this)
                            .addRequestCode(RECORD_PERMISSION)
                            .permissions(
                                    Manifest.permission.RECORD_AUDIO
                            )
                            .request();
                } else {
                    //结束录音
                    mRecorder.stop();
                    recordAudioFabRecord.setImageResource(R.drawable.lz);
                    // getLengthOfTime then reads the chronometer's spoken description of the
                    // elapsed time.
                    recordAudioChronometerTime.stop();
                    //获得录音的时长
                    getLengthOfTime(recordAudioChronometerTime);
                    timeWhenPaused = 0;
                    Toast.makeText(this, "录音结束...", Toast.LENGTH_SHORT).show();
                    boFangLuYin.setVisibility(View.VISIBLE);
                    baoCun.setVisibility(View.VISIBLE);
                    // Flipping back to true makes the next tap request permission and start a new
                    // take.
                    mStartRecording = !mStartRecording;
                }
                break;
            //保存录音
            case R.id.baoCun:
                // The popup is centred over the whole window.
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    @PermissionSuccess(requestCode = RECORD_PERMISSION)
    public void requestRecordSuccess() {
        startRecording();
    }

    @PermissionFail(requestCode = RECORD_PERMISSION)
    public void requestRecordFail() {
        Global.showToast("没有权限,不能使用录音功能");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result so PermissionGen can call the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    //录音开始标志
    private boolean mStartRecording = true;

    private void startRecording() {
        //开始录音
        try {
            //新的录音要重新装载才能播放
            mediaPlayer.reset();
            isFirst = false;
            boFangLuYin.setImageResource(R.drawable.bs);
            mRecorder.start();
            recordAudioFabRecord.setImageResource(R.drawable.tz);
            Toast.makeText(this, "开始录音...", Toast.LENGTH_SHORT).show();
            // Setting the base to the current time makes the chronometer count from zero for each
            // take.
            recordAudioChronometerTime.setBase(SystemClock.elapsedRealtime());
            recordAudioChronometerTime.start();
            boFangLuYin.setVisibility(View.GONE);
            baoCun.setVisibility(View.GONE);
            // Reached only if the recorder started. After an IOException the flag stays true, so
            // the next tap asks for permission again.
            mStartRecording = !mStartRecording;
        } catch (IOException e) {
            e.printStackTrace();
            Global.showToast("录音失败,请重试");
        }
    }


    //从计时器的描述文字(如"X分钟Y秒钟"、"X minutes Y seconds")中依次取出分、秒,换算为录音时长
    private void getLengthOfTime(Chronometer ch) {
        String totalTime = ch.getContentDescription().toString();
        totalTime = totalTime.replace("秒", "").trim();
        totalTime = totalTime.replace("钟", "").trim();

        int time = 0;
        // Splitting on non-digits leaves the numbers in order, and each one is folded in base 60,
        // so "2 minutes 5 seconds" gives 2*60+5 = 125. "1分钟30秒钟" becomes "1分30" after the replaces
        // and gives 90, and a bare "45 seconds" gives 45. Empty pieces from leading separators are
        // skipped.
        for (String minutesOrSeconds : totalTime.split("\\D+")) {
            if (!minutesOrSeconds.isEmpty())
                time = time * 60 + Integer.parseInt(minutesOrSeconds);
        }
        lengthOfTime = Global.secToTime(time);
    }
}
