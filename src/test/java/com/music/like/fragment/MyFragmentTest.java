/*
 * Signs users up and in, then drives the My page (fragment 3 of MainActivity) and the screens its
 * rows open. The helpers share the main and my fields: openMyPage sets them, signIn registers,
 * logs in and then calls openMyPage, and open clicks a row on my and checks which activity was
 * started. Robolectric only records started activities, so each screen is built by hand from its
 * captured intent, and results are fed back with receiveResult. Asynchronous work is awaited
 * through TestSupport.waitUntil on toasts, text or finishing screens.
 */
package com.music.like.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.TestSupport;
import com.music.like.activity.ClassifiedMusicActivity;
import com.music.like.activity.CollectionActivity;
import com.music.like.activity.FeedbackActivity;
import com.music.like.activity.LoginActivity;
import com.music.like.activity.MainActivity;
import com.music.like.activity.MemberActivity;
import com.music.like.activity.PersonalNewsActivity;
import com.music.like.activity.PhotoGraphActivity;
import com.music.like.activity.RegistrationFinalActivity;
import com.music.like.base.Constant;
import com.music.like.util.SPUtils;
import com.music.like.view.NoScrollViewPager;
import com.music.like.view.TabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.music.like.TestSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//"我的"页面及其子页面:资料与头像、会员、收藏、清理缓存、意见反馈、退出账号
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Set by openMyPage; every helper that reads main or my needs openMyPage to have run first,
     * directly or through signIn.
     */
    private MainActivity main;
    /**
     * Root view of the fourth fragment, which holds the profile rows, the cache size and the
     * logout button.
     */
    private View my;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the cache and feedback tests use nothing more and never sign in.
        TestSupport.start();
    }

    @Test
    public void editedProfileAndNewPictureShowOnMyPageAndMemberPage() throws Exception {
        signIn("13800003001", "小张");
        TextView name = my.findViewById(R.id.yongHu_name);
        TextView sign = my.findViewById(R.id.qianMing);
        ImageView face = my.findViewById(R.id.touXiang);
        TestSupport.waitUntil(() -> "小张".equals(name.getText().toString()));
        // A fresh account has an empty signature and shows the built-in tx picture.
        assertEquals("", sign.getText().toString());
        assertEquals(R.drawable.tx, shadowOf(face.getDrawable()).getCreatedFromResId());

        Intent edit = open(R.id.xiuGai_geRen, PersonalNewsActivity.class);
        PersonalNewsActivity news = Robolectric.buildActivity(PersonalNewsActivity.class, edit).setup().get();
        EditText nameBox = news.findViewById(R.id.EditText_name);
        // The name box is filled after setup, so the test waits for it before editing.
        TestSupport.waitUntil(() -> "小张".equals(nameBox.getText().toString()));
        click(news.findViewById(R.id.shangChuan_touXiang));
        Intent choose = shadowOf(news).getNextStartedActivity();
        PhotoGraphActivity photo = Robolectric.buildActivity(PhotoGraphActivity.class, choose).setup().get();
        // The camera button starts another activity. The next line fakes its result with an 8×8
        // bitmap under the "data" extra, where a camera thumbnail result carries it.
        photo.findViewById(R.id.btn_creame).performClick();
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        Intent chosen = shadowOf(photo).getResultIntent();
        // The photo page answers with a file name under external storage; that file is kept so the
        // uploaded picture can be compared with it later.
        File picture = new File(Environment.getExternalStorageDirectory(), chosen.getStringExtra("PHOTO_FILE_NAME"));
        // The same choose intent is passed back so the result matches the request the news page
        // started.
        shadowOf(news).receiveResult(choose, Activity.RESULT_OK, chosen);
        TestSupport.waitUntil(() -> "上传成功.".equals(ShadowToast.getTextOfLatestToast()));

        nameBox.setText("小张张");
        type(news, R.id.EditText_autograph, "天天开心");
        click(news.findViewById(R.id.Preservation));
        TestSupport.waitUntil(news::isFinishing);
        assertEquals("保存成功.", ShadowToast.getTextOfLatestToast());
        // Returning any result to MainActivity, even a cancelled one with no data, is expected to
        // make the My page reload the profile.
        shadowOf(main).receiveResult(edit, Activity.RESULT_CANCELED, null);
        TestSupport.waitUntil(() -> "小张张".equals(name.getText().toString()));
        assertEquals("天天开心", sign.getText().toString());
        // The new picture loads asynchronously, so the test waits until the drawable is something
        // other than tx.
        TestSupport.waitUntil(() -> loadedPicture(face));

        Intent member = open(R.id.baoYue, MemberActivity.class);
        // The member page gets the picture as a URL. Reading it back must give exactly the bytes
        // the photo page wrote, which shows the upload sent the file unchanged.
        try (InputStream in = new URL(member.getStringExtra("portrait")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        MemberActivity page = Robolectric.buildActivity(MemberActivity.class, member).setup().get();
        assertEquals("小张张", ((TextView) page.findViewById(R.id.huiYuan_name)).getText().toString());
        TestSupport.waitUntil(() -> loadedPicture(page.findViewById(R.id.huiYuan_touXiang)));
    }

    @Test
    public void collectedSongIsListedAndRemovedInEditMode() throws Exception {
        signIn("13800004001", "小王");
        // Opened directly rather than through the home page; the test expects category "1" to hold
        // a single song.
        Intent category = new Intent(main, ClassifiedMusicActivity.class).putExtra("type", "1").putExtra("iconName", "流行");
        ClassifiedMusicActivity songs = Robolectric.buildActivity(ClassifiedMusicActivity.class, category).setup().get();
        RecyclerView songList = songs.findViewById(R.id.fenLei_List);
        TestSupport.waitUntil(() -> songList.getChildCount() == 1);
        // Tapping the like control on that row collects the song for the signed-in user.
        click(songList.getChildAt(0).findViewById(R.id.geQu_dianZhan));
        TestSupport.waitUntil(() -> "收藏成功.".equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = open(R.id.woDE_Diy, CollectionActivity.class);
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.collection_List);
        View empty = page.findViewById(R.id.meiYou_shouCang);
        TextView edit = page.findViewById(R.id.bianJI);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("雨后的街", ((TextView) list.getChildAt(0).findViewById(R.id.geQu_mingChen)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        // In normal mode, a tap on a row shows its option panel.
        click(list.getChildAt(0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.xianShi_xuanXiang).getVisibility());

        click(edit);
        assertEquals("取消编辑", edit.getText().toString());
        assertEquals("当前是编辑模式", ShadowToast.getTextOfLatestToast());
        // The same tap in edit mode removes the song from the collection instead.
        click(list.getChildAt(0));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("取消收藏.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.getVisibility());
        click(edit);
        assertEquals("编辑", edit.getText().toString());
        assertEquals("当前是正常模式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesCacheFoldersAndShowsSize() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 3000 bytes go in a subfolder of the internal cache and 100 bytes in the external cache,
        // written before the page opens and measures them.
        File inner = new File(app.getCacheDir(), "img/a.jpg");
        inner.getParentFile().mkdirs();
        Files.write(inner.toPath(), new byte[3000]);
        File outer = new File(app.getExternalCacheDir(), "b.tmp");
        Files.write(outer.toPath(), new byte[100]);
        openMyPage();
        click(my.findViewById(R.id.qingLi_huanCun));
        assertEquals("清理成功.", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0B", ((TextView) my.findViewById(R.id.daXiao)).getText().toString());
        // Checking the parent folder shows that clearing removes folders as well as files.
        assertFalse(inner.getParentFile().exists());
        assertFalse(outer.exists());
    }

    @Test
    public void feedbackNeedsTextThenToastsAndClears() {
        openMyPage();
        Intent intent = open(R.id.yiJian, FeedbackActivity.class);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText box = feedback.findViewById(R.id.fanKui_EditText);
        // Both the empty string and blanks alone count as empty.
        for (String blank : new String[]{"", "   "}) {
            box.setText(blank);
            // Reset before each click so the assertion cannot pass on the toast left by the
            // previous pass.
            ShadowToast.reset();
            click(feedback.findViewById(R.id.tiJiao));
            assertEquals("内容为空.", ShadowToast.getTextOfLatestToast());
        }
        box.setText("希望多些铃声");
        click(feedback.findViewById(R.id.tiJiao));
        assertEquals("提交成功.", ShadowToast.getTextOfLatestToast());
        // A successful submit clears the box.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void logoutAsksThenClearsSessionAndReturnsToFirstTab() throws Exception {
        signIn("13800005001", "小赵");
        // The uid stored by the login, kept so the test can check what each dialog button does to
        // it.
        String uid = (String) SPUtils.get(Constant.logonFree, "");
        TabBar tabs = main.findViewById(R.id.tab_bar);
        NoScrollViewPager pager = main.findViewById(R.id.viewpager);
        // Tab 3 is the My tab; the confirmed logout must switch back to tab 0.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());

        click(my.findViewById(R.id.tuiChu_zhangHao));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The negative button only closes the dialog: the uid and the tab stay as they were.
        click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertEquals(uid, SPUtils.get(Constant.logonFree, ""));
        assertEquals(3, pager.getCurrentItem());

        click(my.findViewById(R.id.tuiChu_zhangHao));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", SPUtils.get(Constant.logonFree, ""));
        // The default 0 passed here means -1 can only have been written by the logout.
        assertEquals(-1, SPUtils.get(Constant.accountFree, 0));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(Constant.getXiaZai().contains(uid));
        tabs.getChildAt(3).performClick();
        // With no session, tab 3 starts LoginActivity instead of showing the My page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void openMyPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment index 3 is the My page; its view exists once setup() has run the lifecycle.
        my = main.getSupportFragmentManager().getFragments().get(3).getView();
    }

    //点击"我的"页面的一行,返回它打开的页面
    private Intent open(int row, Class<?> screen) {
        // The assertion fails the test if the click started a different screen. The returned
        // intent is what the caller builds the screen from or passes to receiveResult.
        click(my.findViewById(row));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    //注册并登录,然后打开"我的"页面
    private void signIn(String phone, String name) throws Exception {
        // Each test passes its own phone number, since registering a phone the backend already
        // holds gets "1" back and creates no account. Registration starts at the final step, with
        // the phone as an extra and the same password typed twice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationFinalActivity.class).putExtra("phone", phone);
        RegistrationFinalActivity reg = Robolectric.buildActivity(RegistrationFinalActivity.class, intent).setup().get();
        type(reg, R.id.Final_name, name);
        type(reg, R.id.Final_miMam, "pw");
        type(reg, R.id.Final_miMam_two, "pw");
        click(reg.findViewById(R.id.zhuCe_new));
        // Waits until registration finishes its screen before logging in with the same phone and
        // password.
        TestSupport.waitUntil(reg::isFinishing);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.shouJi_haoMa, phone);
        type(login, R.id.miMa, "pw");
        click(login.findViewById(R.id.dengLu));
        TestSupport.waitUntil(login::isFinishing);
        openMyPage();
    }

    //Glide 加载完成后的图片(加载开始时先清空;无头像时为 tx)
    private static boolean loadedPicture(ImageView view) {
        Drawable d = view.getDrawable();
        return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.tx;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
