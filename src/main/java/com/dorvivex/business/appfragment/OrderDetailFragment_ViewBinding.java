/*
 * Connects an OrderDetailFragment to its layout. The constructor looks up four required TextViews
 * in the given root view and stores each one on the matching fragment field. unbind sets those
 * fields back to null so the fragment stops holding the views. Each binding can be unbound only
 * once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    // Kept so unbind can clear the same fragment's fields; a null value marks the binding as
    // already unbound.
    this.target = target;

    target.itemOrderCode = Utils.findRequiredViewAsType(source, R.id.item_orderCode, "field 'itemOrderCode'", TextView.class);
    target.itmePrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itmePrice'", TextView.class);
    target.itemPayType = Utils.findRequiredViewAsType(source, R.id.item_payType, "field 'itemPayType'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_createDate, "field 'itemDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second unbind call finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOrderCode = null;
    target.itmePrice = null;
    target.itemPayType = null;
    target.itemDate = null;
  }
}
