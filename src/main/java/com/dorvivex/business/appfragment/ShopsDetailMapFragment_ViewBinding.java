/*
 * Connects a ShopsDetailMapFragment to its inflated layout. The constructor looks up the map view
 * and the address text view in source and stores them in the fragment's fields, and unbind sets
 * those fields back to null.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorvivex.business.app.R;

public class ShopsDetailMapFragment_ViewBinding implements Unbinder {
  private ShopsDetailMapFragment target;

  @UiThread
  public ShopsDetailMapFragment_ViewBinding(ShopsDetailMapFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted text names the field in that message.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsDetailMapFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.tv_address = null;
  }
}
