/*
 * Binds each view field of an order-row holder to its child view in the row layout, and clears
 * those fields again on unbind. The constructor looks up every id under the source view with
 * Utils.findRequiredViewAsType. That call fails when a view is missing or has another type, and
 * its message names the quoted field. unbind nulls the same fields and can run only once per
 * binding.
 */
package com.dorvivex.customer.adaptet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzg.customer.app.R;

public class MyOffLineOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
	 * detected.
	 */
	private MyOffLineOrderAdapter.ViewHolder target;

	@UiThread
	public MyOffLineOrderAdapter$ViewHolder_ViewBinding(MyOffLineOrderAdapter.ViewHolder target, View source) {
		this.target = target;

		// Every lookup searches below the given source view, which is the inflated row that the
		// holder was built from.
		target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
		target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
		target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
		target.btnOrderDetail = Utils.findRequiredViewAsType(source, R.id.btn_order_detail, "field 'btnOrderDetail'", LinearLayout.class);
		target.btnGoodsDetail = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail, "field 'btnGoodsDetail'", LinearLayout.class);
		target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
		target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
		target.goodsOptionInfo = Utils.findRequiredViewAsType(source, R.id.goods_option_info, "field 'goodsOptionInfo'", TextView.class);
		target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
		target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
		target.btnLookCode = Utils.findRequiredViewAsType(source, R.id.btn_look_code, "field 'btnLookCode'", TextView.class);
		target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
		target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'btnEvaluate'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyOffLineOrderAdapter.ViewHolder target = this.target;
		// A repeated unbind throws instead of silently doing nothing, so a double release shows up
		// at once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding drops its own reference before the fields are cleared, so the holder is no
		// longer tied to this object.
		this.target = null;

		target.itemImage = null;
		target.shopName = null;
		target.orderStatus = null;
		target.btnOrderDetail = null;
		target.btnGoodsDetail = null;
		target.goodsImg = null;
		target.goodsName = null;
		target.goodsOptionInfo = null;
		target.goodsPrice = null;
		target.btnCancel = null;
		target.btnLookCode = null;
		target.btnPay = null;
		target.btnEvaluate = null;
	}
}
