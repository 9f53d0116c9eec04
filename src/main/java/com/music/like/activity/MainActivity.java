/*
 * Hosts the app's four main pages in a pager that cannot be swiped and is switched only through a
 * custom TabBar. Tab taps move the pager without animation, and page changes push the selection
 * back to the TabBar so the two stay in step. The fourth tab opens only when a login id is stored
 * under "logonFree"; otherwise LoginActivity is started instead. Leaving the app takes a second
 * back press within two seconds.
 */
package com.music.like.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Global;
import com.music.like.fragment.ClassificationFragment;
import com.music.like.fragment.DiyFragment;
import com.music.like.fragment.HomeFragment;
import com.music.like.fragment.MyFragment;
import com.music.like.util.SPUtils;
import com.music.like.view.NoScrollViewPager;
import com.music.like.view.TabBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tab_bar)
    TabBar tabBar;
    //定义TabBar数据的文本
    private String[] mTitles = {"", "", "", ""};
    //定义TabBar数据的图片
    private int[] mIconsNormal = {R.drawable.diy1, R.drawable.ss1, R.drawable.fax1, R.drawable.wod1
    };
    //定义TabBar选中后的图片
    private int[] mIconsSelected = {R.drawable.diy2, R.drawable.ss2, R.drawable.fax2, R.drawable.wod2
    };
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        initTabBar();
        initViewPager();
    }

    /**
     * Public so other code can return the pager to the first page, HomeFragment, without
     * animation.
     */
    public void setCurrentItem() {
        viewpager.setCurrentItem(0, false);
    }

    private void initTabBar() {
        //设置文本的颜色
        tabBar.setTabNormalColor(Color.GRAY);
        tabBar.setTabSelectedColor(Color.parseColor("#A9A8DC"));

        tabBar.setIconSize(Global.dp2px(40), Global.dp2px(50));

        //设置数据
        tabBar.setTabDatas(mTitles, mIconsNormal, mIconsSelected);
        //设置监听
        tabBar.setOnTabSelectedListener(new TabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Position 3 is MyFragment; with no stored login id the pager stays where it is
                // and LoginActivity opens instead.
                if (position == 3) {
                    String logonFree = (String) SPUtils.get("logonFree", "");
                    if (TextUtils.isEmpty(logonFree)) {
                        jumpActivity(MainActivity.this, LoginActivity.class);
                    } else {
                        viewpager.setCurrentItem(position, false);
                    }
                } else {
                    viewpager.setCurrentItem(position, false);
                }
            }
        });
    }

    private void initViewPager() {
        final List<Fragment> fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        ClassificationFragment classificationFragment = new ClassificationFragment();
        fragments.add(classificationFragment);
        DiyFragment diyFragment = new DiyFragment();
        fragments.add(diyFragment);
        MyFragment myFragment = new MyFragment();
        fragments.add(myFragment);
        // A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
        // recreate any of them.
        viewpager.setOffscreenPageLimit(3);
        // All four fragments are created once up front and returned by index; their order must
        // match the icon arrays' order.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Also fires for programmatic setCurrentItem calls, which keeps the TabBar highlight on
        // the page actually shown.
        viewpager.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabBar.setTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // Example: at the first press exitTime is 0, so the difference exceeds 2000 and the hint
        // shows with exitTime set to now. A press 1500 ms later gives 1500, which is not above
        // 2000, so the activity finishes. A press 2500 ms later shows the hint again and restarts
        // the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            Global.showToast("再按一次退出程序");
        } else {
            finish();
        }
    }
}
