/*
 * Binds the four text views of one money-record row into a RichesListViewAdapter.ViewHolder, and
 * clears them again. The constructor finds each id in the row view and casts it to TextView.
 * unbind drops the holder reference before nulling the fields, so a second call throws.
 */
package com.dorvivex.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class RichesListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RichesListViewAdapter.ViewHolder target;

  @UiThread
  public RichesListViewAdapter$ViewHolder_ViewBinding(RichesListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the id is missing or is not a TextView.
    target.itemOrderdesc = Utils.findRequiredViewAsType(source, R.id.item_orderdesc, "field 'itemOrderdesc'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemCost = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'itemCost'", TextView.class);
    target.itemprice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemprice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichesListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOrderdesc = null;
    target.itemDate = null;
    target.itemCost = null;
    target.itemprice = null;
  }
}
