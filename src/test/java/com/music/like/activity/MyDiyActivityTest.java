/*
 * Checks MyDiyActivity's clip and recording tabs, reached through MainActivity's woDe_lingSheng
 * button. Beforehand, onlyFile empties the clip and recording directories and copies one stub MP3
 * into each under a name of the form title-mm:ss.mp3. The rows show that name split into a title
 * and a length. The test sets one row as the ringtone and deletes rows, while watching the
 * meiyou_two empty view, which follows whether the current tab still has a file.
 */
package com.music.like.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.media.RingtoneManager;
import android.provider.Settings;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.music.like.TestSupport.click;
import static com.music.like.TestSupport.row;
import static com.music.like.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDiyActivityTest {
    /**
     * The stub is read relative to the working directory; the same bytes go into both directories
     * and are later compared with what the media store returns as the default ringtone.
     */
    private static final String SONG = "stubs/backend/media/s01.mp3";

    @Test
    public void clipAndRecordingTabsListSetRingtoneAndDelete() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each directory ends up holding exactly this one file, so each tab starts with a single
        // row.
        File clipFile = onlyFile(Constant.getJianJipath(), "片段-00:01.mp3");
        File recording = onlyFile(Constant.getLuYinpath(), "(录音)晨练-00:02.mp3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.woDe_lingSheng));
        // The screen is built from the intent the click queued rather than a fresh one, so
        // whatever that intent carries reaches MyDiyActivity.
        MyDiyActivity diy = Robolectric.buildActivity(MyDiyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = diy.findViewById(R.id.Ring_tone_List);
        View empty = diy.findViewById(R.id.meiyou_two);

        //剪辑页:一行;设为铃声后媒体库里的默认铃声就是这个文件;删光显示空图
        assertEquals(View.GONE, empty.getVisibility());
        // The single file 片段-00:01.mp3 yields one row: the text before the hyphen becomes the
        // title, and the rest without .mp3 becomes the length.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("片段", text(row(list, 0), R.id.wenJian_mingChen));
        assertEquals("00:01", text(row(list, 0), R.id.wenJian_shiChang));
        click(row(list, 0).findViewById(R.id.wenJian_lingSheng));
        assertEquals("设置铃声成功.", ShadowToast.getTextOfLatestToast());
        // The default ringtone URI is opened through the content resolver, and its bytes must
        // equal the stub file; this shows the clip's content itself was registered, not just some
        // URI.
        try (InputStream in = app.getContentResolver().openInputStream(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))) {
            assertArrayEquals(Files.readAllBytes(Paths.get(SONG)), in.readAllBytes());
        }
        click(row(list, 0).findViewById(R.id.wenJian_shanChu));
        // Deleting the row removes the file from disk, not only from the adapter.
        assertFalse(clipFile.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        //录音页:一行;没有修改系统设置的权限时由页面打开授权页
        click(diy.findViewById(R.id.Recording));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("(录音)晨练", text(row(list, 0), R.id.wenJian_mingChen));
        assertEquals("00:02", text(row(list, 0), R.id.wenJian_shiChang));
        // Putting the WRITE_SETTINGS app-op into MODE_ERRORED for this app's uid and package sends
        // the next ringtone click down the no-permission path.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(row(list, 0).findViewById(R.id.wenJian_lingSheng));
        // The permission screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(diy).getNextStartedActivityForResult().intent.getAction());
        click(row(list, 0).findViewById(R.id.wenJian_shanChu));
        assertFalse(recording.exists());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Returning to the clip tab after its only file was deleted must still show the empty
        // view.
        click(diy.findViewById(R.id.clip));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    //让文件夹里只有这一个文件
    private File onlyFile(String dir, String name) throws Exception {
        // mkdirs runs first so listFiles gets an existing directory; the old files are deleted
        // before the copy because Files.copy throws if the target name already exists.
        new File(dir).mkdirs();
        for (File old : new File(dir).listFiles()) {
            old.delete();
        }
        return Files.copy(Paths.get(SONG), Paths.get(dir, name)).toFile();
    }
}
