/*
 * Assigns the activity's back icon, title, right-hand button, refresh container and list from
 * views found by id under the root. The decor view is the root when none is passed. Each typed
 * lookup throws on a missing id or a wrong view type. unbind works only once: it nulls its target
 * reference, then each of the five fields.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;

/**
 * Binds BindingListActivity's 5 view fields. unbind clears them, and calling it twice throws.
 */
public class BindingListActivity_ViewBinding implements Unbinder {
  private BindingListActivity target;

  @UiThread
  public BindingListActivity_ViewBinding(BindingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingListActivity_ViewBinding(BindingListActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The right-hand title-bar button is bound only as a field here. No click listener is attached
    // to it.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    // Bound as a plain ListView under the id list.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any further unbind call throws from the null check.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
