/*
 * Fragment that inflates fragment_my_diy and binds its list and placeholder image; its setup
 * methods have empty bodies, so it shows only the inflated layout.
 */
package com.music.like.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.adapter.ClippingsAdapter;
import com.music.like.base.BaseFragment;

public class MyDiyFragment extends BaseFragment {
    @BindView(R.id.my_diy_List)
    RecyclerView clippingsList;
    @BindView(R.id.meiyou_two)
    ImageView meiyou_two;
    private ClippingsAdapter localAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_diy;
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
