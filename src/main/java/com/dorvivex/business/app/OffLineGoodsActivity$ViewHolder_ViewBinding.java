/*
 * Binds the header view holder of the offline goods screen to its layout. The constructor looks up
 * each widget by id inside the given header view and stores it in the matching holder field, and
 * unbind releases those fields again. ButterKnife.bind(this, view) in the holder's constructor
 * resolves to this class by name, so its ids and field types must match the holder's annotations.
 * unbind may run only once after construction.
 */
package com.dorvivex.business.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.widget.CustWebView;

public class OffLineGoodsActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private OffLineGoodsActivity.ViewHolder target;

  @UiThread
  public OffLineGoodsActivity$ViewHolder_ViewBinding(OffLineGoodsActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. If the view
    // is missing or has another type, ButterKnife throws, and the quoted field name appears in the
    // message.
    target.hdGoodsImg = Utils.findRequiredViewAsType(source, R.id.hd_goods_img, "field 'hdGoodsImg'", FrameLayout.class);
    target.hdSalesPrice = Utils.findRequiredViewAsType(source, R.id.hd_sales_price, "field 'hdSalesPrice'", TextView.class);
    target.hdMarketPrice = Utils.findRequiredViewAsType(source, R.id.hd_market_price, "field 'hdMarketPrice'", TextView.class);
    target.hdShopName = Utils.findRequiredViewAsType(source, R.id.hd_shop_name, "field 'hdShopName'", TextView.class);
    target.hdShopAddr = Utils.findRequiredViewAsType(source, R.id.hd_shop_addr, "field 'hdShopAddr'", TextView.class);
    target.hdShopDistance = Utils.findRequiredViewAsType(source, R.id.hd_shop_distance, "field 'hdShopDistance'", TextView.class);
    target.hdPhone = Utils.findRequiredViewAsType(source, R.id.hd_phone, "field 'hdPhone'", ImageView.class);
    target.hdWebView = Utils.findRequiredViewAsType(source, R.id.hd_web_view, "field 'hdWebView'", CustWebView.class);
    target.hdCommentNum = Utils.findRequiredViewAsType(source, R.id.hd_comment_num, "field 'hdCommentNum'", TextView.class);
    target.hdGoodsName = Utils.findRequiredViewAsType(source, R.id.hd_goods_name, "field 'hdGoodsName'", TextView.class);
    target.tvReturnScale = Utils.findRequiredViewAsType(source, R.id.tv_return_scale, "field 'tvReturnScale'", TextView.class);
    target.tvGoodsSales = Utils.findRequiredViewAsType(source, R.id.tv_goods_sales, "field 'tvGoodsSales'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    // The holder's tvShopName comes from hd_shop_name2, not from hd_shop_name, which already feeds
    // hdShopName.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.hd_shop_name2, "field 'tvShopName'", TextView.class);
    target.llPurchaseRules = Utils.findRequiredViewAsType(source, R.id.ll_purchase_rules, "field 'llPurchaseRules'", LinearLayout.class);
    target.hdWebViewPurchase = Utils.findRequiredViewAsType(source, R.id.hd_web_view_purchase, "field 'hdWebViewPurchase'", CustWebView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineGoodsActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first so the binding no longer holds the holder, and the field nulling below
    // then drops the holder's widget references.
    this.target = null;

    // Every bound field is set back to null, so the header widgets are no longer reachable through
    // the holder even if the holder itself is still referenced.
    target.hdGoodsImg = null;
    target.hdSalesPrice = null;
    target.hdMarketPrice = null;
    target.hdShopName = null;
    target.hdShopAddr = null;
    target.hdShopDistance = null;
    target.hdPhone = null;
    target.hdWebView = null;
    target.hdCommentNum = null;
    target.hdGoodsName = null;
    target.tvReturnScale = null;
    target.tvGoodsSales = null;
    target.btnPay = null;
    target.tvShopName = null;
    target.llPurchaseRules = null;
    target.hdWebViewPurchase = null;
    target.rlComment = null;
  }
}
