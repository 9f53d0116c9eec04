/*
 * Takes feedback text and, on submit, only checks that the trimmed text is non-empty, shows a
 * toast and clears the field. The exit button finishes the screen.
 */
package com.music.like.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Global;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.fanKui_EditText)
    EditText fanKuiEditText;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tuiChu_fanKui, R.id.tiJiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_fanKui:
                finish();
                break;
            case R.id.tiJiao:
                // Input made only of whitespace trims to empty and counts as no content.
                String trim = fanKuiEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    Global.showToast("提交成功.");
                    // Once the field is cleared, a second tap shows the empty-content toast.
                    fanKuiEditText.setText("");
                } else {
                    Global.showToast("内容为空.");
                }
                break;
        }
    }
}
