/*
 * Shows the logged-in user's profile and a menu of account actions. The user id stored under
 * logonFree in SPUtils is posted to the user info endpoint from initData, from every onResume, and
 * after PersonalNewsActivity returns with request code 2. Gson parses the JSON reply, and setData
 * fills the name, signature and avatar and keeps portrait and userName for the membership screen.
 * Menu clicks open activities, clear the cache, or show a confirmation dialog whose positive
 * button clears the stored login and asks MainActivity to change page.
 */
package com.music.like.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.R;
import com.music.like.activity.CollectionActivity;
import com.music.like.activity.FeedbackActivity;
import com.music.like.activity.MainActivity;
import com.music.like.activity.MemberActivity;
import com.music.like.activity.MyDiyActivity;
import com.music.like.activity.MyRingtoneActivity;
import com.music.like.activity.PersonalNewsActivity;
import com.music.like.base.BaseFragment;
import com.music.like.base.Global;
import com.music.like.bean.UserInformationBean;
import com.music.like.util.ClearUtil;
import com.music.like.util.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

public class MyFragment extends BaseFragment {
    @BindView(R.id.touXiang)
    CircleImageView touXiang;
    @BindView(R.id.yongHu_name)
    TextView yongHuName;
    @BindView(R.id.daXiao)
    TextView daXiao;
    @BindView(R.id.qianMing)
    TextView qianMing;
    /**
     * Created in initView with the fragment's context and used both to clear the cache and to read
     * back its size.
     */
    private ClearUtil clearUtil;
    /**
     * Built once in initView and shown again on each logout click.
     */
    private AlertDialog dialog;
    private String TAG = getClass().getSimpleName();
    /**
     * portrait and userName keep the values from the last setData and stay null until the first
     * reply arrives; they are passed to MemberActivity as extras.
     */
    private String portrait;
    private String userName;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile each time the fragment resumes, so changes made on other screens
        // show up when the user comes back.
        requestPersonalInformation();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        clearUtil = new ClearUtil(getContext());
        initDialog();
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(getContext()).setTitle("确认对话框")
                .setMessage("确定退出当前账号吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty logonFree and an accountFree of -1 are the values this code
                        // writes to mark the stored login as cleared.
                        SPUtils.put("logonFree", "");
                        SPUtils.put("accountFree", -1);
                        // The cast assumes MainActivity hosts this fragment; any other host would
                        // throw ClassCastException here.
                        MainActivity activity = (MainActivity) getActivity();
                        activity.setCurrentItem();
                    }
                })
                .create();
    }

    @Override
    protected void initData() {
        requestPersonalInformation();
    }

    private void requestPersonalInformation() {
        // The stored user id is sent as the userID parameter, or an empty string when none is
        // stored. Only onSuccess is overridden, so after a failed request the views keep their
        // earlier text.
        OkGo.post("http://203.0.113.10:8080/app/user/user_info.jsp?").params("userID", (String) SPUtils.get("logonFree", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, s);
                // Gson returns null for an empty body, and the check below skips that case;
                // malformed JSON throws instead.
                UserInformationBean userInformationBean = new Gson().fromJson(s, UserInformationBean.class);
                if (userInformationBean != null) {
                    setData(userInformationBean);
                }
            }
        });
    }

    @OnClick({R.id.xiuGai_geRen, R.id.woDe_lingSheng, R.id.woDE_Diy, R.id.woDE_shouCheng, R.id.baoYue, R.id.qingLi_huanCun, R.id.tuiChu_zhangHao,R.id.yiJian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xiuGai_geRen:
                Intent intent = new Intent(getContext(), PersonalNewsActivity.class);//修改最新数据
                // Request code 2 is the value onActivityResult checks before reloading the profile
                // after an edit.
                startActivityForResult(intent, 2);
                break;
            case R.id.woDe_lingSheng:
                startActivity(getContext(), MyDiyActivity.class);
                break;
            case R.id.woDE_Diy:
                startActivity(getContext(), CollectionActivity.class);
                break;
            case R.id.woDE_shouCheng:
                startActivity(getContext(), MyRingtoneActivity.class);
                break;
            case R.id.baoYue:
                Intent intent1 = new Intent(getContext(), MemberActivity.class);
                // Passes the values kept by the last setData, which are null if no reply has
                // arrived yet.
                intent1.putExtra("portrait", portrait);
                intent1.putExtra("userName", userName);
                startActivity(intent1);
                break;
            case R.id.qingLi_huanCun:
                clearUtil.clearAppCache();
                // The size is read after the cache is cleared, so the label shows what remains.
                daXiao.setText(clearUtil.getCacheSize());
                Global.showToast("清理成功.");
                break;
            case R.id.yiJian:
                startActivity(getContext(), FeedbackActivity.class);
                break;
            case R.id.tuiChu_zhangHao:
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode is, so a cancelled edit also sends a new request.
        if (requestCode == 2) {
            requestPersonalInformation();
        }
    }

    /**
     * Called from the network callback. TextUtils.isEmpty covers both null and "", so a missing
     * route falls back to the bundled tx drawable.
     */
    public void setData(UserInformationBean data) {
        portrait = data.getRoute();
        userName = data.getName();
        yongHuName.setText(data.getName());
        qianMing.setText(data.getAutograph());
        if (!TextUtils.isEmpty(portrait)) {
            // Glide is tied to the host activity, so the image load follows that activity's
            // lifecycle.
            Glide.with(getActivity()).load(portrait).into(touXiang);
        } else {
            touXiang.setImageResource(R.drawable.tx);
        }
    }
}
