/*
 * Connects a GoodsListViewAdapter.ViewHolder to the five views of a goods row. The constructor
 * finds each view by id in the row and assigns it to the holder, and unbind nulls the same fields.
 * The binder keeps the holder only until unbind, which throws on a second call.
 */
package com.dorvivex.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class GoodsListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsListViewAdapter.ViewHolder target;

  @UiThread
  public GoodsListViewAdapter$ViewHolder_ViewBinding(GoodsListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_btn = Utils.findRequiredViewAsType(source, R.id.item_btn, "field 'item_btn'", TextView.class);
    // The id item_orderCode fills itemOrderCode, which the adapter uses for the goods name, and a
    // missing or mistyped view throws here.
    target.itemOrderCode = Utils.findRequiredViewAsType(source, R.id.item_orderCode, "field 'itemOrderCode'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemCost = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'itemCost'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_btn = null;
    target.itemOrderCode = null;
    target.itemDate = null;
    target.itemCost = null;
    target.itemImage = null;
  }
}
