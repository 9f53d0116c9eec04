/*
 * Binds PhotoGraphActivity's four view fields by id and clears them again in unbind.
 */
package com.music.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;

public class PhotoGraphActivity_ViewBinding implements Unbinder {
  private PhotoGraphActivity target;

  @UiThread
  public PhotoGraphActivity_ViewBinding(PhotoGraphActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGraphActivity_ViewBinding(PhotoGraphActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is absent or the view is not
    // of the given type.
    target.btnSelectphoto = Utils.findRequiredViewAsType(source, R.id.btn_selectphoto, "field 'btnSelectphoto'", Button.class);
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_creame, "field 'btnCamera'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancel'", Button.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGraphActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectphoto = null;
    target.btnCamera = null;
    target.btnCancel = null;
    target.rlPhoto = null;
  }
}
