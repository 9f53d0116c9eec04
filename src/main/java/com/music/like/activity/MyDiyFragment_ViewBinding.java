/*
 * Assigns MyDiyFragment's list and placeholder fields from a given root view and clears them again
 * on unbind. Only the constructor that takes an explicit source view exists, so the caller must
 * pass the fragment's inflated root. A second unbind throws.
 */
package com.music.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;

public class MyDiyFragment_ViewBinding implements Unbinder {
  private MyDiyFragment target;

  @UiThread
  public MyDiyFragment_ViewBinding(MyDiyFragment target, View source) {
    this.target = target;

    target.clippingsList = Utils.findRequiredViewAsType(source, R.id.my_diy_List, "field 'clippingsList'", RecyclerView.class);
    target.meiyou_two = Utils.findRequiredViewAsType(source, R.id.meiyou_two, "field 'meiyou_two'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is nulled, so the fragment's fields can still
    // be cleared after this binding drops its reference.
    MyDiyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clippingsList = null;
    target.meiyou_two = null;
  }
}
