/*
 * Looks up six views of an IntegralTrendActivity layout by id and stores them in the activity's
 * fields, and unbind later sets those same fields back to null. The two-argument constructor does
 * all the work. The one-argument form passes the window's decor view as the place to search.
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
 * Binds IntegralTrendActivity's 6 view fields. unbind clears them, and calling it twice throws.
 */
public class IntegralTrendActivity_ViewBinding implements Unbinder {
  private IntegralTrendActivity target;

  @UiThread
  public IntegralTrendActivity_ViewBinding(IntegralTrendActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralTrendActivity_ViewBinding(IntegralTrendActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.llTables = Utils.findRequiredViewAsType(source, R.id.ll_tables, "field 'llTables'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgHeadline = Utils.findRequiredViewAsType(source, R.id.img_headline, "field 'imgHeadline'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTrendActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call stop here
    // instead of writing into the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.llTables = null;
    target.viewPager = null;
    target.imgHeadline = null;
  }
}
