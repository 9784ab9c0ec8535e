/*
 * Wires a LocationActivity to its layout. The map view, back image, title and right button are
 * found by id. The back image and the right button send their clicks to the activity's
 * onClick(View). unbind nulls the four fields, then removes both listeners through views the
 * binding kept.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

/**
 * Binds LocationActivity's 4 view fields and routes clicks on 2 views to onClick. unbind clears
 * them, and calling it twice throws.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View imgBackView;

  private View btnRightView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // This is a typed lookup: the bmapView id must hold a Baidu MapView, or construction throws.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // Both clickable views go to the same onClick, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is stored without a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;

    // The listener views are kept in the binding, so they can be reached here even though the
    // matching activity fields were just nulled.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
