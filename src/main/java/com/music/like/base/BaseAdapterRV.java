/*
 * Generic RecyclerView adapter that holds a context and a list. Subclasses create the holders,
 * each holder's refreshView binds one item, and a null list counts as zero items.
 */
package com.music.like.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

//通用 RecyclerView 适配器,子类只需创建 holder。
public abstract class BaseAdapterRV<T> extends RecyclerView.Adapter<BaseHolderRV<T>> {
    protected Context context;
    protected List<T> listData;

    public BaseAdapterRV(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * This replaces the list reference rather than its contents, then redraws every row.
     */
    public void setDatas(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public abstract BaseHolderRV<T> createViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public BaseHolderRV<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders get the adapter's context, not the parent view's context.
        return createViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolderRV<T> holder, int position) {
        holder.refreshView(listData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }
}
