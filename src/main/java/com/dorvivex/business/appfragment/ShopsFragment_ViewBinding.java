/*
 * Wires the six rows of ShopsFragment's layout to its click handlers. The constructor looks up
 * each row by id, keeps it in its own field from view2131493122 to view2131493127, and sets a
 * DebouncingOnClickListener that calls the matching handler. unbind removes all six listeners and
 * drops the views, and may run only once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ShopsFragment_ViewBinding implements Unbinder {
  private ShopsFragment target;

  /**
   * These six fields keep one row each, so unbind can reach the rows after the constructor's local
   * view has been reused.
   */
  private View view2131493122;

  private View view2131493123;

  private View view2131493124;

  private View view2131493125;

  private View view2131493126;

  private View view2131493127;

  @UiThread
  public ShopsFragment_ViewBinding(final ShopsFragment target, View source) {
    this.target = target;

    // One local is reused for all six lookups; only the fields keep the views.
    View view;
    // If an id is missing this throws, and the rows after it get no listener.
    view = Utils.findRequiredView(source, R.id.rl_shops_detail, "method 'shopsDetailOnclick'");
    view2131493122 = view;
    // The anonymous listener captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopsDetailOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops_info, "method 'shopsInfoOnclick'");
    view2131493123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopsInfoOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops_voucher, "method 'voucherOnclick'");
    view2131493124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voucherOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops_rate, "method 'rateOnclick'");
    view2131493125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops_pwd, "method 'pwdOnclick'");
    view2131493126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwdOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops_feedback, "method 'feedbackOnclick'");
    view2131493127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released; a second unbind throws at the check
    // above.
    this.target = null;

    // Each listener holds the fragment; setting it to null lets the fragment be released while the
    // views still exist.
    view2131493122.setOnClickListener(null);
    view2131493122 = null;
    view2131493123.setOnClickListener(null);
    view2131493123 = null;
    view2131493124.setOnClickListener(null);
    view2131493124 = null;
    view2131493125.setOnClickListener(null);
    view2131493125 = null;
    view2131493126.setOnClickListener(null);
    view2131493126 = null;
    view2131493127.setOnClickListener(null);
    view2131493127 = null;
  }
}
