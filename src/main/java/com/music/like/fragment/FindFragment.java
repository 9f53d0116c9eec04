/*
 * Opens one of three fixed web pages in WebActivity, chosen by which of the three bound views was
 * tapped.
 */
package com.music.like.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.music.like.R;
import com.music.like.activity.WebActivity;
import com.music.like.base.BaseFragment;

public class FindFragment extends BaseFragment {


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.h5_one, R.id.h5_two, R.id.h5_three})
    public void onViewClicked(View view) {
        // A new Intent is made for each click, so a page address from an earlier tap never carries
        // over.
        Intent intent = new Intent(getContext(), WebActivity.class);
        switch (view.getId()) {
            case R.id.h5_one:
                // The address travels under the key h5Url, so the receiving activity must read
                // that same key.
                intent.putExtra("h5Url","http://www.10155.com/subject/7897.htm");
                break;
            case R.id.h5_two:
                intent.putExtra("h5Url","http://www.10155.com/subject/7696.htm");
                break;
            case R.id.h5_three:
                intent.putExtra("h5Url","http://www.10155.com/subject/7735.htm");
                break;
        }
        startActivity(intent);
    }
}
