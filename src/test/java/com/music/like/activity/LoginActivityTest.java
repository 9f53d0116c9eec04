/*
 * Drives login and registration against the stub backend. The first test creates an account
 * through the final registration form, then logs in through tab 3's redirect. Along the way it
 * checks the empty-field and wrong-password messages, the stored session and the per-user folders.
 * The second test goes through the SMS code, the form checks and a duplicate registration before
 * logging in. The third checks the phone pattern directly. Helpers build the final form, fill it
 * in and read SMS codes from the log.
 */
package com.music.like.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.music.like.R;
import com.music.like.TestSupport;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.music.like.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//登录与注册
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    @Test
    public void myTabAsksLoginWhichChecksFieldsAndStoresSession() throws Exception {
        // The account is created up front. The wait ends when the final form finishes after the
        // backend accepts it.
        TestSupport.waitUntil(fill(finalForm("13800001001"), "小李", "pw1001", "pw1001")::isFinishing);
        // Before login the download folder has no user part, so stripping "Download/" leaves the
        // shared root.
        String root = Constant.getXiaZai().replace("Download/", "");
        assertTrue(root.endsWith("/DCIM/aiTing/"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBar tabs = main.findViewById(R.id.tab_bar);
        NoScrollViewPager pager = main.findViewById(R.id.viewpager);
        // Tab 3 needs a login, so the pager stays on page 0 and LoginActivity is started instead.
        tabs.getChildAt(3).performClick();
        assertEquals(0, pager.getCurrentItem());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText phone = login.findViewById(R.id.shouJi_haoMa);
        EditText password = login.findViewById(R.id.miMa);
        // Each pair lacks a phone, a password or both. A password made only of spaces counts as
        // empty.
        for (String[] empty : new String[][]{{"", ""}, {"13800001001", ""}, {"", "pw1001"}, {"13800001001", "  "}}) {
            phone.setText(empty[0]);
            password.setText(empty[1]);
            // Resetting ensures that the toast read next came from this click.
            ShadowToast.reset();
            click(login.findViewById(R.id.dengLu));
            assertEquals("账号或密码为空.", ShadowToast.getTextOfLatestToast());
        }
        password.setText("pw1002");
        click(login.findViewById(R.id.dengLu));
        // The wrong password is checked by the backend, so the message arrives asynchronously.
        TestSupport.waitUntil(() -> "密码有误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login stores no session.
        assertEquals("", SPUtils.get(Constant.logonFree, ""));

        password.setText("pw1001");
        click(login.findViewById(R.id.dengLu));
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        // The session is the numeric user id, kept under two keys: once as a string and once as an
        // Integer.
        String uid = (String) SPUtils.get(Constant.logonFree, "");
        assertTrue(uid, uid.matches("[0-9]+"));
        assertEquals(Integer.valueOf(uid), SPUtils.get(Constant.accountFree, -1));
        // After login every folder gains the user id as its last level.
        assertEquals(root + "Download/" + uid + "/", Constant.getXiaZai());
        assertEquals(root + "SoundRecorder/" + uid + "/", Constant.getLuYinpath());
        assertEquals(root + "Clip/" + uid + "/", Constant.getJianJipath());
        // With a session stored, tab 3 now switches the pager.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void registerWithSmsCodeThenFinalFormCreatesAccountOnce() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.zhuCe));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText phone = reg.findViewById(R.id.shouJi_haoMa_new);
        EditText code = reg.findViewById(R.id.miMa_new);
        phone.setText("12800002001");
        click(reg.findViewById(R.id.get_yanZhengMa));
        // 12800002001 is rejected locally because the second digit must be 3, 5, 7 or 8.
        assertEquals("手机号码格式不对,请重新输入!", ShadowToast.getTextOfLatestToast());
        // No code was sent, so nothing is logged for this phone.
        assertNull(smsCode("12800002001"));
        phone.setText("13800002001");
        click(reg.findViewById(R.id.get_yanZhengMa));
        assertEquals("正在获取验证码...", ShadowToast.getTextOfLatestToast());
        String sent = smsCode("13800002001");
        // The stub logs a four-digit code.
        assertTrue(sent, sent.matches("[0-9]{4}"));
        code.setText("0000");
        click(reg.findViewById(R.id.xiaYiBu));
        // A wrong code keeps the user on this screen.
        assertEquals("验证码有误..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        code.setText(sent);
        click(reg.findViewById(R.id.xiaYiBu));
        // The correct code finishes this screen and passes the phone on to the final form.
        assertTrue(reg.isFinishing());
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegistrationFinalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800002001", next.getStringExtra("phone"));

        // The first two forms lack a nickname. The rest have a nickname but empty, blank or
        // mismatched passwords.
        String[][] bad = {{"", "pw", "pw"}, {"  ", "pw", "pw"}, {"小明", "", ""}, {"小明", "pw", ""},
                {"小明", "", "pw"}, {"小明", "  ", "  "}, {"小明", "pw2001", "pw2002"}};
        for (String[] form : bad) {
            ShadowToast.reset();
            assertFalse(fill(next, form[0], form[1], form[2]).isFinishing());
            // The nickname is checked first, so a blank name gets that message even when the
            // passwords are fine.
            assertEquals(form[0].trim().isEmpty() ? "请输入昵称" : "密码输入有误.", ShadowToast.getTextOfLatestToast());
        }
        // Spaces around the first password are ignored, so " pw2001 " matches "pw2001". The later
        // login with "pw2001" relies on this.
        TestSupport.waitUntil(fill(next, "小明", " pw2001 ", "pw2001")::isFinishing);
        assertEquals("注册成功!请登录!", ShadowToast.getTextOfLatestToast());
        // Registering the same phone again is refused by the backend, and the form stays open.
        RegistrationFinalActivity twice = fill(next, "小红", "pw2009", "pw2009");
        TestSupport.waitUntil(() -> "此账号已经注册!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.shouJi_haoMa, "13800002001");
        type(login, R.id.miMa, "pw2001");
        click(login.findViewById(R.id.dengLu));
        TestSupport.waitUntil(login::isFinishing);
    }

    @Test
    public void phonePatternIsElevenDigitsStarting13578() {
        // Valid numbers are 11 digits starting with 13, 15, 17 or 18.
        for (String ok : new String[]{"13012345678", "15912345678", "17000000000", "18999999999"}) {
            assertTrue(ok, RegisterActivity.isMobile(ok));
        }
        for (String bad : new String[]{"12012345678", "14012345678", "16012345678", "19012345678",
                "1301234567", "130123456789", "1301234567a", " 13012345678", ""}) {
            assertFalse(bad, RegisterActivity.isMobile(bad));
        }
    }

    private static Intent finalForm(String phone) {
        return new Intent(RuntimeEnvironment.getApplication(), RegistrationFinalActivity.class).putExtra("phone", phone);
    }

    /**
     * Each call builds a new final-form screen from the intent, types the three fields and taps
     * register. It returns the screen so callers can check isFinishing or its toast.
     */
    private static RegistrationFinalActivity fill(Intent intent, String name, String password, String again) {
        RegistrationFinalActivity a = Robolectric.buildActivity(RegistrationFinalActivity.class, intent).setup().get();
        type(a, R.id.Final_name, name);
        type(a, R.id.Final_miMam, password);
        type(a, R.id.Final_miMam_two, again);
        click(a.findViewById(R.id.zhuCe_new));
        return a;
    }

    //短信替身把验证码写进日志
    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            // Matches lines of the form "code for <phone>: <code>". The last match wins, so a
            // repeated request yields the newest code, and null means no code was sent.
            if (item.msg.startsWith("code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    //ButterKnife 的点击会去抖:处理完主线程消息才接受下一次点击
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
