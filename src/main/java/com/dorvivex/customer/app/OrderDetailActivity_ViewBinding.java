/*
 * Finds the order-detail views under a root view and assigns them to fields of
 * OrderDetailActivity. Only the back icon gets a debounced listener that calls the activity's
 * onClick(View). The payment, cancel, refund, evaluate and logistics views are only stored, so the
 * activity must attach any behaviour to them itself. unbind nulls every field and the one
 * listener, and throws if it is called a second time.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;

/**
 * Binds OrderDetailActivity's views and routes the clicks on img_back to onClick.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here marks the binding as already released.
   */
  private OrderDetailActivity target;

  /**
   * The only clickable view this binding tracks, because img_back is the only view it gives a
   * listener to.
   */
  private View imgBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent. Their order only decides which missing id is reported first,
    // because the first failing lookup throws.
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The field tvShopName is filled from the id shop_name. If either name is renamed, both sides
    // must stay matched.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'tvShopName'", TextView.class);
    target.tvNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_name_info, "field 'tvNameInfo'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    target.tvDispatchPriceLab = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_price_lab, "field 'tvDispatchPriceLab'", TextView.class);
    target.tvDispatchPrice = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_price, "field 'tvDispatchPrice'", TextView.class);
    // The refresh layout here comes from swipe_refresh_layout, while other screens use
    // pull_refresh, so the id depends on each layout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    target.goodsGroup = Utils.findRequiredViewAsType(source, R.id.goods_group, "field 'goodsGroup'", LinearLayout.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvOrderPriceCount = Utils.findRequiredViewAsType(source, R.id.tv_order_price_count, "field 'tvOrderPriceCount'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    // The evaluate and action buttons are all cast to TextView, not Button. A layout using any
    // other non-TextView type would make the cast fail.
    target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'btnEvaluate'", TextView.class);
    target.btnAfterSales = Utils.findRequiredViewAsType(source, R.id.btn_after_sales, "field 'btnAfterSales'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
    target.btnConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receipt, "field 'btnConfirmReceipt'", TextView.class);
    target.btnLookLogistics = Utils.findRequiredViewAsType(source, R.id.btn_look_logistics, "field 'btnLookLogistics'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
    target.tvUserRecommendXFB = Utils.findRequiredViewAsType(source, R.id.tv_user_recommend_xfb, "field 'tvUserRecommendXFB'", TextView.class);
    target.tvUserXFB = Utils.findRequiredViewAsType(source, R.id.tv_user_xfb, "field 'tvUserXFB'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guard against a second unbind. The state is checked and cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, one by one, so no view stays referenced by the activity
    // after unbind.
    target.tvStatusInfo = null;
    target.imgBack = null;
    target.imgStatus = null;
    target.tvOrderStatus = null;
    target.tvShopName = null;
    target.tvNameInfo = null;
    target.tvAddressInfo = null;
    target.tvDispatchPriceLab = null;
    target.tvDispatchPrice = null;
    target.swipeRefreshLayout = null;
    target.goodsGroup = null;
    target.tvOrderInfo = null;
    target.tvOrderPriceCount = null;
    target.tvOrderDate = null;
    target.btnEvaluate = null;
    target.btnAfterSales = null;
    target.btnPay = null;
    target.btnCancel = null;
    target.btnRefund = null;
    target.btnConfirmReceipt = null;
    target.btnLookLogistics = null;
    target.itemImage = null;
    target.tvUserRecommendXFB = null;
    target.tvUserXFB = null;
    target.tvPayMoney = null;

    // Detaches the back listener so it no longer references the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
