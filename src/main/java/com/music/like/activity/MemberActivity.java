/*
 * Shows a member profile whose name and avatar URL come from the intent extras "userName" and
 * "portrait". Each extra is applied only when it is non-empty, so a missing value leaves the
 * layout's default in place. The back icon just finishes the activity.
 */
package com.music.like.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.music.like.R;
import com.music.like.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberActivity extends BaseActivity {
    @BindView(R.id.tuiChu_huiYuan)
    ImageView tuiChu_huiYuan;
    @BindView(R.id.huiYuan_touXiang)
    CircleImageView huiYuanTouXiang;
    @BindView(R.id.huiYuan_name)
    TextView huiYuanName;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_member;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tuiChu_huiYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String userName = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            huiYuanName.setText(userName);
        }
        String portrait = getIntent().getStringExtra("portrait");
        if (!TextUtils.isEmpty(portrait)) {
            // Glide loads the portrait URL asynchronously into the circular image view, with the
            // request tied to this activity's lifecycle.
            Glide.with(this).load(portrait).into(huiYuanTouXiang);
        }
    }
}
