/*
 * Drives the home page of MainActivity under Robolectric. The recommended list must show the
 * 10-song catalogue. Each of the three category buttons must start HomeHeatActivity, and the page
 * built from that intent must show the matching title, background and the same catalogue. The
 * search button must start SearchActivity. Each list is checked through its first and last rows
 * after waiting for its adapter to fill.
 */
package com.music.like.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.TestSupport;
import com.music.like.activity.HomeHeatActivity;
import com.music.like.activity.MainActivity;
import com.music.like.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

//首页:推荐列表、最新/最热/华语、搜索按钮
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    //ButterKnife 的点击在主线程 post 之后才重新可用:不留给下一个测试
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void homeListsTheCatalogueAndOpensHeatListsAndSearch() throws Exception {
        TestSupport.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertCatalogue(main.findViewById(R.id.Recommend_list));

        // The three arrays are read with the same index: button i must lead to title i and
        // background i.
        int[] buttons = {R.id.home_Newest, R.id.home_Hottest, R.id.home_Chinese};
        String[] titles = {"最新", "最热", "华语"};
        int[] backgrounds = {R.drawable.zxbj, R.drawable.zrbj, R.drawable.hybj2};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(HomeHeatActivity.class.getName(), next.getComponent().getClassName());
            // Built from the captured intent so the page gets whatever extras the button put
            // there; the title and background are what tell the three buttons apart.
            HomeHeatActivity heat = Robolectric.buildActivity(HomeHeatActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) heat.findViewById(R.id.fenLei_biaoTi)).getText().toString());
            ImageView background = heat.findViewById(R.id.fenLei_beiJing);
            // getCreatedFromResId tells which drawable resource the image was loaded from.
            assertEquals(backgrounds[i], shadowOf(background.getDrawable()).getCreatedFromResId());
            assertCatalogue(heat.findViewById(R.id.fenLei_List));
        }

        main.findViewById(R.id.go_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    //后端目录的 10 首歌,首尾两首的歌名与歌手
    private static void assertCatalogue(RecyclerView list) throws Exception {
        // Waits for the adapter to reach 10 items instead of reading rows right after setup.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertRow(list, 0, "春风来信", "林小雨");
        assertRow(list, 9, "跳起来", "Mia");
    }

    private static void assertRow(RecyclerView list, int pos, String song, String singer) {
        // An off-screen row such as position 9 gets a view holder only after the scroll is laid
        // out, which idling the main looper brings about; before that,
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(pos);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
        assertEquals(song, ((TextView) row.itemView.findViewById(R.id.geQu_mingChen)).getText().toString());
        assertEquals(singer, ((TextView) row.itemView.findViewById(R.id.geQu_geShou)).getText().toString());
    }
}
