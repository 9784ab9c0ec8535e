/*
 * Assigns the three views of a favourite-goods row to a MyFavoriteGoodsAdapter.ViewHolder;
 * ButterKnife.bind locates this class from the holder's class name plus _ViewBinding and calls
 * this constructor.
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

public class MyFavoriteGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFavoriteGoodsAdapter.ViewHolder target;

  @UiThread
  public MyFavoriteGoodsAdapter$ViewHolder_ViewBinding(MyFavoriteGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when its id is missing from
    // the row layout.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteGoodsAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw, and nulling the fields drops the
    // holder's references to the row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
  }
}
