/*
 * Binds the four text views of a wallet row's holder by looking each id up under the row view, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this class,
 * and the constructor fills the holder's fields directly.
 */
package com.dorvivex.customer.adaptet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzg.customer.app.R;

public class MyWalletListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyWalletListAdapter.ViewHolder target;

  @UiThread
  public MyWalletListAdapter$ViewHolder_ViewBinding(MyWalletListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not a TextView, so
    // a layout lacking any of these ids cannot be bound.
    target.tvBalanceType = Utils.findRequiredViewAsType(source, R.id.tv_balance_type, "field 'tvBalanceType'", TextView.class);
    target.tvBalanceDate = Utils.findRequiredViewAsType(source, R.id.tv_balance_date, "field 'tvBalanceDate'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceCost = Utils.findRequiredViewAsType(source, R.id.tv_balance_cost, "field 'tvBalanceCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletListAdapter.ViewHolder target = this.target;
    // The target is nulled before its fields, so a second unbind finds nothing and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceType = null;
    target.tvBalanceDate = null;
    target.tvBalance = null;
    target.tvBalanceCost = null;
  }
}
