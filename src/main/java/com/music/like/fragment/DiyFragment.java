/*
 * Offers two entry points: the record button opens RecordingActivity and the edit button opens
 * ChooseMusicActivity. The layout is static, so both init hooks do nothing.
 */
package com.music.like.fragment;

import android.view.View;

import butterknife.OnClick;

import com.music.like.R;
import com.music.like.activity.ChooseMusicActivity;
import com.music.like.activity.RecordingActivity;
import com.music.like.base.BaseFragment;

public class DiyFragment extends BaseFragment  {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_diy;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.luZhi, R.id.bianJi})
    public void onViewClicked(View view) {

        // Both launches go through BaseFragment's startActivity, which reuses one Intent per
        // fragment.
        switch (view.getId()) {
            case R.id.luZhi:
                startActivity(getContext(),RecordingActivity.class);
                break;
            case R.id.bianJi:
                startActivity(getContext(),ChooseMusicActivity.class);
                break;
        }
    }
}
