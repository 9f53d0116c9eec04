/*
 * Types into SearchActivity's souSuoLan box and sends Enter through dispatchKeyEvent to run three
 * searches: a blank query, one with no match and one that matches. The backend answers
 * asynchronously, so toasts and results are awaited with TestSupport.waitUntil. A match starts
 * SearchResultActivity with the query as its title, and its rows must come back in a fixed order.
 */
package com.music.like.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

//搜索:有结果打开结果页,无结果或空白给提示
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchListsMatchesOrToasts() throws Exception {
        TestSupport.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.souSuoLan);

        // Two spaces count as blank, so the toast is checked immediately without waiting.
        box.setText("  ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索框不能为空!", ShadowToast.getTextOfLatestToast());

        box.setText("没有这首歌");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitUntil(() -> "未搜索到内容.".equals(ShadowToast.getTextOfLatestToast()));

        box.setText("的");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The test peeks while polling so the intent is not consumed; getNextStartedActivity then
        // takes it.
        TestSupport.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertEquals("的", ((TextView) result.findViewById(R.id.jieGuo_biaoTi)).getText().toString());
        RecyclerView list = result.findViewById(R.id.jieGuo_List);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Idling after the adapter has items lets the RecyclerView lay out its children, which are
        // read by index below.
        shadowOf(getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.geQu_mingChen)).getText().toString());
        }
        // Only laid-out children are read, so this compares the displayed rows in their on-screen
        // order.
        assertEquals(Arrays.asList("雨后的街", "远方的路", "老师的话"), names);
    }
}
