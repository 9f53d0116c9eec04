/*
 * Binds and unbinds NewestFragment's banner and track list. The constructor looks up both views by
 * id and casts them to Banner and RecyclerView; unbind works only once and clears both fields.
 */
package com.music.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;
import com.youth.banner.Banner;

public class NewestFragment_ViewBinding implements Unbinder {
  private NewestFragment target;

  @UiThread
  public NewestFragment_ViewBinding(NewestFragment target, View source) {
    this.target = target;

    // Throws if banner_news is missing from the source view or is not a Banner.
    target.bannerNews = Utils.findRequiredViewAsType(source, R.id.banner_news, "field 'bannerNews'", Banner.class);
    target.tuijianLists = Utils.findRequiredViewAsType(source, R.id.tuijian_lists, "field 'tuijianLists'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerNews = null;
    target.tuijianLists = null;
  }
}
