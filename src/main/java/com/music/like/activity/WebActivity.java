/*
 * Shows the web page named by the "h5Url" intent extra with JavaScript enabled, and a close button
 * finishes the activity. All setup happens in initView, which reads the address once when the view
 * is built.
 */
package com.music.like.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.like.R;
import com.music.like.base.BaseActivity;

//发现页的 H5 页面
public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        //页面内的链接留在本 WebView 中打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("h5Url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.tuiChu_web)
    public void onViewClicked() {
        finish();
    }
}
