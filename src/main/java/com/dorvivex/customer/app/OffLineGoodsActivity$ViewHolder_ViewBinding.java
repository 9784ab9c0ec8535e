/*
 * Binds the header views of the goods-detail screen to the fields of
 * OffLineGoodsActivity.ViewHolder, and clears them again on unbind. ButterKnife finds this class
 * by the holder's binary name plus "_ViewBinding" when the holder calls ButterKnife.bind(this,
 * view). The constructor must run on the UI thread with the inflated header as source. unbind may
 * run once; it drops the holder reference first so that a second call fails fast.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OffLineGoodsActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private OffLineGoodsActivity.ViewHolder target;

    /**
     * Each lookup searches source by id and casts to the given type; a missing view makes
     * ButterKnife throw, and the quoted field text names the field in that error.
     */
    @UiThread
    public OffLineGoodsActivity$ViewHolder_ViewBinding(OffLineGoodsActivity.ViewHolder target, View source) {
        this.target = target;

        target.hdGoodsImg = Utils.findRequiredViewAsType(source, R.id.hd_goods_img, "field 'hdGoodsImg'", FrameLayout.class);
        target.hdSalesPrice = Utils.findRequiredViewAsType(source, R.id.hd_sales_price, "field 'hdSalesPrice'", TextView.class);
        target.hdMarketPrice = Utils.findRequiredViewAsType(source, R.id.hd_market_price, "field 'hdMarketPrice'", TextView.class);
        target.hdShopName = Utils.findRequiredViewAsType(source, R.id.hd_shop_name, "field 'hdShopName'", TextView.class);
        target.hdShopAddr = Utils.findRequiredViewAsType(source, R.id.hd_shop_addr, "field 'hdShopAddr'", TextView.class);
        target.hdShopDistance = Utils.findRequiredViewAsType(source, R.id.hd_shop_distance, "field 'hdShopDistance'", TextView.class);
        target.hdPhone = Utils.findRequiredViewAsType(source, R.id.hd_phone, "field 'hdPhone'", ImageView.class);
        target.hdWebView = Utils.findRequiredViewAsType(source, R.id.hd_web_view, "field 'hdWebView'", WebView.class);
        target.hdCommentNum = Utils.findRequiredViewAsType(source, R.id.hd_comment_num, "field 'hdCommentNum'", TextView.class);
        target.hdGoodsName = Utils.findRequiredViewAsType(source, R.id.hd_goods_name, "field 'hdGoodsName'", TextView.class);
        target.tvReturnScale = Utils.findRequiredViewAsType(source, R.id.tv_return_scale, "field 'tvReturnScale'", TextView.class);
        target.tvGoodsSales = Utils.findRequiredViewAsType(source, R.id.tv_goods_sales, "field 'tvGoodsSales'", TextView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
        // The shop-name field tvShopName is bound to hd_shop_name2, not hd_shop_name, which feeds
        // hdShopName in the line above.
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.hd_shop_name2, "field 'tvShopName'", TextView.class);
        target.llPurchaseRules = Utils.findRequiredViewAsType(source, R.id.ll_purchase_rules, "field 'llPurchaseRules'", LinearLayout.class);
        target.hdWebViewPurchase = Utils.findRequiredViewAsType(source, R.id.hd_web_view_purchase, "field 'hdWebViewPurchase'", WebView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    }

    /**
     * Clears the reference before nulling the fields so that a second call hits the
     * IllegalStateException instead of nulling twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        OffLineGoodsActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.llShop = null;
    }
}
