/*
 * Binds the three views of a RecommendSpecialAdapter.ViewHolder by id from an item layout and
 * clears them again on unbind, so the holder's fields are non-null only between construction and
 * unbind.
 */
package com.dorvivex.customer.adaptet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzg.customer.app.R;

public class RecommendSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendSpecialAdapter.ViewHolder target;

  @UiThread
  public RecommendSpecialAdapter$ViewHolder_ViewBinding(RecommendSpecialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.imgSpecial = Utils.findRequiredViewAsType(source, R.id.img_special, "field 'imgSpecial'", ImageView.class);
    target.tvSpecialName = Utils.findRequiredViewAsType(source, R.id.tv_special_name, "field 'tvSpecialName'", TextView.class);
    target.tvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_title, "field 'tvSpecialTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSpecialAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSpecial = null;
    target.tvSpecialName = null;
    target.tvSpecialTitle = null;
  }
}
