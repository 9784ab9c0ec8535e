/*
 * Stores the map view from ShopsRefineMapFragment's layout in the fragment's bmapView field and
 * clears it in unbind, which throws if called a second time.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorvivex.business.app.R;

public class ShopsRefineMapFragment_ViewBinding implements Unbinder {
  private ShopsRefineMapFragment target;

  @UiThread
  public ShopsRefineMapFragment_ViewBinding(ShopsRefineMapFragment target, View source) {
    this.target = target;

    // Throws if the layout has no bmapView id or the view there is not a MapView.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsRefineMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
  }
}
