/*
 * Fills MyRingtoneActivity's back icon, TabLayout and pager fields from a layout root and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup throws, citing the field name, if the id is absent or the view is of
 * the wrong type. No click listeners are installed here, since the activity sets its own in
 * initListener.
 */
package com.music.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.like.R;
import com.music.like.view.NoScrollViewPager;

public class MyRingtoneActivity_ViewBinding implements Unbinder {
  private MyRingtoneActivity target;

  @UiThread
  public MyRingtoneActivity_ViewBinding(MyRingtoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRingtoneActivity_ViewBinding(MyRingtoneActivity target, View source) {
    this.target = target;

    target.tuiChu_lingSheng = Utils.findRequiredViewAsType(source, R.id.tuiChu_lingSheng, "field 'tuiChu_lingSheng'", ImageView.class);
    target.ChooseTabLayout = Utils.findRequiredViewAsType(source, R.id.Choose_TabLayout_one, "field 'ChooseTabLayout'", TabLayout.class);
    target.ChooseViewPager = Utils.findRequiredViewAsType(source, R.id.Choose_ViewPager_one, "field 'ChooseViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRingtoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind hit the exception above.
    this.target = null;

    target.tuiChu_lingSheng = null;
    target.ChooseTabLayout = null;
    target.ChooseViewPager = null;
  }
}
