/*
 * Looks up the item_cost view in a CodeListViewAdapter row and stores it in the holder's itemCost
 * field. unbind clears that field and throws if it is called a second time.
 */
package com.dorvivex.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class CodeListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CodeListViewAdapter.ViewHolder target;

  @UiThread
  public CodeListViewAdapter$ViewHolder_ViewBinding(CodeListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This throws if the row has no item_cost view or that view is not a TextView.
    target.itemCost = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'itemCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCost = null;
  }
}
