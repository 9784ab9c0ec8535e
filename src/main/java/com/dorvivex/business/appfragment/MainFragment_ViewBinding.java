/*
 * Wires MainFragment to its layout. It finds the cash tile and the divider line, stores them on
 * the fragment, and attaches click listeners that call the fragment's handler for each of seven
 * views. It keeps each clicked view so unbind can detach the listeners and then drop every
 * reference. After one unbind the binding cannot be used again.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind nulls it, so a second unbind call throws.
   */
  private MainFragment target;

  /**
   * Each view field here holds one clicked view only so that unbind can remove its listener.
   */
  private View view2131493023;

  private View view2131493019;

  private View view2131493020;

  private View view2131493025;

  private View view2131493029;

  private View view2131493027;

  private View view2131493031;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // bus_rl_cash is looked up once and used both as a field and as the click source for
    // richesOnclick. The lookup fails with an exception quoting this description when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.bus_rl_cash, "field 'bus_rl_cash' and method 'richesOnclick'");
    target.bus_rl_cash = Utils.castView(view, R.id.bus_rl_cash, "field 'bus_rl_cash'", RelativeLayout.class);
    view2131493023 = view;
    // The debouncing listener filters rapid repeat taps. It captures the final target, which is
    // why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.richesOnclick();
      }
    });
    // line_cash is only a field and has no click handler.
    target.line_cash = Utils.findRequiredViewAsType(source, R.id.line_cash, "field 'line_cash'", TextView.class);
    // The remaining views are click sources only, and the local view variable is reused for each.
    view = Utils.findRequiredView(source, R.id.scan, "method 'scanOnclick'");
    view2131493019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_barcode, "method 'qrCodeOnclick'");
    view2131493020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCodeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops, "method 'shopsOnclick'");
    view2131493025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopsOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_orderlist, "method 'orderListOnclick'");
    view2131493029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderListOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goods, "method 'goodsOnclick'");
    view2131493027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apply, "method 'applyCodeOnclick'");
    view2131493031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCodeOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // This guard makes a repeated unbind fail rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. Then each listener is set to null, so the views no longer reach
    // the fragment through the anonymous listeners.
    target.bus_rl_cash = null;
    target.line_cash = null;

    view2131493023.setOnClickListener(null);
    view2131493023 = null;
    view2131493019.setOnClickListener(null);
    view2131493019 = null;
    view2131493020.setOnClickListener(null);
    view2131493020 = null;
    view2131493025.setOnClickListener(null);
    view2131493025 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;
    view2131493027.setOnClickListener(null);
    view2131493027 = null;
    view2131493031.setOnClickListener(null);
    view2131493031 = null;
  }
}
