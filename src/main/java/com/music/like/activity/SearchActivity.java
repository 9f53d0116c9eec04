/*
 * Search screen that opens a result screen from either a typed query or one of five category
 * buttons. Pressing Enter in the input runs searchMusic, which rejects blank text and otherwise
 * sends the query to the server. Only a non-empty reply opens SearchResultActivity, with the query
 * under the "string" extra. The category buttons go through jumpActivity, which opens
 * ClassifiedMusicActivity with the category index and its label. Both paths reuse one Intent
 * field, created the first time it is needed.
 */
package com.music.like.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Global;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity {
    private Intent intent;
    @BindView(R.id.souSuoLan)
    EditText souSuoLan;
    /**
     * Labels are indexed by category number and read by jumpActivity as mNames[type]. The buttons
     * only pass 0 to 4, so only the first five entries are reached.
     */
    private String[] mNames = {"华语流行", "伤感情歌", "青春洋溢", "感恩歌曲", "节日歌曲", "动感歌曲", "京剧", "网络原创"};//搜索类别。

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        initEditText();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void initSQLiteOpenHelper() {
          }

    //初始化搜索输入框
    private void initEditText() {
        //添加键盘监听事件
        souSuoLan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN makes one Enter press start one search. The same press
                // also sends ACTION_UP, which would otherwise trigger a second search.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchMusic();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        //添加文字改变监听事件
        souSuoLan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    //搜索功能
    private void searchMusic() {
        // Because of trim, a query of only spaces counts as empty and gets the toast instead of a
        // request.
        final String searchTerms = souSuoLan.getText().toString().trim();
        if (!TextUtils.isEmpty(searchTerms)) {
            //请求数据
            requestSearchMusic(searchTerms);
        } else {
            Global.showToast("搜索框不能为空!");
        }

    }

    //搜索音乐
    private void requestSearchMusic(final String searchTerms) {
        OkGo.get("http://203.0.113.10:8080/app/music/findMusic.jsp?")
                .params("string", searchTerms)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // The reply body is only tested for emptiness here. The result screen
                        // sends the same query again and parses the list itself.
                        if (!TextUtils.isEmpty(json)) {//判断是否搜索到内容。
                            //跳转到搜索结果界面。
                            if (intent == null) {
                                intent = new Intent();
                            }
                            // The same Intent object is reused across launches, so extras put on
                            // it earlier stay on it unless a later putExtra overwrites the same
                            // key.
                            intent.setClass(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("string", searchTerms);
                            startActivity(intent);
                        } else {
                            //提示
                            Global.showToast("未搜索到内容.");
                        }
                    }
                });
    }

    //跳转到分类音乐界面 (把跳转的类别和其对应图片的字符串传过去)
    private void jumpActivity(int type) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, ClassifiedMusicActivity.class);
        // The index is sent as a String. For example, the third button gives type 2, sent as "2",
        // with iconName set to mNames[2].
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("iconName", mNames[type]);
        startActivity(intent);
    }

    @OnClick({R.id.ss_1, R.id.ss_2, R.id.ss_3, R.id.ss_4, R.id.ss_5, R.id.out_search})
    public void onViewClicked(View view) {
        // Buttons ss_1 to ss_5 map in order to category indexes 0 to 4, and out_search closes this
        // screen.
        switch (view.getId()) {
            case R.id.ss_1:
                jumpActivity(0);
                break;
            case R.id.ss_2:
                jumpActivity(1);
                break;
            case R.id.ss_3:
                jumpActivity(2);
                break;
            case R.id.ss_4:
                jumpActivity(3);
                break;
            case R.id.ss_5:
                jumpActivity(4);
                break;
            case R.id.out_search://返回
                finish();
                break;
        }
    }
}
