/*
 * Stores the refresh_layout pull-to-refresh container and the LoadMoreListView on a
 * RichesCashFlowSelectFragment, failing with IllegalStateException if either id is missing or
 * mistyped. unbind nulls both and refuses a second call.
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

public class RichesCashFlowSelectFragment_ViewBinding implements Unbinder {
  private RichesCashFlowSelectFragment target;

  @UiThread
  public RichesCashFlowSelectFragment_ViewBinding(RichesCashFlowSelectFragment target, View source) {
    this.target = target;

    // Uses the refresh_layout id, where the other list bindings here use refreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichesCashFlowSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listview = null;
  }
}
