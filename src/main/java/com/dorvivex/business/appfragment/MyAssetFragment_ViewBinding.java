/*
 * Binds MyAssetFragment to its layout. Five views are stored on the fragment, and four views get
 * click listeners that call the balance, withdraw, recharge and detail handlers. The clicked views
 * are kept so unbind can remove their listeners before dropping all references. A second unbind
 * throws.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class MyAssetFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, where the null check detects repeated calls.
   */
  private MyAssetFragment target;

  private View view2131493034;

  private View view2131493041;

  private View view2131493044;

  private View view2131493039;

  @UiThread
  public MyAssetFragment_ViewBinding(final MyAssetFragment target, View source) {
    this.target = target;

    View view;
    // my_money is both a field and the balance click source, so it is found once and cast
    // separately. A missing id or a wrong type ends in an exception quoting the description.
    view = Utils.findRequiredView(source, R.id.my_money, "field 'myMoney' and method 'myMoneyOnclick'");
    target.myMoney = Utils.castView(view, R.id.my_money, "field 'myMoney'", TextView.class);
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMoneyOnclick();
      }
    });
    // These four views are fields only and get no listener.
    target.bus_login_txt2 = Utils.findRequiredViewAsType(source, R.id.bus_login_txt2, "field 'bus_login_txt2'", TextView.class);
    target.not_shop_Line = Utils.findRequiredViewAsType(source, R.id.not_shop_Line, "field 'not_shop_Line'", LinearLayout.class);
    target.myasset_xsjf = Utils.findRequiredViewAsType(source, R.id.myasset_xsjf, "field 'myasset_xsjf'", TextView.class);
    target.myasset_xxjf = Utils.findRequiredViewAsType(source, R.id.myasset_xxjf, "field 'myasset_xxjf'", TextView.class);
    // The withdraw, recharge and detail views are click sources only and are not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'withdrawOnclick'");
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'rechargeOnclick'");
    view2131493044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bus_login1, "method 'detailButtOnClick'");
    view2131493039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailButtOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMoney = null;
    target.bus_login_txt2 = null;
    target.not_shop_Line = null;
    target.myasset_xsjf = null;
    target.myasset_xxjf = null;

    // The listeners hold the final target, so they are removed to stop the views from referring to
    // the fragment.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    view2131493041.setOnClickListener(null);
    view2131493041 = null;
    view2131493044.setOnClickListener(null);
    view2131493044 = null;
    view2131493039.setOnClickListener(null);
    view2131493039 = null;
  }
}
