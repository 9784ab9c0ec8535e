/*
 * Connects ReleaseGoodsActivity's views to its fields and to its single onClick handler, searching
 * either the activity's window or a given root view. The constructor looks up each view by id and
 * fails at once, naming the field, if a view is missing or of the wrong type. It also keeps a
 * second reference to every clickable view so that unbind can detach its listener. unbind nulls
 * the activity's fields and then the listeners, and it may run only once, because the first call
 * clears this.target.
 */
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
  /**
   * Non-null from construction until the first unbind, which uses null here to detect a repeated
   * call.
   */
  private ReleaseGoodsActivity target;

  /**
   * These seven references hold the clickable views apart from the activity's fields.
   * ll_points_type has no field at all, and unbind nulls the activity's fields before it removes
   * the listeners.
   */
  private View imgBackView;

  private View llPointsTypeView;

  private View btnSellAllView;

  private View tvStateView;

  private View btnSeeTrendsView;

  private View btnReleaseView;

  private View btnRightView;

  @UiThread
  public ReleaseGoodsActivity_ViewBinding(ReleaseGoodsActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView has put the
    // layout into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseGoodsActivity_ViewBinding(final ReleaseGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description when the id is
    // absent from source, and a wrong view type also names the field. A layout change therefore
    // fails at bind time rather than as a later NullPointerException.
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
    // img_back is fetched a second time for its click handler, and this lookup returns the same
    // view as the imgBack field.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // posted by the previous click, across all such listeners. A quick double tap on btn_release
    // therefore reaches onClick once. Every bound view passes itself to the shared onClick, which
    // has to switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_points_type, "method 'onClick'");
    llPointsTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell_all, "method 'onClick'");
    btnSellAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state, "method 'onClick'");
    tvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_see_trends, "method 'onClick'");
    btnSeeTrendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release, "method 'onClick'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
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
    ReleaseGoodsActivity target = this.target;
    // A second unbind fails here, before any field is touched.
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

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llPointsTypeView.setOnClickListener(null);
    llPointsTypeView = null;
    btnSellAllView.setOnClickListener(null);
    btnSellAllView = null;
    tvStateView.setOnClickListener(null);
    tvStateView = null;
    btnSeeTrendsView.setOnClickListener(null);
    btnSeeTrendsView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
