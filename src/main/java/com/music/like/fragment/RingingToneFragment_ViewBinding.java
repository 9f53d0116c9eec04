/*
 * Binds and unbinds RingingToneFragment's ringing_tone_List RecyclerView and meiydz ImageView. The
 * constructor requires both ids to be present with the right types, and unbind clears both fields
 * once.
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

public class RingingToneFragment_ViewBinding implements Unbinder {
  private RingingToneFragment target;

  @UiThread
  public RingingToneFragment_ViewBinding(RingingToneFragment target, View source) {
    this.target = target;

    target.ringingToneList = Utils.findRequiredViewAsType(source, R.id.ringing_tone_List, "field 'ringingToneList'", RecyclerView.class);
    // Throws if meiydz is absent or is not an ImageView; the quoted field name only appears in
    // that error.
    target.meiydz = Utils.findRequiredViewAsType(source, R.id.meiydz, "field 'meiydz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingingToneFragment target = this.target;
    // Calling unbind again after bindings are cleared throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringingToneList = null;
    target.meiydz = null;
  }
}
