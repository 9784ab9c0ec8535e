/*
 * Butter Knife view binder for RichesFragment. The constructor looks up the balance TextView and
 * the three clickable rows and routes each row's taps to its handler. unbind detaches the
 * listeners and drops every reference, and may be called only once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class RichesFragment_ViewBinding implements Unbinder {
  private RichesFragment target;

  /**
   * Kept so that unbind can remove the listeners it attached.
   */
  private View withdrawView;
  private View rechargeView;
  private View bindingView;

  @UiThread
  public RichesFragment_ViewBinding(final RichesFragment target, View source) {
    this.target = target;

    target.myMoney = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'myMoney'", TextView.class);
    View view;
    // Throws if the layout lacks rl_withdraw; the text only names the handler in that error.
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'withdrawOnclick'");
    withdrawView = view;
    // Butter Knife's debouncing listener ignores a tap that follows too soon after another, so a
    // double tap does not start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'rechargeOnclick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding, "method 'bindingOnclick'");
    bindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichesFragment target = this.target;
    // A second unbind hits this check and throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMoney = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    bindingView.setOnClickListener(null);
    bindingView = null;
  }
}
