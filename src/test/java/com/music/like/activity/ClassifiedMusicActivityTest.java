/*
 * Checks that a category grid tile and a search-page shortcut each open the category song list
 * with the right title and the songs served by the stub backend. It also checks that some category
 * codes are remapped before the request. songs builds the list screen from an intent, waits for
 * the network result and reads the shown song names. assertOpens compares a started intent against
 * an expected title and song list.
 */
package com.music.like.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

//分类:格子与搜索页的快捷分类打开分类歌曲列表
@RunWith(RobolectricTestRunner.class)
public class ClassifiedMusicActivityTest {

    @Before
    public void setUp() throws Exception {
        // The stub backend must be running before any screen asks it for data.
        TestSupport.start();
    }

    //ButterKnife 的点击在主线程 post 之后才重新可用:不留给下一个测试
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void gridTileAndSearchShortcutOpenTheirCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        RecyclerView grid = main.findViewById(R.id.reMen_fenLei_List);
        // Idling lets the grid bind its rows, so the holder at position 3 exists.
        shadowOf(getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertOpens(shadowOf(main).getNextStartedActivity(), "怀旧经典", "老师的话");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.ss_1).performClick();
        assertOpens(shadowOf(search).getNextStartedActivity(), "华语流行", "春风来信", "城市夜光");
    }

    //分类编号 8、3、5 按 9、17、18 向服务器请求,其它原样
    @Test
    public void categoryCodesAreRemappedBeforeAsking() throws Exception {
        // Each row holds a category code followed by the songs expected for it. Codes 3, 5 and 8
        // exercise the remapping, and 1 is passed unchanged.
        String[][] cases = {{"1", "雨后的街"}, {"3", "老师的话"}, {"5", "跳起来"}, {"8", "月下戏台"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifiedMusicActivity.class)
                    .putExtra("type", c[0]).putExtra("iconName", "x");
            // subList(1, length) drops the code and leaves the expected songs.
            assertEquals(Arrays.asList(c).subList(1, c.length), songs(intent));
        }
    }

    private static void assertOpens(Intent next, String title, String... songs) throws Exception {
        assertEquals(ClassifiedMusicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("iconName"));
        assertEquals(Arrays.asList(songs), songs(next));
    }

    //打开分类界面,返回标题正确时列出的歌名
    private static List<String> songs(Intent intent) throws Exception {
        ClassifiedMusicActivity activity = Robolectric.buildActivity(ClassifiedMusicActivity.class, intent).setup().get();
        // The screen title must equal the iconName extra before any songs are checked.
        assertEquals(intent.getStringExtra("iconName"), ((TextView) activity.findViewById(R.id.fenLei_biaoTi)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.fenLei_List);
        // Waits up to 10 seconds for the adapter to receive rows from the backend.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // A further idle lets the rows be laid out as child views.
        shadowOf(getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Only row views attached to the list are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.geQu_mingChen)).getText().toString());
        }
        return names;
    }
}
