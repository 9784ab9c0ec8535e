package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ReleaseGoodsActivity's 10 view fields and routes clicks on 7 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class ReleaseGoodsActivity_ViewBinding implements Unbinder {
  private ReleaseGoodsActivity target;

  private View view2131558534;

  private View view2131558823;

  private View view2131558825;

  private View view2131558827;

  private View view2131558828;

  private View view2131558830;

  private View view2131558940;

  @UiThread
  public ReleaseGoodsActivity_ViewBinding(ReleaseGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseGoodsActivity_ViewBinding(final ReleaseGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.tvPointsType = Utils.findRequiredViewAsType(source, R.id.tv_points_type, "field 'tvPointsType'", TextView.class);
    target.btnSellAll = Utils.findRequiredViewAsType(source, R.id.btn_sell_all, "field 'btnSellAll'", Button.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.btnSeeTrends = Utils.findRequiredViewAsType(source, R.id.btn_see_trends, "field 'btnSeeTrends'", Button.class);
    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", Button.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
    view = Utils.findRequiredView(source, 2131558534, "method 'onClick'");
    view2131558534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131558823, "method 'onClick'");
    view2131558823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131558825, "method 'onClick'");
    view2131558825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131558827, "method 'onClick'");
    view2131558827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131558828, "method 'onClick'");
    view2131558828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131558830, "method 'onClick'");
    view2131558830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131558940, "method 'onClick'");
    view2131558940 = view;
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
    ReleaseGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvPointsType = null;
    target.btnSellAll = null;
    target.tvState = null;
    target.btnSeeTrends = null;
    target.btnRelease = null;
    target.edtNumber = null;
    target.edtPrice = null;

    view2131558534.setOnClickListener(null);
    view2131558534 = null;
    view2131558823.setOnClickListener(null);
    view2131558823 = null;
    view2131558825.setOnClickListener(null);
    view2131558825 = null;
    view2131558827.setOnClickListener(null);
    view2131558827 = null;
    view2131558828.setOnClickListener(null);
    view2131558828 = null;
    view2131558830.setOnClickListener(null);
    view2131558830 = null;
    view2131558940.setOnClickListener(null);
    view2131558940 = null;
  }
}
