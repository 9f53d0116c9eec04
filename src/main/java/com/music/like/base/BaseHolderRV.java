/*
 * Inflates the given layout into a RecyclerView holder and calls onFindViews straight away.
 * Subclasses therefore look up their views once per holder and fill them on each refreshView.
 */
package com.music.like.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//通用 holder:构造时加载布局并查找控件,绑定时刷新数据。
public abstract class BaseHolderRV<T> extends RecyclerView.ViewHolder {
    protected Context context;
    protected BaseAdapterRV<T> adapter;

    public BaseHolderRV(Context context, ViewGroup parent, BaseAdapterRV<T> adapter, int viewType, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        this.context = context;
        this.adapter = adapter;
        // This runs inside the super constructor, before the subclass's own field initializers, so
        // subclass view fields must not have initializers or they would overwrite what onFindViews
        // set.
        onFindViews(itemView);
    }

    protected abstract void onFindViews(View itemView);

    protected abstract void refreshView(T bean, int position);
}
