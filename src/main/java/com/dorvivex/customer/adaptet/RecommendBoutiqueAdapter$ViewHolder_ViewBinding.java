/*
 * Binds the recommended-goods row holder's image and three text views by id, and clears them on
 * unbind. ButterKnife.bind in the holder's constructor reaches this class.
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

public class RecommendBoutiqueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendBoutiqueAdapter.ViewHolder target;

  @UiThread
  public RecommendBoutiqueAdapter$ViewHolder_ViewBinding(RecommendBoutiqueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has the wrong type.
    target.imgStore = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'imgStore'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBoutiqueAdapter.ViewHolder target = this.target;
    // The target is nulled first, so a second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStore = null;
    target.tvStoreTitle = null;
    target.tvPrice = null;
    target.tvReturn = null;
  }
}
