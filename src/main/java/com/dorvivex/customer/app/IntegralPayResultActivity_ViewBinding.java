/*
 * Binds IntegralPayResultActivity's payment result screen: back image, title, result image, result
 * text and message, and two buttons. Clicks on the back image, btn_look_balance and
 * btn_back_market all go to the activity's onClick(View), each through its own debounced listener.
 * The clickable views are also held here, so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds IntegralPayResultActivity's 7 view fields and routes clicks on 3 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class IntegralPayResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards is the signal that the binding is spent.
   */
  private IntegralPayResultActivity target;

  /**
   * Held so unbind can detach this listener even though target.imgBack is nulled first.
   */
  private View imgBackView;

  private View btnLookBalanceView;

  private View btnBackMarketView;

  @UiThread
  public IntegralPayResultActivity_ViewBinding(IntegralPayResultActivity target) {
    // The decor view root means the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralPayResultActivity_ViewBinding(final IntegralPayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if img_back is
    // absent, and castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // imgResult, tvResult and tvResultMsg are bound with no listeners.
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tvResultMsg'", TextView.class);
    // Both buttons below must be a Button or a subclass, or the cast fails.
    view = Utils.findRequiredView(source, R.id.btn_look_balance, "field 'btnLookBalance' and method 'onClick'");
    target.btnLookBalance = Utils.castView(view, R.id.btn_look_balance, "field 'btnLookBalance'", Button.class);
    btnLookBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_market, "field 'btnBackMarket' and method 'onClick'");
    target.btnBackMarket = Utils.castView(view, R.id.btn_back_market, "field 'btnBackMarket'", Button.class);
    btnBackMarketView = view;
    // Debounced: a tap arriving before the previous one is re-enabled on the main thread is
    // ignored, so onClick runs once per burst.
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
    IntegralPayResultActivity target = this.target;
    // A repeat call finds target null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgResult = null;
    target.tvResult = null;
    target.tvResultMsg = null;
    target.btnLookBalance = null;
    target.btnBackMarket = null;

    // Each removal drops the listener that captured the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnLookBalanceView.setOnClickListener(null);
    btnLookBalanceView = null;
    btnBackMarketView.setOnClickListener(null);
    btnBackMarketView = null;
  }
}
