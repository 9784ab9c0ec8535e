/*
 * Wires ReleaseGoodsResultActivity's seven view fields and routes taps on the back image and the
 * two buttons to its onClick. Each clickable view is looked up once, cast into its field and
 * stored again here, so unbind can remove the listener after the field has been nulled. unbind may
 * run once, and a second call throws.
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
 * Binds ReleaseGoodsResultActivity's views and routes the clicks on img_back, btn_look_balance,
 * btn_back_market to onClick.
 */
public class ReleaseGoodsResultActivity_ViewBinding implements Unbinder {
  private ReleaseGoodsResultActivity target;

  private View imgBackView;
  private View btnLookBalanceView;
  private View btnBackMarketView;

  @UiThread
  public ReleaseGoodsResultActivity_ViewBinding(ReleaseGoodsResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseGoodsResultActivity_ViewBinding(final ReleaseGoodsResultActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and the description names both so that a
    // missing-view error says what needs the view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    // castView throws IllegalStateException naming the field if the view with id img_back is not
    // an ImageView.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debounced listener forwards the tapped view, so onClick can tell the three sources apart
    // by id, and a quick double tap on btn_look_balance reaches it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are display-only: they are looked up and typed but get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tvResultMsg'", TextView.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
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
    ReleaseGoodsResultActivity target = this.target;
    // A null target marks a binding that is already unbound, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.tvResultMsg = null;
    target.imgResult = null;
    target.btnLookBalance = null;
    target.btnBackMarket = null;

    // Removing the listeners drops the closures that capture target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnLookBalanceView.setOnClickListener(null);
    btnLookBalanceView = null;
    btnBackMarketView.setOnClickListener(null);
    btnBackMarketView = null;
  }
}
