/*
 * RecyclerView adapter for Classification items that leaves list storage to BaseAdapterRV and
 * builds each row as a ClassificationHolder.
 */
package com.music.like.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.music.like.base.BaseAdapterRV;
import com.music.like.base.BaseHolderRV;
import com.music.like.bean.Classification;
import com.music.like.holder.ClassificationHolder;

import java.util.List;

//分类音乐界面的列表适配器。
public class ClassificationAdapter extends BaseAdapterRV<Classification> {

    public ClassificationAdapter(Context context, List<Classification> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<Classification> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Each holder receives the adapter itself along with the view type.
        return new ClassificationHolder(context, parent, this, viewType);
    }

}
