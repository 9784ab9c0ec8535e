/*
 * Connects a ShopsDetailValuationFragment to its layout. The constructor stores the
 * pull-to-refresh layout and the load-more list in the fragment's fields, which its initView then
 * uses, and unbind sets them back to null.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.app.R;
import com.dorvivex.business.widget.LoadMoreListView;

public class ShopsDetailValuationFragment_ViewBinding implements Unbinder {
  private ShopsDetailValuationFragment target;

  @UiThread
  public ShopsDetailValuationFragment_ViewBinding(ShopsDetailValuationFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsDetailValuationFragment target = this.target;
    // A null target means the binding was already cleared; a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listview = null;
  }
}
