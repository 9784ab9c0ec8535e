/*
 * Connects the views of a coupon row to the fields of CouponListAdapter.ViewHolder and clears them
 * again. The constructor looks up each required id in the row and assigns it to the holder. unbind
 * nulls those fields, and only the first call works: a second call throws because the target has
 * already been released.
 */
package com.dorvivex.customer.adaptet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzg.customer.app.R;

public class CouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponListAdapter.ViewHolder target;

  @UiThread
  public CouponListAdapter$ViewHolder_ViewBinding(CouponListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the row or has a different view
    // type, naming the field in its message.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsCodeName = Utils.findRequiredViewAsType(source, R.id.goods_code_name, "field 'goodsCodeName'", TextView.class);
    target.goodsCode = Utils.findRequiredViewAsType(source, R.id.goods_code, "field 'goodsCode'", TextView.class);
    target.goodsCodeStatus = Utils.findRequiredViewAsType(source, R.id.goods_code_status, "field 'goodsCodeStatus'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.goodsName = null;
    target.goodsCodeName = null;
    target.goodsCode = null;
    target.goodsCodeStatus = null;
    target.imgCode = null;
  }
}
