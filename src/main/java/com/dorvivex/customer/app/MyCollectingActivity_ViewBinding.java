/*
 * Binds the four views that MyCollectingActivity declares with BindView and releases them again.
 * The one-argument constructor searches the activity's decor view. Each lookup finds a view by id,
 * casts it to the field's type, and throws an exception naming the field if the view is absent.
 * unbind nulls the fields and can run only once.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCollectingActivity_ViewBinding implements Unbinder {
  private MyCollectingActivity target;

  @UiThread
  public MyCollectingActivity_ViewBinding(MyCollectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectingActivity_ViewBinding(MyCollectingActivity target, View source) {
    this.target = target;

    target.btnGoods = Utils.findRequiredViewAsType(source, R.id.btn_goods, "field 'btnGoods'", RadioButton.class);
    target.mainBottom = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mainBottom'", RadioGroup.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectingActivity target = this.target;
    // The target is cleared before the fields are, so a repeated unbind finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoods = null;
    target.mainBottom = null;
    target.imgBack = null;
    target.tvTitle = null;
  }
}
