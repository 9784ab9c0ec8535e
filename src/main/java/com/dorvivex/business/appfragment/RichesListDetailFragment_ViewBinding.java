/*
 * Butter Knife view binder for RichesListDetailFragment. The constructor assigns the four
 * TextViews from the inflated layout, and unbind clears them and may be called only once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class RichesListDetailFragment_ViewBinding implements Unbinder {
  private RichesListDetailFragment target;

  @UiThread
  public RichesListDetailFragment_ViewBinding(RichesListDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not a TextView; the text only names
    // the field in that error.
    target.itemOrderCode = Utils.findRequiredViewAsType(source, R.id.item_orderCode, "field 'itemOrderCode'", TextView.class);
    target.itmePrice = Utils.findRequiredViewAsType(source, R.id.itme_price, "field 'itmePrice'", TextView.class);
    target.itemPayType = Utils.findRequiredViewAsType(source, R.id.item_pay_type, "field 'itemPayType'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichesListDetailFragment target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding views after its layout is destroyed.
    target.itemOrderCode = null;
    target.itmePrice = null;
    target.itemPayType = null;
    target.itemDate = null;
  }
}
