/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment. Each page's tab title is
 * taken from the same index in titles.
 */
package com.music.like.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

//TabLayout + ViewPager 的页面适配器,标题来自 titles。
public class PagerAdapterUtil extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<Fragment> fragments;

    public PagerAdapterUtil(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries or
        // getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
