/*
 * Binds and clears the two views of MyOffLineOrderFragment. The constructor finds the list and the
 * refresh layout in the inflated view by id and stores them in the fragment's fields, and unbind
 * sets them back to null.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.xzg.customer.app.R;
import com.dorvivex.customer.widget.LoadMoreListView;

public class MyOffLineOrderFragment_ViewBinding implements Unbinder {
  private MyOffLineOrderFragment target;

  @UiThread
  public MyOffLineOrderFragment_ViewBinding(MyOffLineOrderFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'orderListView'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOffLineOrderFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
    target.swipeRefreshLayout = null;
  }
}
