/*
 * Binds the four views that MyRewardsActivity marks with @BindView and clears them again on
 * unbind. Each id is looked up under a root view and cast to the field's type, and a missing or
 * wrongly typed view fails at bind time through the ButterKnife helper. The one-argument
 * constructor uses the activity window's decor view as that root.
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

public class MyRewardsActivity_ViewBinding implements Unbinder {
  private MyRewardsActivity target;

  @UiThread
  public MyRewardsActivity_ViewBinding(MyRewardsActivity target) {
    // Uses the whole window's decor view as the search root, so views anywhere in the content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardsActivity_ViewBinding(MyRewardsActivity target, View source) {
    this.target = target;

    target.btnGoods = Utils.findRequiredViewAsType(source, R.id.btn_goods, "field 'btnGoods'", RadioButton.class);
    target.mainBottom = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mainBottom'", RadioGroup.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds these views.
    target.btnGoods = null;
    target.mainBottom = null;
    target.imgBack = null;
    target.tvTitle = null;
  }
}
