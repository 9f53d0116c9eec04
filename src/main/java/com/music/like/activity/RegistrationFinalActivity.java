/*
 * Completes registration for the phone number passed in the "phone" extra. It requires a nickname,
 * and the two password fields must be non-empty and equal after trimming. It then posts the
 * number, password and name to the server. A reply of exactly "0" counts as success and closes the
 * page. Any other reply is reported as the number already being registered.
 */
package com.music.like.activity;

import android.content.Intent;
import android.text.TextUtils;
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

public class RegistrationFinalActivity extends BaseActivity {


    @BindView(R.id.Final_miMam)
    EditText FinalMiMam;
    @BindView(R.id.Final_name)
    EditText FinalName;
    @BindView(R.id.Final_miMam_two)
    EditText FinalMiMamTwo;
    private String phone;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_final;
    }

    @Override
    protected void initView() {
        //获取Intent传值
        Intent intent = getIntent();
        // Null if the launching intent carried no "phone" extra. The value is sent unchanged as
        // the user ID.
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tuiChu_zhuCe_Final, R.id.zhuCe_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_zhuCe_Final:
                finish();
                break;
            case R.id.zhuCe_new:
                registerAccountNumber();

                break;
        }
    }

    //注册账号
    private void registerAccountNumber() {
        String name = FinalName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Global.showToast("请输入昵称");
        } else {
            String password = FinalMiMam.getText().toString().trim();
            String passwordTwo = FinalMiMamTwo.getText().toString().trim();
            //检查密码是否为空,两次输入是否一致
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordTwo) || !password.equals(passwordTwo)) {
                Global.showToast("密码输入有误.");
            } else {
                requestServer(password, name);
            }
        }
    }

    //请求服务器
    private void requestServer(String password, String name) {
        OkGo.post("http://203.0.113.1:8080/max/xuanling/userinfo.jsp?")
                .params("userid", phone)
                .params("password", password)
                .params("name", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the literal body "0" means success. An empty body or any other
                        // text, such as "1", leads to the already-registered message.
                        if (!TextUtils.isEmpty(s) && "0".equals(s)) {
                            //注册成功
                            Global.showToast("注册成功!请登录!");
                            finish();
                        } else {
                            //注册失败
                            Global.showToast("此账号已经注册!");
                        }

                    }
                });
    }


}
