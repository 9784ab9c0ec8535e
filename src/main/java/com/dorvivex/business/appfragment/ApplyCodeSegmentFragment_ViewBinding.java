/*
 * Looks up three required views under source: a linear layout, an image view and the
 * vp_applycode_segment ViewPager. It stores them on an ApplyCodeSegmentFragment, and unbind nulls
 * them and can run only once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ApplyCodeSegmentFragment_ViewBinding implements Unbinder {
  private ApplyCodeSegmentFragment target;

  @UiThread
  public ApplyCodeSegmentFragment_ViewBinding(ApplyCodeSegmentFragment target, View source) {
    this.target = target;

    target.ll_tables = Utils.findRequiredViewAsType(source, R.id.ll_tables, "field 'll_tables'", LinearLayout.class);
    target.img_headline = Utils.findRequiredViewAsType(source, R.id.img_headline, "field 'img_headline'", ImageView.class);
    // The message names the field, so a failed lookup reports viewPager rather than the id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_applycode_segment, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCodeSegmentFragment target = this.target;
    // A second unbind stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tables = null;
    target.img_headline = null;
    target.viewPager = null;
  }
}
