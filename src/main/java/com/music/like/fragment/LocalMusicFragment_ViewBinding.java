/*
 * Connects LocalMusicFragment's list field to the view with id local_List and sets it back to null
 * on unbind.
 */
package com.music.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;

public class LocalMusicFragment_ViewBinding implements Unbinder {
  private LocalMusicFragment target;

  @UiThread
  public LocalMusicFragment_ViewBinding(LocalMusicFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.localList = Utils.findRequiredViewAsType(source, R.id.local_List, "field 'localList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localList = null;
  }
}
