/*
 * Connects HomeHeatActivity's view fields and its exit button to views in a layout, and undoes
 * that wiring on unbind. The one-argument constructor binds against the activity's window decor
 * view. The two-argument constructor looks up each id with a type check and installs a debounced
 * click listener that calls onViewClicked. unbind clears the fields and the listener, and may be
 * called only once.
 */
package com.music.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.like.R;

public class HomeHeatActivity_ViewBinding implements Unbinder {
  private HomeHeatActivity target;

  /**
   * Kept so unbind can detach the click listener from the exit button.
   */
  private View tuiChuView;

  @UiThread
  public HomeHeatActivity_ViewBinding(HomeHeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeHeatActivity_ViewBinding(final HomeHeatActivity target, View source) {
    this.target = target;

    View view;
    // Throws, citing the quoted field description, when the id is missing from source or the view
    // is not of the given class.
    target.tuijianLists = Utils.findRequiredViewAsType(source, R.id.fenLei_List, "field 'tuijianLists'", RecyclerView.class);
    target.fenLeiBiaoTi = Utils.findRequiredViewAsType(source, R.id.fenLei_biaoTi, "field 'fenLeiBiaoTi'", TextView.class);
    target.fenLeiBeiJing = Utils.findRequiredViewAsType(source, R.id.fenLei_beiJing, "field 'fenLeiBeiJing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tuiChu_fenLei, "method 'onViewClicked'");
    tuiChuView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a burst
    // of taps calls onViewClicked once.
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
    HomeHeatActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuijianLists = null;
    target.fenLeiBiaoTi = null;
    target.fenLeiBeiJing = null;

    tuiChuView.setOnClickListener(null);
    tuiChuView = null;
  }
}
