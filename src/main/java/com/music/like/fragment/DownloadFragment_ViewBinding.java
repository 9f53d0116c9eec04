/*
 * Connects DownloadFragment's list and empty-state image to their views by id and clears both on
 * unbind.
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

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.DownloadList = Utils.findRequiredViewAsType(source, R.id.Download_List, "field 'DownloadList'", RecyclerView.class);
    target.meiyls = Utils.findRequiredViewAsType(source, R.id.meiyls, "field 'meiyls'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.DownloadList = null;
    target.meiyls = null;
  }
}
