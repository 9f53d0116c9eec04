/*
 * Launches StartActivity from the package's launcher intent and checks the splash timing: after
 * two seconds of main-looper time it is still open, and after three it has finished and started
 * MainActivity. MainActivity, built from that intent, must hold four fragments in tab order.
 */
package com.music.like.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.music.like.TestSupport;
import com.music.like.fragment.ClassificationFragment;
import com.music.like.fragment.DiyFragment;
import com.music.like.fragment.HomeFragment;
import com.music.like.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherShowsSplashThenMainWithFourTabs() throws Exception {
        TestSupport.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.music.like");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        // Looper time is simulated, so the two checks pin the delay between 2 and 3 seconds
        // without waiting in real time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(start.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The fragments are checked by index, so they must be registered in the order of the tabs.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertTrue(tabs.get(1) instanceof ClassificationFragment);
        assertTrue(tabs.get(2) instanceof DiyFragment);
        assertTrue(tabs.get(3) instanceof MyFragment);
    }
}
