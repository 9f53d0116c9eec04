/*
 * Tests the song rows shared by MainActivity's Recommend_list and HomeHeatActivity's fenLei_List.
 * Each list is waited on until it holds ten items from the local backend. tap clicks a row or a
 * view inside it. The tests check that option panels toggle, that at most one row plays, that
 * collecting, downloading and setting a ringtone report their outcome, and that a broken download
 * leaves no file. Every ShadowMediaPlayer source lasts three seconds, and every created player's
 * shadow is collected in players, which assertPlaying scans for the one in STARTED state.
 */
package com.music.like.adapter;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.music.like.R;
import com.music.like.TestSupport;
import com.music.like.activity.HomeHeatActivity;
import com.music.like.activity.LoginActivity;
import com.music.like.activity.MainActivity;
import com.music.like.base.Constant;
import com.music.like.bean.HotAndLatest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.music.like.TestSupport.row;
import static com.music.like.TestSupport.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//歌曲条目(首页 RecommendAdapter、最新/分类 ClassifiedAdapter):选项、试听、收藏、下载、设铃声
@RunWith(RobolectricTestRunner.class)
public class SongRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener set in setUp; assertPlaying looks at every entry, so
     * playStartsTheSongAndSecondTapStopsIt clears it for each screen to forget the previous
     * activity's players.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Base URL of the stub media served on the http.proxyPort port; row pos plays s(pos+1).mp3, so
     * row 0 plays s01.mp3.
     */
    private final String media = "http://127.0.0.1:" + Integer.getInteger("http.proxyPort") + "/media/";

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        // Gives every data source a 3000 ms duration so players can be prepared and started
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    //ButterKnife 的点击在主线程 post 之后才重新可用:不留给下一个测试
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    //点一行显示选项(其它行收起),再点同一行收起
    @Test
    public void tappingRowsTogglesTheirOptions() throws Exception {
        for (RecyclerView list : new RecyclerView[]{homeList(), heatList()}) {
            // Each step is {row to tap, row expected open, or -1 for none}: tapping row 1 opens
            // it, tapping row 0 opens row 0 and closes row 1, and tapping row 0 again closes it.
            for (int[] step : new int[][]{{1, 1}, {0, 0}, {0, -1}, {1, 1}, {1, -1}}) {
                tap(list, step[0], 0);
                for (int i = 0; i < 2; i++) {
                    // Only rows 0 and 1 are checked, and exactly the expected one may show
                    // xianShi_xuanXiang.
                    assertEquals(i == step[1], row(list, i).findViewById(R.id.xianShi_xuanXiang).getVisibility() == View.VISIBLE);
                }
            }
        }
    }

    @Test
    public void playStartsTheSongAndSecondTapStopsIt() throws Exception {
        for (int screen = 0; screen < 2; screen++) {
            players.clear();
            RecyclerView list = screen == 0 ? homeList() : heatList();
            // Steps are {row tapped, row expected playing}: tapping the playing row again stops it
            // (-1), and tapping another row moves playback there.
            for (int[] step : new int[][]{{0, 0}, {1, 1}, {1, -1}, {1, 1}, {0, 0}}) {
                tap(list, step[0], R.id.boFang_zanTing);
                assertPlaying(list, step[1]);
            }
        }
    }

    //播放中离开再回来:点另一首照常播放
    @Test
    public void playAgainAfterLeavingWhilePlaying() throws Exception {
        ActivityController<HomeHeatActivity> heat = Robolectric.buildActivity(HomeHeatActivity.class, new Intent(context, HomeHeatActivity.class)).setup();
        RecyclerView list = loaded(heat.get().findViewById(R.id.fenLei_List));
        tap(list, 0, R.id.boFang_zanTing);
        assertPlaying(list, 0);
        // Runs a full lifecycle cycle while row 0 plays; afterwards row 1 must be the only started
        // player, so row 0's player is no longer started either.
        heat.pause().stop().restart().start().resume();
        tap(list, 1, R.id.boFang_zanTing);
        assertPlaying(list, 1);
    }

    @Test
    public void collectToastsTheServersAnswer() throws Exception {
        // Collecting needs a logged-in account, so this test logs in with its own phone number.
        login("13900000401");
        RecyclerView home = homeList();
        // Opens the row's options first, then clicks the geQu_dianZhan button in that row.
        tap(home, 0, 0);
        tap(home, 0, R.id.geQu_dianZhan);
        waitForToast("收藏成功.");
        // A second click on the same row reverses the collect, and the toast must change.
        tap(home, 0, R.id.geQu_dianZhan);
        waitForToast("取消收藏.");
        RecyclerView heat = heatList();
        // The heat list collects row 1, a different song from the one just toggled on the home
        // list.
        tap(heat, 1, 0);
        tap(heat, 1, R.id.geQu_dianZhan);
        waitForToast("收藏成功.");
    }

    @Test
    public void downloadSavesTheSongOnce() throws Exception {
        // Each call uses a different row (2 → s03, 3 → s04), so the two downloads target different
        // files.
        download(homeList(), 2, "s03.mp3");
        download(heatList(), 3, "s04.mp3");
    }

    @Test
    public void ringtoneAsksForWriteSettingsThenBecomesTheDefault() throws Exception {
        // Rows 4 and 5 map to s05 and s06, keeping the ringtone files apart from the download
        // test's files.
        ringtone(homeList(), 4, "s05.mp3");
        ringtone(heatList(), 5, "s06.mp3");
    }

    //下载中断:删掉半个文件并提示,下次重新下载
    @Test
    public void brokenDownloadLeavesNoFile() throws Exception {
        // Port 0 picks a free port; the one-shot server announces 9999 bytes but sends only three
        // before closing, so the download ends early.
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = server.accept()) {
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9999\r\n\r\nID3".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            RecyclerView list = heatList();
            ((ClassifiedAdapter) list.getAdapter()).setData(Collections.singletonList(new Gson().fromJson(
                    "{songName:'a',songComposer:'b',whenLong:'c',songUrl:'http://127.0.0.1:" + server.getLocalPort() + "/'}", HotAndLatest.class)));
            // The adapter now holds one song pointing at that server, so the expected path is
            // a-b-c.mp3 in the download directory.
            File file = songFile(list, 0);
            tap(list, 0, R.id.geQu_xiaZai);
            waitForToast("下载失败,请重试");
            // The partial file must be removed, so a later click starts the download again.
            assertFalse(file.exists());
        }
    }

    /**
     * Downloads row pos: a progress dialog appears and closes at 100%, the saved file must equal
     * the stub bytes, and a second click must report the song as already downloaded instead of
     * fetching it again.
     */
    private void download(RecyclerView list, int pos, String song) throws Exception {
        File file = songFile(list, pos);
        tap(list, pos, 0);
        tap(list, pos, R.id.geQu_xiaZai);
        // The dialog is captured right after the click, because the wait below polls this same
        // instance.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.waitUntil(() -> !dialog.isShowing());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.Download_progress)).getText().toString());
        assertEquals("下载完成.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/media", song)), Files.readAllBytes(file.toPath()));
        tap(list, pos, R.id.geQu_xiaZai);
        assertEquals("歌曲已下载.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With WRITE_SETTINGS denied, the click first downloads the song and then opens
     * ACTION_MANAGE_WRITE_SETTINGS for this package, leaving the default ringtone unchanged. Once
     * the app-op is allowed, a second click sets it: the new default URI must open to the stub
     * bytes, and its media-store TITLE must equal the downloaded file's name.
     */
    private void ringtone(RecyclerView list, int pos, String song) throws Exception {
        Activity activity = (Activity) list.getContext();
        File file = songFile(list, pos);
        ContentResolver resolver = activity.getContentResolver();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        //未授予修改系统设置:先下载,再打开系统的授权界面
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        Uri before = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        tap(list, pos, 0);
        tap(list, pos, R.id.sheZhi_lingSheng);
        // Waits for the download dialog to close before looking for the settings intent.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals(Uri.parse("package:com.music.like"), asked.getData());
        // The default ringtone must still be the value read before the click, since permission was
        // missing.
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        //授予后:文件写入媒体库的新条目并成为默认铃声
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        tap(list, pos, R.id.sheZhi_lingSheng);
        assertEquals("设置铃声成功.", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        // The stream and the cursor both come from the new default URI, and try-with-resources
        // closes both.
        try (InputStream in = resolver.openInputStream(ringtone);
             Cursor row = resolver.query(ringtone, new String[]{MediaStore.MediaColumns.TITLE}, null, null, null)) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/media", song)), in.readAllBytes());
            assertTrue(row.moveToFirst());
            assertEquals(file.getName(), row.getString(0));
        }
    }

    //条目显示的歌名-歌手-时长.mp3,放在下载目录;先删掉以免受其它测试影响
    private File songFile(RecyclerView list, int pos) {
        View row = row(list, pos);
        File file = new File(Constant.getXiaZai(), text(row, R.id.geQu_mingChen) + "-" + text(row, R.id.geQu_geShou)
                + "-" + text(row, R.id.geQu_shiChang) + ".mp3");
        file.delete();
        return file;
    }

    //只有 pos 行(-1:没有)在播放它的歌并显示暂停图标
    private void assertPlaying(RecyclerView list, int pos) {
        // Idles the main looper first so work posted by the click has run before players and
        // selection are read.
        shadowOf(getMainLooper()).idle();
        List<DataSource> started = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                started.add(player.getDataSource());
            }
        }
        // Exactly one started player when pos is 0 or more, and none when pos is -1.
        assertEquals(pos < 0 ? 0 : 1, started.size());
        if (pos >= 0) {
            // %02d pads the number: pos 0 gives s01.mp3 and pos 9 gives s10.mp3.
            assertEquals(DataSource.toDataSource(media + String.format("s%02d.mp3", pos + 1)), started.get(0));
        }
        for (int i = 0; i < 2; i++) {
            // The boFang_zanTing view must be selected only on the playing row.
            assertEquals(i == pos, row(list, i).findViewById(R.id.boFang_zanTing).isSelected());
        }
    }

    private RecyclerView homeList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return loaded(main.findViewById(R.id.Recommend_list));
    }

    private RecyclerView heatList() throws Exception {
        Intent intent = new Intent(context, HomeHeatActivity.class);
        return loaded(Robolectric.buildActivity(HomeHeatActivity.class, intent).setup().get().findViewById(R.id.fenLei_List));
    }

    private static RecyclerView loaded(RecyclerView list) throws Exception {
        // Both screens load ten items; waiting for exactly 10 keeps tests from tapping a partly
        // filled list.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    //id 为 0 时点条目本身
    private static void tap(RecyclerView list, int pos, int id) {
        View row = row(list, pos);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    //在后端开户,再从登录界面登录
    private void login(String phone) throws Exception {
        // Creates the account with password pw through the backend's HTTP endpoint, then logs in
        // through a new LoginActivity and waits until it finishes.
        new URL("http://127.0.0.1:" + Integer.getInteger("http.proxyPort") + "/app/user/userinfo.jsp?userid=" + phone
                + "&password=pw&name=n").openStream().close();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.shouJi_haoMa)).setText(phone);
        ((TextView) login.findViewById(R.id.miMa)).setText("pw");
        login.findViewById(R.id.dengLu).performClick();
        TestSupport.waitUntil(login::isFinishing);
    }
}
