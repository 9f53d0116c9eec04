/*
 * Binds and unbinds the two view fields of MyClippingsFragment. The constructor looks each id up
 * in the source view and casts it to the field's type, and unbind clears both fields so the
 * fragment no longer holds the views.
 */
package com.music.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;

public class MyClippingsFragment_ViewBinding implements Unbinder {
  private MyClippingsFragment target;

  @UiThread
  public MyClippingsFragment_ViewBinding(MyClippingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view or has another
    // type; the quoted field name is only used in that error message.
    target.clippingsList = Utils.findRequiredViewAsType(source, R.id.clippings_List, "field 'clippingsList'", RecyclerView.class);
    target.meiyou_one = Utils.findRequiredViewAsType(source, R.id.meiyou_one, "field 'meiyou_one'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClippingsFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clippingsList = null;
    target.meiyou_one = null;
  }
}
