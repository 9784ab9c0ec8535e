/*
 * Finds the img_main and item_grida_del image views in an ImageGridAdapter row and stores them in
 * the holder's image and item_grida_del fields. unbind clears both fields and throws if the
 * bindings were already cleared.
 */
package com.dorvivex.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ImageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageGridAdapter.ViewHolder target;

  @UiThread
  public ImageGridAdapter$ViewHolder_ViewBinding(ImageGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // The view id img_main differs from the field name image, and findRequiredViewAsType throws if
    // that view is absent.
    target.image = Utils.findRequiredViewAsType(source, R.id.img_main, "field 'image'", ImageView.class);
    target.item_grida_del = Utils.findRequiredViewAsType(source, R.id.item_grida_del, "field 'item_grida_del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.item_grida_del = null;
  }
}
