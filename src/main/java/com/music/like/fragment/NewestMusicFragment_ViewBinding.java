/*
 * Binds and unbinds NewestMusicFragment's single newest_List RecyclerView. The constructor
 * requires the view to exist with that type, and unbind clears the field and the target once.
 */
package com.music.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;

public class NewestMusicFragment_ViewBinding implements Unbinder {
  private NewestMusicFragment target;

  @UiThread
  public NewestMusicFragment_ViewBinding(NewestMusicFragment target, View source) {
    this.target = target;

    target.newestList = Utils.findRequiredViewAsType(source, R.id.newest_List, "field 'newestList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestMusicFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newestList = null;
  }
}
