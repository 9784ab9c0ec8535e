/*
 * Connects an ApplyCodeListViewAdapter.ViewHolder to the six views of one coupon row. The
 * constructor looks up each view by id in the given row view and stores it in the matching holder
 * field. unbind clears those fields again, and it may run only once for each binder.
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

public class ApplyCodeListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyCodeListViewAdapter.ViewHolder target;

  @UiThread
  public ApplyCodeListViewAdapter$ViewHolder_ViewBinding(ApplyCodeListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // requested class, and the quoted field name goes into that error message.
    target.item_goodsname = Utils.findRequiredViewAsType(source, R.id.item_goodsname, "field 'item_goodsname'", TextView.class);
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.item_goodstatus = Utils.findRequiredViewAsType(source, R.id.item_goodstatus, "field 'item_goodstatus'", TextView.class);
    target.item_cost = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'item_cost'", TextView.class);
    target.item_btn = Utils.findRequiredViewAsType(source, R.id.item_btn, "field 'item_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCodeListViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binder can unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_goodsname = null;
    target.item_image = null;
    target.item_date = null;
    target.item_goodstatus = null;
    target.item_cost = null;
    target.item_btn = null;
  }
}
