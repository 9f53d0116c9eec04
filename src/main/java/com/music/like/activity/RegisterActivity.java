/*
 * Verifies a phone number by SMS before an account is created. Tapping get-code checks the number
 * against REGEX_MOBILE and asks SMSSDK to send a code with country code 86. Tapping next submits
 * the typed code together with the last requested number. SMSSDK reports each step to
 * eventHandler, which moves it to the main thread. A completed submission opens
 * RegistrationFinalActivity with the phone number and closes this page. The handler is registered
 * in initView and unregistered in onDestroy.
 */
package com.music.like.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Global;

import java.util.regex.Pattern;

/*
 *注册页面
 */
public class RegisterActivity extends BaseActivity {


    /**
     * Matches eleven digits starting with 1 followed by 3, 5, 7 or 8. "13800000000" matches, while
     * "12800000000" and any ten-digit number do not.
     */
    public static final String REGEX_MOBILE = "^[1][3578][0-9]{9}$";
    @BindView(R.id.shouJi_haoMa_new)
    EditText shouJiHaoMaNew;
    @BindView(R.id.miMa_new)
    EditText yanZhengMa;
    /**
     * Set on every get-code tap, even when the number fails the format check. It stays null until
     * the first such tap.
     */
    private String phone;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        SMSSDK.registerEventHandler(eventHandler);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * 验证码短信结果返回给EventHandler内的监听接口
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            //使用Message传递数据
            Message message = new Message();
            message.arg1 = event;
            message.arg2 = result;
            message.obj = data;
            //直接在非主线程更新ui会报错
            Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    //处理事件
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    //获取验证码
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            Global.showToast("正在获取验证码...");
                        } else {

                            ((Throwable) data).printStackTrace();
                            Global.showToast("获取验证码失败,请重试");
                        }
                        //提交验证码
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            Intent intent = new Intent(RegisterActivity.this, RegistrationFinalActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            finish();
                        } else {
                            ((Throwable) data).printStackTrace();
                            Global.showToast("验证码有误..");
                        }
                    }
                    return false;
                }
            });
            handler.sendMessage(message);
        }
    };


    @OnClick({R.id.tuiChu_zhuCe, R.id.get_yanZhengMa, R.id.xiaYiBu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiChu_zhuCe:
                finish();
                break;

            case R.id.get_yanZhengMa:
                phone = shouJiHaoMaNew.getText().toString();
                if (isMobile(phone)) {
                    //请求验证码，国家代码用“86”
                    SMSSDK.getVerificationCode("86", phone);
                } else {
                    Global.showToast("手机号码格式不对,请重新输入!");
                }

                break;
            case R.id.xiaYiBu:

                //提交输入的验证码
                SMSSDK.submitVerificationCode("86", phone, yanZhengMa.getText().toString().trim());
                break;
        }
    }

    public static boolean isMobile(String mobiles) {
        return Pattern.matches(REGEX_MOBILE, mobiles);
    }


    //关闭Activity注销短信服务
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
