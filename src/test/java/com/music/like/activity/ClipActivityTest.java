/*
 * Covers picking a song to clip and using the clip screen. The first test walks from the main
 * screen to the song chooser, downloads a server song and picks a media store MP3. It then drags
 * the range bar, previews the range and saves a cut whose frames it counts. The other two tests
 * drive the clip screen directly with a faked MediaPlayer duration. One checks how the start and
 * end times are clamped, the other that preview works again after leaving the screen mid-play.
 * Helpers register songs in the media store, send touches to the range bar and read text.
 */
package com.music.like.activity;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.TestSupport;
import com.music.like.base.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static com.music.like.TestSupport.click;
import static com.music.like.TestSupport.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest {
    /**
     * The stub server's copy of the first recommended song. The test compares the downloaded bytes
     * with it and counts the frames of a cut taken from it.
     */
    private static final String SONG = "stubs/backend/media/s01.mp3";//3 秒,116 帧,每帧约 26.1 ms
    /**
     * Set by the create listener to the last MediaPlayer the screen made.
     */
    private MediaPlayer player;

    @Test
    public void chooseServerAndLocalSongsThenCutRange() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        String local = addToMediaStore("本地歌", "audio/mpeg");
        // The ogg entry is added so the test can show that the local tab lists only audio/mpeg
        // rows.
        addToMediaStore("铃音", "audio/ogg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bianJi));
        // The chooser is built from the intent MainActivity started, as a user tap would.
        ChooseMusicActivity choose = Robolectric.buildActivity(ChooseMusicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = choose.findViewById(R.id.Choose_Music_List);

        //推荐:服务器的歌,第一次下载到 DCIM/Camera 再进剪辑页,第二次直接进
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("春风来信", text(row(list, 0).findViewById(R.id.geQu_mingChen)));
        click(row(list, 0).findViewById(R.id.Choice_Music));
        // The download runs in the background, so the test waits until the chooser starts the next
        // screen.
        TestSupport.waitUntil(() -> shadowOf(choose).peekNextStartedActivity() != null);
        Intent toClip = shadowOf(choose).getNextStartedActivity();
        File downloaded = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/s01.mp3");
        assertEquals(downloaded.getPath(), toClip.getStringExtra("audioPath"));
        // The downloaded file must match the server's bytes exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get(SONG)), Files.readAllBytes(downloaded.toPath()));
        // The second tap finds the file already present and starts the clip screen at once, with
        // no wait.
        click(row(list, 0).findViewById(R.id.Choice_Music));
        assertEquals(downloaded.getPath(), shadowOf(choose).getNextStartedActivity().getStringExtra("audioPath"));

        //本地:媒体库里的 MP3,直接进剪辑页
        click(choose.findViewById(R.id.local));
        // Only one row is listed because the ogg entry is filtered out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("本地歌", text(row(list, 0).findViewById(R.id.geQu_mingChen)));
        click(row(list, 0).findViewById(R.id.Choice_Music));
        Intent localClip = shadowOf(choose).getNextStartedActivity();
        assertEquals(ClipActivity.class.getName(), localClip.getComponent().getClassName());
        // Local songs pass their media store path on unchanged.
        assertEquals(local, localClip.getStringExtra("audioPath"));

        //剪辑:拖出 1~2 秒,试听到终点停,剪切
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, toClip).setup().get();
        ShadowLooper.idleMainLooper();
        View bar = clip.findViewById(R.id.rang_progress_bar);
        // The touch at about 40% is nearer the first thumb, since |40−0| = 40 < |40−100| = 60, so
        // it moves the start.
        drag(bar, 0.4f);
        // The touch at about 80% is nearer the second thumb, since |80−40| = 40 > |80−100| = 20,
        // so it moves the end.
        drag(bar, 0.8f);
        // About 40% and 80% of 3000 ms are roughly 1.2 s and 2.4 s, which the screen shows as
        // 00:01 and 00:02.
        assertEquals("00:01", text(clip.findViewById(R.id.in_time)));
        assertEquals("00:02", text(clip.findViewById(R.id.out_time)));
        click(clip.findViewById(R.id.boFang_zhanTing));
        assertTrue(player.isPlaying());
        // Preview starts at the whole-second start time, 1000 ms.
        assertEquals(1000, player.getCurrentPosition());
        // After one simulated second of looper time, the preview has reached the 2000 ms end and
        // stopped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
        assertEquals(2000, player.getCurrentPosition());

        click(clip.findViewById(R.id.Determine_Cut));
        // The save dialog is a PopupWindow, so it is found through the application shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View ok = popup.getContentView().findViewById(R.id.queDing_baoCun);
        click(ok);
        // An empty name is rejected before any file is written.
        assertEquals("音乐名不能为空.", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.geQu_gaiMing)).setText("片段");
        click(ok);
        // The saved file is named with the given name, a '-', then the start time as mm:ss, and it
        // sits in the clip folder.
        byte[] cut = Files.readAllBytes(Paths.get(Constant.getJianJipath() + "片段-00:01.mp3"));
        // At 1152/44100 ≈ 26.12 ms per frame, the frames that start from 1000 up to 2000 ms are
        // numbers 39 to 76, which makes 38.
        assertEquals(38, frames(cut));//起点在 1000~2000 ms 的帧
        assertEquals(MyDiyActivity.class.getName(), shadowOf(clip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startClampsBeforeEndAndEndSnapsToLength() {
        // A 240 000 ms song makes the clamping thresholds easy to read.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(240000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class).putExtra("audioPath", "/x/song.mp3");
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        clip.onFirstDataChange(88);
        // 88% of 240 s is 211.2 s, shown as 03:31.
        assertEquals("03:31", text(clip.findViewById(R.id.in_time)));
        clip.onFirstDataChange(88.5f);//过 88% 起点停在结尾前 15 秒
        // The start becomes 240 − 15 = 225 s, shown as 03:45.
        assertEquals("03:45", text(clip.findViewById(R.id.in_time)));
        clip.onSecondDataChange(99);
        // 99% of 240 s is 237.6 s, shown as 03:57.
        assertEquals("03:57", text(clip.findViewById(R.id.out_time)));
        clip.onSecondDataChange(99.5f);//过 99% 终点取整首长度
        assertEquals("04:00", text(clip.findViewById(R.id.out_time)));
    }

    //试听中离开再回来,再点试听照常播放
    @Test
    public void playAgainAfterLeavingWhilePlaying() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class).putExtra("audioPath", "/x/song.mp3");
        ActivityController<ClipActivity> clip = Robolectric.buildActivity(ClipActivity.class, intent).setup();
        View play = clip.get().findViewById(R.id.boFang_zhanTing);
        click(play);
        // Runs the whole leave-and-return lifecycle while the preview is playing.
        clip.pause().stop().restart().start().resume();
        // The play button must be reset to unselected after returning.
        assertFalse(play.isSelected());
        click(play);
        assertTrue(player.isPlaying());
    }

    //像设备上那样登记一首歌并写入文件,返回媒体库给的路径
    private String addToMediaStore(String title, String mime) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.MIME_TYPE, mime);
        // Inserting returns a new row URI, and querying it back reads the DATA path the media
        // store assigned.
        try (Cursor cursor = resolver.query(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // The parent folders may not exist yet in the test file system, so they are created
            // before the copy.
            file.getParentFile().mkdirs();
            Files.copy(Paths.get(SONG), file.toPath());
            return file.getPath();
        }
    }

    private void drag(View bar, float fraction) {
        // A down event followed by an up event at the same x. The down alone moves the chosen
        // thumb, because ACTION_DOWN falls through to the move handling.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * fraction, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * fraction, 10, 0));
    }

    //数 MPEG-1 层 III 帧(s01:32 kbps、44.1 kHz)
    private int frames(byte[] b) {
        int count = 0;
        // The loop stops when fewer than 4 bytes remain, and count goes up once for each frame
        // header checked.
        for (int pos = 0; pos + 4 <= b.length; count++) {
            // Each frame must start with the 11 sync bits, the MPEG-1 version bits and the layer
            // III bits. Masking the lowest bit ignores the CRC-protection flag.
            assertEquals(0xFFFA, (b[pos] & 0xFF) << 8 | b[pos + 1] & 0xFE);
            // A frame is 144 × bitrate / sample rate bytes long: 4 608 000 / 44 100 = 104 in
            // integer math, plus one byte when the padding bit is set.
            pos += 144 * 32000 / 44100 + (b[pos + 2] >> 1 & 1);
        }
        return count;
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
