/*
 * Shows and edits the signed-in user's profile. On start it posts the stored user ID, parses the
 * JSON reply into UserInformationBean and fills the name, signature and avatar views. Saving posts
 * the trimmed name and signature back and then closes the page. Changing the avatar opens
 * PhotoGraphActivity for a result and uploads the chosen image in two requests: the first sends
 * the file, and the second links the string it returns to the user ID. The user ID is read each
 * time from SPUtils under the key "logonFree", with an empty string as the default.
 */
package com.music.like.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.base.BaseActivity;
import com.music.like.base.Global;
import com.music.like.bean.UserInformationBean;
import com.music.like.util.SPUtils;
import com.music.like.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/*
 *个人信息页面
 */
public class PersonalNewsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.personal_CircleImageView)
    CircleImageView personalCircleImageView;
    @BindView(R.id.EditText_name)
    EditText EditTextName;
    @BindView(R.id.EditText_autograph)
    EditText EditTextAutograph;
    /**
     * File name of the picked image, relative to the external storage root. It is set from the
     * PhotoGraphActivity result and stays null until a photo is chosen.
     */
    private String PHOTO_FILE_NAME = null;//图片名,例:a.jpg





    @Override
    protected int getlayoutResID() {
        return R.layout.activity_personal_news;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        requestPersonalInformation();
    }

    //请求个人信息数据
    private void requestPersonalInformation() {
        OkGo.post("http://203.0.113.1:8080/max/xuanling/user_info.jsp?")
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson maps the raw reply onto the bean. A null result, as for an empty
                        // body, skips filling the views.
                        UserInformationBean bean = new Gson().fromJson(s, UserInformationBean.class);
                        if (bean != null) {
                            setData(bean);
                        }
                    }
                });
    }

    //设置用户数据
    public void setData(UserInformationBean bean) {
        EditTextName.setText(bean.getName());
        EditTextAutograph.setText(bean.getAutograph());
        // Glide loads the avatar from the route the server stored, which is the same kind of value
        // linkPicture sends.
        Glide.with(this).load(bean.getRoute()).into(personalCircleImageView);
        //设置光标位置
        EditTextName.setSelection(bean.getName().length());
    }


    @Override
    public void onClick(View view) {
        // Performs the same two-step upload as uploadPicture for the file currently named by
        // PHOTO_FILE_NAME.
        OkGo.post("http://203.0.113.2:8800/wx/UploadImagedy.php? ")
                .params("UpLoadFile", new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        linkPicture(s);
                    }
                });
    }


    @OnClick({R.id.Sign_out, R.id.shangChuan_touXiang, R.id.Preservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Sign_out:
                finish();
                break;
            case R.id.shangChuan_touXiang:
                // Request code 1 is matched in onActivityResult, which then starts the upload.
                startActivityForResult(new Intent(this, PhotoGraphActivity.class), 1);
                break;
            case R.id.Preservation:
                savePersonalInformation();
                break;
        }
    }

    //保存个人信息
    private void savePersonalInformation() {
        // Sends the user ID with the trimmed name and signature. The page closes only after a
        // successful reply, so otherwise the edits stay on screen.
        OkGo.post("http://203.0.113.1:8080/max/xuanling/updateuserinfo.jsp?")
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .params("name", EditTextName.getText().toString().trim())
                .params("autograph", EditTextAutograph.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Global.showToast("保存成功.");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the request-code-1 launch is handled. An empty or missing
        // file name leaves the avatar unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            PHOTO_FILE_NAME = data.getStringExtra("PHOTO_FILE_NAME");
            if (!StringUtil.isNullOrEmpty(PHOTO_FILE_NAME)) {
                //执行上传
                uploadPicture();
            }
        }
    }

    //上传图片,第一步
    private void uploadPicture() {
        // The file is resolved against the external storage root and sent as the form field
        // UpLoadFile. For example, PHOTO_FILE_NAME "a.jpg" becomes <root>/a.jpg.
        OkGo.post("http://203.0.113.2:8800/wx/UploadImagedy.php? ")
                .params("UpLoadFile", new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply body is taken as the stored image's route and passed to the
                        // second step.
                        linkPicture(s);
                    }
                });
    }

    //上传图片,第二步
    private void linkPicture(String photoRoute) {
        // Binds the uploaded image's route to the user ID. The avatar view is not refreshed here,
        // so the new picture appears on the next profile load.
        OkGo.post("http://203.0.113.1:8080/max/xuanling/uploadImage.jsp?")
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .params("route", photoRoute)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Global.showToast("上传成功.");
                    }
                });
    }


}
