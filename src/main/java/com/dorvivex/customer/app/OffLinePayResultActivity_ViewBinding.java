/*
 * Looks up the offline payment-result views under a root view and stores them on
 * OffLinePayResultActivity. It wires the back icon and the order-detail button to the activity's
 * onClick(View) through debounced listeners. unbind undoes both steps and may be called only once.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.NoScrollListview;

/**
 * Binds OffLinePayResultActivity's views and routes the clicks on img_back, btn_order_detail to
 * onClick.
 */
public class OffLinePayResultActivity_ViewBinding implements Unbinder {
  private OffLinePayResultActivity target;

  private View imgBackView;
  private View btnOrderDetailView;

  @UiThread
  public OffLinePayResultActivity_ViewBinding(OffLinePayResultActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLinePayResultActivity_ViewBinding(final OffLinePayResultActivity target, View source) {
    this.target = target;

    View view;
    // img_back is both stored as a field and made clickable, so one lookup serves both uses.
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
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    // These lookups only fill fields. A missing id or a wrong widget type throws
    // IllegalStateException right away.
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.noScrollListView = Utils.findRequiredViewAsType(source, R.id.noScrollListView, "field 'noScrollListView'", NoScrollListview.class);
    // btn_order_detail is bound only for its click and gets no activity field. onClick has to
    // recognise it from the View argument.
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'onClick'");
    btnOrderDetailView = view;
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
    OffLinePayResultActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.shopName = null;
    target.tvReturn = null;
    target.imgCode = null;
    target.noScrollListView = null;

    // Listener removal releases the listeners' hold on the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnOrderDetailView.setOnClickListener(null);
    btnOrderDetailView = null;
  }
}
