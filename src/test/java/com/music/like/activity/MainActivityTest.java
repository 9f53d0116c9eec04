/*
 * Drives MainActivity under Robolectric with two tests. The first clicks the tab_bar children and
 * expects each click to move the ViewPager to that page and swap that tab's icon from its NORMAL
 * drawable to its SELECTED one. The fourth tab is the exception: it starts LoginActivity until a
 * login through that activity has finished. The second test checks that back presses close the
 * activity only when two arrive within two seconds. assertShown is the shared check for the
 * current page and all four icons.
 */
package com.music.like.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//主界面:四个 tab 与返回键
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both arrays are indexed by tab position 0 to 3, and NORMAL[i] and SELECTED[i] must describe
     * the same tab, because assertShown compares each child's icon against one of the pair.
     */
    private static final int[] NORMAL = {R.drawable.diy1, R.drawable.ss1, R.drawable.fax1, R.drawable.wod1};
    private static final int[] SELECTED = {R.drawable.diy2, R.drawable.ss2, R.drawable.fax2, R.drawable.wod2};

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    //ButterKnife 的点击在主线程 post 之后才重新可用:不留给下一个测试
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchPageAndHighlightAndMyNeedsALogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewGroup tabs = main.findViewById(R.id.tab_bar);
        assertShown(pager, tabs, 0);
        // The order 2, 1, 0, 2 covers moving forward, moving back, reaching the first page and
        // reselecting a page after leaving it; tab 3 is left out because it needs a login.
        for (int tab : new int[]{2, 1, 0, 2}) {
            tabs.getChildAt(tab).performClick();
            assertShown(pager, tabs, tab);
        }
        //未登录:打开登录界面,停在原来的页
        tabs.getChildAt(3).performClick();
        // getNextStartedActivity removes the queued intent, so the null check at the end sees only
        // activities started after this point.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Page 2 was the last one selected in the loop, so neither the pager nor any icon may have
        // moved.
        assertShown(pager, tabs, 2);
        //在打开的登录界面登录后,再点"我的"
        new URL("http://127.0.0.1:" + Integer.getInteger("http.proxyPort")
                + "/app/user/userinfo.jsp?userid=13900000101&password=pw&name=n").openStream().close();
        // LoginActivity is built from the very intent MainActivity started; the account for this
        // phone and password was created just above with a plain GET to the local server on the
        // http.proxyPort port.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.shouJi_haoMa)).setText("13900000101");
        ((TextView) loginActivity.findViewById(R.id.miMa)).setText("pw");
        loginActivity.findViewById(R.id.dengLu).performClick();
        // The login click completes asynchronously, so the test polls until LoginActivity finishes
        // before tapping the fourth tab again.
        TestSupport.waitUntil(loginActivity::isFinishing);
        tabs.getChildAt(3).performClick();
        assertShown(pager, tabs, 3);
        // The null check confirms that, once logged in, the fourth tab shows its page instead of
        // launching another activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100);//MainActivity 用 System.currentTimeMillis 计时
        // After 2.1 seconds the first press no longer counts, so this press acts as a new first
        // press and shows a second toast.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes right after the previous one, inside the two-second window, so the
        // activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Compares the pager's current item with page, then checks that the first child of each tab is
     * an ImageView built from SELECTED[i] when i is page and from NORMAL[i] otherwise; for page 1
     * it expects ss2 on tab 1 and diy1, fax1 and wod1 on the others.
     */
    private static void assertShown(ViewPager pager, ViewGroup tabs, int page) {
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            ImageView icon = (ImageView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            assertEquals(i == page ? SELECTED[i] : NORMAL[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
