/*
 * Binds the five views of one cash-flow select row into a
 * RichesCashFlowSelectViewAdapter.ViewHolder, and clears them again. The constructor looks up each
 * id in the row view and casts it to the field's type. unbind drops its holder reference before
 * nulling the fields, so it can run only once.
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

public class RichesCashFlowSelectViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RichesCashFlowSelectViewAdapter.ViewHolder target;

  @UiThread
  public RichesCashFlowSelectViewAdapter$ViewHolder_ViewBinding(
      RichesCashFlowSelectViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing from the inflated layout
    // or the view has another type, so the row layout must contain all five ids.
    target.itemTypeImg = Utils.findRequiredViewAsType(source, R.id.item_type_img, "field 'itemTypeImg'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemUse = Utils.findRequiredViewAsType(source, R.id.item_use, "field 'itemUse'", TextView.class);
    target.unbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'unbind'", TextView.class);
    target.itemSelect = Utils.findRequiredViewAsType(source, R.id.item_select, "field 'itemSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichesCashFlowSelectViewAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTypeImg = null;
    target.itemName = null;
    target.itemUse = null;
    target.unbind = null;
    target.itemSelect = null;
  }
}
