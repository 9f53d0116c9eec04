/*
 * Hosts three child tabs in a NoScrollViewPager. PagerAdapterUtil pairs tabTitles and fragments by
 * index and uses the child fragment manager. The TabLayout builds its tabs from that adapter, so
 * tab labels follow the titles array.
 */
package com.music.like.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.base.BaseFragment;
import com.music.like.util.PagerAdapterUtil;
import com.music.like.view.NoScrollViewPager;

import java.util.ArrayList;

public class RingtoneFragment extends BaseFragment {
    private String[] tabTitles = new String[]{"推荐", "最新", "分类"};
    /**
     * The three fragments are created together with this fragment, and their order must match
     * tabTitles: RecommendFragment, NewestFragment, ClassificationFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>() {
        {
            add(new RecommendFragment());
            add(new NewestFragment());
            add(new ClassificationFragment());
        }
    };

    @BindView(R.id.home_TabLayout)
    TabLayout homeTabLayout;
    @BindView(R.id.home_ViewPager)
    NoScrollViewPager homeViewPager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_ringtone;
    }

    @Override
    protected void initView() {
        initMainMenu();
    }

    @Override
    protected void initData() {

    }

    private void initMainMenu() {
        PagerAdapterUtil pagerAdapterUtil = new PagerAdapterUtil(getChildFragmentManager(), tabTitles, fragments);
        // With a limit of 2 and three pages, both pages next to the current one stay alive, so
        // switching tabs does not destroy any of them.
        homeViewPager.setOffscreenPageLimit(2);
        homeViewPager.setAdapter(pagerAdapterUtil);

        // Passing true makes the tabs refresh when the adapter's content changes.
        homeTabLayout.setupWithViewPager(homeViewPager, true);
        homeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
