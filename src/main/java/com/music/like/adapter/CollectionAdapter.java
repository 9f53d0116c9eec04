/*
 * Reuses ClassifiedAdapter's rows but takes over the item click. While
 * CollectionActivity.isEditState is set, a click sends the song to the collect endpoint. A "0"
 * reply removes the song from the list and shows the empty image once nothing is left. Outside
 * edit state onItemClick returns false; after sending the request it returns true.
 */
package com.music.like.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.music.like.activity.CollectionActivity;
import com.music.like.base.BaseActivity;
import com.music.like.base.Global;
import com.music.like.base.MyURL;
import com.music.like.bean.HotAndLatest;
import com.music.like.util.SPUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 *我的收藏列表:行与操作同 ClassifiedAdapter,编辑模式下点击子项取消收藏并移出列表
 */
public class CollectionAdapter extends ClassifiedAdapter {
    /**
     * The adapter keeps its own reference to the list, which setData updates together with the one
     * given to super.setData, so that onSuccess removes from the current list.
     */
    private List<HotAndLatest> listData;
    private ImageView empty;

    public CollectionAdapter(Context context, List<HotAndLatest> listData, MediaPlayer mediaPlayer, BaseActivity activity, ImageView empty) {
        super(context, listData, mediaPlayer, activity);
        this.listData = listData;
        this.empty = empty;
    }

    @Override
    public void setData(List<HotAndLatest> listData) {
        this.listData = listData;
        super.setData(listData);
    }

    @Override
    protected boolean onItemClick(final HotAndLatest bean) {
        if (!CollectionActivity.isEditState) {
            return false;
        }
        //collectMusic.jsp 为切换:已收藏的歌曲再次提交即取消收藏
        OkGo.get(MyURL.shouCang)
                .params("userID", (String) SPUtils.get("logonFree", ""))
                .params("musicID", bean.getMusicID())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a reply of exactly "0" removes the row; any other reply leaves the
                        // list unchanged and shows no message.
                        if ("0".equals(s)) {
                            listData.remove(bean);
                            notifyDataSetChanged();
                            Global.showToast("取消收藏.");
                            // The empty image is shown here once the last collected song is
                            // removed.
                            if (listData.isEmpty()) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        return true;
    }
}
