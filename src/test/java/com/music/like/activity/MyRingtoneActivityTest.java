/*
 * Exercises MyRingtoneActivity, opened through MainActivity's woDE_shouCheng button. It covers the
 * downloads list and then, after selecting the second tab, the list of clips and recordings.
 * onlyFile seeds one download and one clip and empties the recording directory. ShadowMediaPlayer
 * reports every source as three seconds long, and a create listener keeps the latest MediaPlayer
 * in player, so play and pause clicks can be checked on the player itself as well as on the button
 * text.
 */
package com.music.like.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.like.R;
import com.music.like.TestSupport;
import com.music.like.base.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.music.like.TestSupport.click;
import static com.music.like.TestSupport.row;
import static com.music.like.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneActivityTest {
    /**
     * Assigned by the create listener registered before the ringtone screen is built; each newly
     * created player replaces the previous one.
     */
    private MediaPlayer player;

    @Test
    public void downloadsAndClipsTabsPlaySetRingtoneAndDelete() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // Download names follow title-singer-length.mp3, and the row splits them into three text
        // views: 春风来信, 林小雨 and 00:03.
        File song = onlyFile(Constant.getXiaZai(), "春风来信-林小雨-00:03.mp3");
        File clip = onlyFile(Constant.getJianJipath(), "片段-00:01.mp3");
        // A null name only clears the recording directory, so the ringtone tab's single row comes
        // from the clip.
        onlyFile(Constant.getLuYinpath(), null);
        // Every data source gets a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.woDE_shouCheng));
        // The listener is registered after MainActivity is built and just before the ringtone
        // screen, so player refers to a player created by MyRingtoneActivity.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        MyRingtoneActivity ringtones = Robolectric.buildActivity(MyRingtoneActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        //试听下载:歌名、歌手、时长;播放/暂停、设为铃声、删除
        RecyclerView downloads = ringtones.findViewById(R.id.Download_List);
        assertEquals(View.GONE, ringtones.findViewById(R.id.meiyls).getVisibility());
        assertEquals("春风来信", text(row(downloads, 0), R.id.wenJian_mingChen));
        assertEquals("林小雨", text(row(downloads, 0), R.id.wenJian_geShou));
        assertEquals("00:03", text(row(downloads, 0), R.id.wenJian_shiChang));
        // The first click starts playback and changes the button label; the second click pauses
        // and restores the label.
        click(row(downloads, 0).findViewById(R.id.wenJian_boFang));
        assertTrue(player.isPlaying());
        assertEquals("暂停", text(row(downloads, 0), R.id.wenJian_boFang));
        click(row(downloads, 0).findViewById(R.id.wenJian_boFang));
        assertFalse(player.isPlaying());
        assertEquals("播放", text(row(downloads, 0), R.id.wenJian_boFang));
        click(row(downloads, 0).findViewById(R.id.wenJian_lingSheng));
        assertEquals("设置铃声成功.", ShadowToast.getTextOfLatestToast());
        // The deleted song was the only download, so removing it must make the meiyls empty view
        // visible.
        click(row(downloads, 0).findViewById(R.id.wenJian_shanChu));
        assertFalse(song.exists());
        assertEquals(View.VISIBLE, ringtones.findViewById(R.id.meiyls).getVisibility());

        //铃声设置:剪辑和录音;没有修改系统设置的权限时由 fragment 打开授权页
        ((TabLayout) ringtones.findViewById(R.id.Choose_TabLayout_one)).getTabAt(1).select();
        // After tab 1 is selected, its list is ringing_tone_List, with meiydz as its empty view.
        RecyclerView tones = ringtones.findViewById(R.id.ringing_tone_List);
        assertEquals(View.GONE, ringtones.findViewById(R.id.meiydz).getVisibility());
        assertEquals("片段", text(row(tones, 0), R.id.wenJian_mingChen));
        // The same MODE_ERRORED app-op as in the clip test, so the ringtone click takes the
        // no-permission path.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(row(tones, 0).findViewById(R.id.wenJian_lingSheng));
        // The intent is read from the activity's shadow because a fragment's
        // startActivityForResult goes through its host activity.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(ringtones).getNextStartedActivityForResult().intent.getAction());
        click(row(tones, 0).findViewById(R.id.wenJian_shanChu));
        assertFalse(clip.exists());
        // The recording directory was emptied at the start, so deleting the clip leaves this list
        // empty.
        assertEquals(View.VISIBLE, ringtones.findViewById(R.id.meiydz).getVisibility());
    }

    //让文件夹里只有这一个文件(name 为 null 时清空)
    private File onlyFile(String dir, String name) throws Exception {
        // mkdirs ensures the directory exists before listing it; the old files are cleared first
        // because Files.copy fails when the target already exists.
        new File(dir).mkdirs();
        for (File old : new File(dir).listFiles()) {
            old.delete();
        }
        return name == null ? null : Files.copy(Paths.get("stubs/backend/media/s01.mp3"), Paths.get(dir, name)).toFile();
    }
}
