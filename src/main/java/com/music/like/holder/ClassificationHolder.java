/*
 * One category cell: it shows the picture and name, and a tap opens ClassifiedMusicActivity for
 * that category. The adapter position goes out as the "type" extra in string form, so the cell's
 * place in the list decides which type is requested, and the first cell sends "0".
 */
package com.music.like.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.like.R;
import com.music.like.activity.ClassifiedMusicActivity;
import com.music.like.base.BaseAdapterRV;
import com.music.like.base.BaseHolderRV;
import com.music.like.bean.Classification;

//分类格子:图片 + 名称,点击进入该分类的音乐列表。
public class ClassificationHolder extends BaseHolderRV<Classification> {
    private ImageView fenLeiTuPian;
    private TextView fenLeiMingZi;

    public ClassificationHolder(Context context, ViewGroup parent, BaseAdapterRV<Classification> adapter, int viewType) {
        super(context, parent, adapter, viewType, R.layout.item_classification);
    }

    @Override
    protected void onFindViews(View itemView) {
        fenLeiTuPian = itemView.findViewById(R.id.fenLei_tuPian);
        fenLeiMingZi = itemView.findViewById(R.id.fenLei_mingZi);
    }

    @Override
    protected void refreshView(final Classification bean, final int position) {
        // The cell shows picture, not picture2; getPicture2 is never read here.
        fenLeiTuPian.setImageResource(bean.getPicture());
        fenLeiMingZi.setText(bean.getName());
        // The listener is set again on every bind so that the captured position and bean match the
        // item now shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassifiedMusicActivity.class);
                intent.putExtra("type", String.valueOf(position));
                intent.putExtra("iconName", bean.getName());
                context.startActivity(intent);
            }
        });
    }
}
