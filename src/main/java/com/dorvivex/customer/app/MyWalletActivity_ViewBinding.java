/*
 * Binds a MyWalletActivity to its layout in two ways. The title, right button and money text are
 * stored in activity fields. Five views, the right button plus four with no field, forward clicks
 * to the activity's onClick(View). For the views with no field, the binding's own references are
 * the only handle, so unbind needs them to detach the listeners. unbind clears the three fields
 * and then all five listeners.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MyWalletActivity's 3 view fields and routes clicks on 5 views to onClick. unbind clears
 * them, and calling it twice throws.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View btnRightView;

  private View imgBackView;

  private View rlWithdrawView;

  private View rlDeltaView;

  private View rlBindingView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Only the title is stored; it gets no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myMoney is a plain TextView, and filling it is left to the activity.
    target.myMoney = Utils.findRequiredViewAsType(source, R.id.my_money, "field 'myMoney'", TextView.class);
    // Only a click handler is bound here: the description names method 'onClick' alone, and no
    // activity field receives img_back. The same holds for the three rows below.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_withdraw, rl_delta and rl_binding are found as plain Views, so any view type at those ids
    // is accepted.
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'onClick'");
    rlWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delta, "method 'onClick'");
    rlDeltaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding, "method 'onClick'");
    rlBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A repeated unbind throws here rather than touching views whose handles are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnRight = null;
    target.myMoney = null;

    // Five listeners are removed but only three fields are cleared, since the four views with no
    // field are reachable only through the binding.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlWithdrawView.setOnClickListener(null);
    rlWithdrawView = null;
    rlDeltaView.setOnClickListener(null);
    rlDeltaView = null;
    rlBindingView.setOnClickListener(null);
    rlBindingView = null;
  }
}
