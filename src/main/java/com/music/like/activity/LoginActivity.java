/*
 * Login screen that sends the entered phone number and password to the server and closes after a
 * successful login. On an "ok" status it stores the returned user id in shared preferences. A
 * single click handler dispatches by view id to closing the screen, opening RegisterActivity, or
 * starting the request. The stored "logonFree" value is what MainActivity checks before opening
 * its fourth tab.
 */
package com.music.like.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.MyURL;
import com.music.like.base.Global;
import com.music.like.bean.LoginBean;
import com.music.like.util.SPUtils;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.shouJi_haoMa)
    EditText shouJiHaoMa;
    @BindView(R.id.miMa)
    EditText miMa;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_login;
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

    /**
     * One method serves three buttons; ButterKnife routes each id here and the switch picks the
     * action.
     */
    @OnClick({R.id.tuiChu_dengLu, R.id.zhuCe, R.id.dengLu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_dengLu:
                finish();
                break;
            case R.id.zhuCe:
                jumpActivity(this, RegisterActivity.class);
                break;
            case R.id.dengLu:
                requestServer();
                break;
        }
    }

    private void requestServer() {
        // Both inputs are trimmed, so text made only of spaces counts as empty and is never sent.
        String sjh = shouJiHaoMa.getText().toString().trim();
        String mm = miMa.getText().toString().trim();
        if (TextUtils.isEmpty(sjh) || TextUtils.isEmpty(mm)) {
            Global.showToast("账号或密码为空.");
        } else {
            // Form POST with the fields userid and password; only the success callback is handled.
            OkGo.post(MyURL.dengLu)//
                    .params("userid", sjh)//
                    .params("password", mm)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            //解析json的工作
                            LoginBean bean = new Gson().fromJson(s, LoginBean.class);
                            String status = bean.getStatus();
                            String uid = bean.getUID();
                            // On "ok" the uid is stored twice: as a string under "logonFree" and
                            // as an Integer under "accountFree". Integer.valueOf therefore
                            // requires uid to be a decimal integer string.
                            if (status.equals("ok")) {
                                SPUtils.put("logonFree", uid);
                                SPUtils.put("accountFree", Integer.valueOf(uid));
                                Global.showToast("登录成功!");
                                finish();
                            } else {
                                // Any status other than "ok" is reported as a wrong-password
                                // message.
                                Global.showToast("密码有误!");
                            }
                        }
                    });
        }

    }
}
