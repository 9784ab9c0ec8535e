/*
 * Looks up the points-market screen's header, tab container and ViewPager under a root view and
 * stores them on PointsMarketActivity. No listeners are attached, so the activity wires any clicks
 * or page changes itself.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds PointsMarketActivity's 6 view fields. unbind clears them, and calling it twice throws.
 */
public class PointsMarketActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null.
   */
  private PointsMarketActivity target;

  @UiThread
  public PointsMarketActivity_ViewBinding(PointsMarketActivity target) {
    // Searches from the decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsMarketActivity_ViewBinding(PointsMarketActivity target, View source) {
    this.target = target;

    // img_back is only stored here with no listener. Back navigation for this screen has to be set
    // up by the activity.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.imgHeadline = Utils.findRequiredViewAsType(source, R.id.img_headline, "field 'imgHeadline'", ImageView.class);
    target.llTables = Utils.findRequiredViewAsType(source, R.id.ll_tables, "field 'llTables'", LinearLayout.class);
    // The ViewPager is found under the id viewPager. A layout without it makes construction throw.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsMarketActivity target = this.target;
    // Rejects a second unbind before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, so none of these views stays referenced by the
    // activity.
    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.imgHeadline = null;
    target.llTables = null;
    target.viewPager = null;
  }
}
