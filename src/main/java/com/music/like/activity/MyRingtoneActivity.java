/*
 * Presents two tabbed pages, a download page and a ringtone-settings page, in a non-swipeable
 * pager linked to a TabLayout. The fragments and tab titles are held in two parallel collections
 * passed together to PagerAdapterUtil, so index 0 of each describes the same page. The back icon
 * finishes the activity.
 */
package com.music.like.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.fragment.DownloadFragment;
import com.music.like.fragment.RingingToneFragment;
import com.music.like.util.PagerAdapterUtil;
import com.music.like.view.NoScrollViewPager;

import java.util.ArrayList;

public class MyRingtoneActivity extends BaseActivity {

    @BindView(R.id.tuiChu_lingSheng)
    ImageView tuiChu_lingSheng;
    @BindView(R.id.Choose_TabLayout_one)
    TabLayout ChooseTabLayout;
    @BindView(R.id.Choose_ViewPager_one)
    NoScrollViewPager ChooseViewPager;
    /**
     * Paired by index with fragments: "试听下载" labels DownloadFragment and "铃声设置" labels
     * RingingToneFragment.
     */
    private String[] tabTitles = new String[]{"试听下载","铃声设置"};
    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose instance initializer adds
     * both fragments when the activity object is constructed.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(){
        {
            add(new DownloadFragment());
            add(new RingingToneFragment());
        }
    };

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_ringtone;
    }

    @Override
    protected void initView() {
        initMainMenu();
    }

    private void initMainMenu() {
        PagerAdapterUtil pagerAdapterUtil = new PagerAdapterUtil(getSupportFragmentManager(), tabTitles, fragments);
        // With only two pages, a limit of 1 keeps the other page alive at all times.
        ChooseViewPager.setOffscreenPageLimit(1);
        ChooseViewPager.setAdapter(pagerAdapterUtil);
        // Passing true makes the TabLayout rebuild its tabs when the adapter's data changes.
        ChooseTabLayout.setupWithViewPager(ChooseViewPager, true);
        ChooseTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initListener() {
        tuiChu_lingSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
