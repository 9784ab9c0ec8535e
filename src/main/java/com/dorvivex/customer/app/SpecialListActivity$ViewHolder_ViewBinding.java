/*
 * Binds the special-list popup's grid and up bar into a SpecialListActivity.ViewHolder by resource
 * id, failing when either view is absent; unbind releases both references.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.NoScrollGridView;

public class SpecialListActivity$ViewHolder_ViewBinding implements Unbinder {
  private SpecialListActivity.ViewHolder target;

  @UiThread
  public SpecialListActivity$ViewHolder_ViewBinding(SpecialListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.specialGridView = Utils.findRequiredViewAsType(source, R.id.special_grid_view, "field 'specialGridView'", NoScrollGridView.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListActivity.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialGridView = null;
    target.llUp = null;
  }
}
