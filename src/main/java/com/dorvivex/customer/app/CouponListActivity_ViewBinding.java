/*
 * Binds the coupon screen's back icon, title and list by id under the given root, which is the
 * decor view when none is passed. Each lookup throws if the id is missing or the type is wrong.
 * The back icon's view is kept in a field so unbind can detach its listener after clearing the
 * three fields. Calling unbind a second time throws.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds CouponListActivity's views and routes the clicks on img_back to onClick.
 */
public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View imgBackView;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here onClick takes no argument, because back is its only source.
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind fails at the null check instead of reaching
    // the null imgBackView below.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.list = null;

    // Detaches the listener so the back icon no longer calls the activity once unbound.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
