/*
 * Connects ClassifiedMusicActivity's list and title fields and its exit button to views in the
 * inflated layout, and later undoes that. The constructor looks each view up by id under the given
 * root, assigns it to the activity's field, and attaches a click listener that calls
 * onViewClicked. unbind clears the fields and that listener, and may run only once.
 */
package com.music.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.like.R;

public class ClassifiedMusicActivity_ViewBinding implements Unbinder {
    private ClassifiedMusicActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View tuiChuView;

    @UiThread
    public ClassifiedMusicActivity_ViewBinding(ClassifiedMusicActivity target) {
        // The window's decor view is the root under which views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifiedMusicActivity_ViewBinding(final ClassifiedMusicActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife throws if a required view is missing, and the description string names the
        // field in that error.
        target.tuijianLists = Utils.findRequiredViewAsType(source, R.id.fenLei_List, "field 'tuijianLists'", RecyclerView.class);
        target.fenLeiBiaoTi = Utils.findRequiredViewAsType(source, R.id.fenLei_biaoTi, "field 'fenLeiBiaoTi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tuiChu_fenLei, "method 'onViewClicked'");
        tuiChuView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifiedMusicActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tuijianLists = null;
        target.fenLeiBiaoTi = null;

        tuiChuView.setOnClickListener(null);
        tuiChuView = null;
    }
}
