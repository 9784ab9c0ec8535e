/*
 * Binds the six views that MyFansActivity declares with BindView, including both tab buttons and
 * the invitation button, and releases them again. The one-argument constructor looks them up in
 * the activity's decor view. Each lookup finds a view by id and casts it, throwing with the
 * field's name if the view is missing. unbind clears the target first and then nulls each field,
 * so a second call throws.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  /**
   * Must run after setContentView, because the views are searched for in the window's decor view.
   */
  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
    this.target = target;

    // The binding sets the activity's package-private fields directly, so those fields must not be
    // private.
    target.btnGoods = Utils.findRequiredViewAsType(source, R.id.btn_goods, "field 'btnGoods'", RadioButton.class);
    target.btnShops = Utils.findRequiredViewAsType(source, R.id.btn_shops, "field 'btnShops'", RadioButton.class);
    target.mainBottom = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mainBottom'", RadioGroup.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnInvitation = Utils.findRequiredViewAsType(source, R.id.btn_invitation, "field 'btnInvitation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoods = null;
    target.btnShops = null;
    target.mainBottom = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.btnInvitation = null;
  }
}
