/*
 * Looks up the back icon, the title, the load-more list and the pull-to-refresh container by id
 * and assigns them to the activity's fields. It searches the decor view when no root is given. A
 * missing id or a view of another type makes the lookup throw, naming the field. unbind nulls the
 * held target first, then every field.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.LoadMoreListView;

/**
 * Binds AfterSaleActivity's 4 view fields. unbind clears them, and calling it twice throws.
 */
public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field is named listView, but the layout id is list.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", LoadMoreListView.class);
    // The layout must give this id a PullRefreshLayout, or the typed lookup throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done before clearing the fields, so a second unbind hits the null check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
