/*
 * Looks up each view of one order row by its id inside the given root view and stores it in the
 * matching field of MyOrderAdapter.ViewHolder, and unbind later sets those fields back to null.
 * The constructor fills every field in one pass. unbind can succeed only once, because it clears
 * the stored target and throws on a second call.
 */
package com.dorvivex.customer.adaptet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzg.customer.app.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null after unbind, which is how a repeated unbind is detected.
   */
  private MyOrderAdapter.ViewHolder target;

  @UiThread
  public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'tvShopName'", TextView.class);
    // goodsGroup and btnOrderDetail are read as LinearLayout and the rest as TextView, so the
    // layout's views must have those types.
    target.goodsGroup = Utils.findRequiredViewAsType(source, R.id.goods_group, "field 'goodsGroup'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_price_count, "field 'tvTotalPrice'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'tvOrderInfo'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
    target.btnLookLogistics = Utils.findRequiredViewAsType(source, R.id.btn_look_logistics, "field 'btnLookLogistics'", TextView.class);
    target.btnConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receipt, "field 'btnConfirmReceipt'", TextView.class);
    target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'btnEvaluate'", TextView.class);
    target.btnAfterSales = Utils.findRequiredViewAsType(source, R.id.btn_after_sales, "field 'btnAfterSales'", TextView.class);
    target.btnOrderDetail = Utils.findRequiredViewAsType(source, R.id.btn_order_detail, "field 'btnOrderDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // holder afterwards.
    this.target = null;

    target.tvOrderStatus = null;
    target.tvShopName = null;
    target.goodsGroup = null;
    target.tvTotalPrice = null;
    target.tvOrderInfo = null;
    target.btnCancel = null;
    target.btnPay = null;
    target.btnRefund = null;
    target.btnLookLogistics = null;
    target.btnConfirmReceipt = null;
    target.btnEvaluate = null;
    target.btnAfterSales = null;
    target.btnOrderDetail = null;
  }
}
