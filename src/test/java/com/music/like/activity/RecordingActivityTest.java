/*
 * Drives RecordingActivity end to end with a fake microphone: ToneSource feeds a 440 Hz sine wave
 * to ShadowAudioRecord. The record button starts and stops capture into the recording directory as
 * (录音).mp3, and the play button toggles a MediaPlayer whose duration comes from ShadowMediaPlayer.
 * Saving renames the file using the typed title and the recording length. Because the timer only
 * runs once the window is told it is visible, each test dispatches app visibility right after
 * setup. The class runs in the Chinese locale, and one test switches to English.
 */
package com.music.like.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.music.like.R;
import com.music.like.TestSupport;
import com.music.like.base.Constant;

import de.sciss.jump3r.lowlevel.LameDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import static com.music.like.TestSupport.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RecordingActivityTest {
    /**
     * Captured through ShadowMediaPlayer's create listener; each new player replaces the previous
     * one.
     */
    private MediaPlayer player;

    @Test
    public void recordPlayBackAndSave() throws Exception {
        TestSupport.start();
        // Installed before the activity exists, so any AudioRecord it creates reads from the tone.
        ShadowAudioRecord.setSource(new ToneSource());
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.luZhi));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), next.getComponent().getClassName());
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class, next).setup().get();
        //Robolectric 的窗口会话不报告"应用可见",计时器不走:像窗口管理器那样通知一次
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View record = activity.findViewById(R.id.record_audio_fab_record);
        ImageView play = activity.findViewById(R.id.boFang_luYin);

        //第一次点:经 PermissionGen 申请麦克风,授权后开始录音;第二次点停止
        click(record);
        // The request is granted on the shadow application, then the result is delivered by hand
        // with request code 1, after which the start toast must appear.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("开始录音...", ShadowToast.getTextOfLatestToast());
        // The real sleep gives ToneSource, which paces itself with Thread.sleep, time to deliver
        // audio; the looper then advances 2.5 seconds of timer time, which the saved name later
        // shows as 00:02.
        Thread.sleep(800);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        click(record);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baoCun).getVisibility());
        File recorded = new File(Constant.getLuYinpath() + "(录音).mp3");
        // The peak absolute sample in the first 20 decoded frames must exceed 4000; the tone's
        // amplitude is 8000, so silence or a broken encode fails.
        assertTrue(loudestSample(recorded) > 4000);//解码得回正弦波

        //播放、暂停、继续
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The recorded path was registered above as a two-second source; the icon must be tz while
        // playing and bs while paused, each checked by the resource it was created from.
        click(play);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.tz, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(play);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.bs, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(play);
        assertTrue(player.isPlaying());

        //保存:空名字提示;有名字改名为 (录音)<名字>-<时长>.mp3,打开我的DIY
        click(activity.findViewById(R.id.baoCun));
        // The save button opens a popup window; queDing confirms the save, and wenJianMing holds
        // the name.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View ok = popup.getContentView().findViewById(R.id.queDing);
        // Confirming with an empty name only shows the toast and leaves the file alone.
        click(ok);
        assertEquals("音乐名不能为空.", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.wenJianMing)).setText("晨练");
        click(ok);
        // The file is renamed, not copied: the old (录音).mp3 path is gone, the new name carries the
        // timer's 00:02, and MyDiyActivity is started.
        assertFalse(recorded.exists());
        assertTrue(new File(Constant.getLuYinpath() + "(录音)晨练-00:02.mp3").exists());
        assertEquals(MyDiyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    //一分钟以上:计时器描述为"1分钟4秒钟",时长换算为 01:04
    @Test
    public void recordingOfOverAMinuteIsSavedWithItsLength() throws Exception {
        // The permission is granted in advance here, so the first click starts recording without
        // the request round trip.
        ShadowAudioRecord.setSource(new ToneSource());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        View record = activity.findViewById(R.id.record_audio_fab_record);
        click(record);
        // Advances 65 seconds of main-looper time between start and stop; the saved length is
        // expected as 01:04.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        click(record);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baoCun).getVisibility());
        click(activity.findViewById(R.id.baoCun));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.wenJianMing)).setText("晨跑");
        click(popup.findViewById(R.id.queDing));
        assertTrue(new File(Constant.getLuYinpath() + "(录音)晨跑-01:04.mp3").exists());
    }

    //英文描述"2 seconds"也取得时长;离开再回来可再播放;重录后播放新录音;录音中退出则停止录音
    @Test
    @Config(qualifiers = "en")
    public void replayAfterLeavingRecordAgainAndExitWhileRecording() throws Exception {
        // The tone is kept in a local variable so its sample counter can be read at the end.
        ToneSource tone = new ToneSource();
        ShadowAudioRecord.setSource(tone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        RecordingActivity activity = controller.get();
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        View record = activity.findViewById(R.id.record_audio_fab_record);
        View play = activity.findViewById(R.id.boFang_luYin);
        // Every pass records to the same path, so registering a new length for this data source
        // before recording tells the 2 s recording apart from the 3 s one.
        DataSource recorded = DataSource.toDataSource(Constant.getLuYinpath() + "(录音).mp3");
        for (int seconds = 2; seconds <= 3; seconds++) {
            ShadowMediaPlayer.addMediaInfo(recorded, new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
            click(record);
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
            click(record);
            click(play);
            // A duration of seconds*1000 shows the player was prepared from the newest recording's
            // registered info rather than the previous one.
            assertEquals(seconds * 1000, player.getDuration());
            // Runs a full pause-stop-restart cycle; play must still start afterwards.
            controller.pause().stop().restart().start().resume();
            click(play);
            assertTrue(player.isPlaying());
        }
        // Starts a third recording and destroys the activity while it is still running.
        click(record);
        controller.pause().stop().destroy();
        // tone.n counts samples handed out; if it is unchanged after 300 ms of real time, nothing
        // is still reading the microphone.
        int read = tone.n;
        Thread.sleep(300);
        assertEquals(read, tone.n);
    }

    private int loudestSample(File mp3) {
        LameDecoder decoder = new LameDecoder(mp3.getPath());
        // The buffer holds one frame of 1152 16-bit samples, at two bytes each.
        ByteBuffer pcm = ByteBuffer.allocate(1152 * 2);
        int max = 0;
        // Only the first 20 frames are scanned, which is 23040 samples.
        for (int frame = 0; frame < 20; frame++) {
            decoder.decode(pcm, true);
            for (int i = 0; i < 1152; i++) {
                // The sample is assembled little-endian: the low byte is masked to 0 to 255, and
                // the high byte is shifted left by 8, keeping its sign through the cast to short;
                // bytes 0x40 and 0x1F give 8000.
                max = Math.max(max, Math.abs((short) (pcm.array()[2 * i] & 0xFF | pcm.array()[2 * i + 1] << 8)));
            }
        }
        decoder.close();
        return max;
    }

    //麦克风:440 Hz 正弦波,按真实时间供数据
    private static class ToneSource implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Total samples produced so far; it is also the sine's phase index, so consecutive reads
         * continue the wave without a jump.
         */
        private int n;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Writes size/2 little-endian 16-bit samples and leaves an odd trailing byte
            // untouched; sample n is 8000·sin(2π·440·n/44100), so n=0 gives 0.
            for (int i = 0; i + 1 < size; i += 2, n++) {
                short s = (short) (8000 * Math.sin(n * 2 * Math.PI * 440 / 44100));
                data[offset + i] = (byte) s;
                data[offset + i + 1] = (byte) (s >> 8);
            }
            try {
                // 44100 samples per second at 2 bytes each is 88200 bytes per second, about 88
                // bytes per millisecond, so this sleep paces reads at real-time speed.
                Thread.sleep(size / 88);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the calling thread still sees the interruption.
                Thread.currentThread().interrupt();
            }
            // Always reports the full requested size as read.
            return size;
        }
    }
}
