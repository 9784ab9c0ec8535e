/*
 * Binds ShopsVoucherFragment's two views from its inflated layout and wires its two click
 * handlers, undoing all of this in unbind.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ShopsVoucherFragment_ViewBinding implements Unbinder {
  private ShopsVoucherFragment target;

  /**
   * Holds the img_head view so unbind can clear its click listener.
   */
  private View view2131493067;

  /**
   * Holds the btn_login view, which has no field on the fragment, so its listener can be cleared
   * the same way.
   */
  private View view2131493001;

  @UiThread
  public ShopsVoucherFragment_ViewBinding(final ShopsVoucherFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'imgHeadOnClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    view2131493067 = view;
    // DebouncingOnClickListener filters repeated clicks, so a quick double tap does not trigger
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgHeadOnClick();
      }
    });
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'commitOnClick'");
    view2131493001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsVoucherFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.noScrollgridview = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    view2131493067.setOnClickListener(null);
    view2131493067 = null;
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
