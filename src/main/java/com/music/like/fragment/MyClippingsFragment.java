/*
 * Gives BaseFragment the fragment_clippings layout id through getLayoutRes, and receives a
 * RecyclerView and the meiyou_one ImageView through ButterKnife injection done by
 * MyClippingsFragment_ViewBinding.
 */
package com.music.like.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.adapter.ClippingsAdapterS;
import com.music.like.base.BaseFragment;

public class MyClippingsFragment extends BaseFragment {
    @BindView(R.id.clippings_List)
    RecyclerView clippingsList;
    @BindView(R.id.meiyou_one)
    ImageView meiyou_one;
    private ClippingsAdapterS localAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_clippings;
    }

    @Override
    protected void initView() {
    }

    private void initRecyclerView() {
    }

    @Override
    protected void initData() {
    }
}
