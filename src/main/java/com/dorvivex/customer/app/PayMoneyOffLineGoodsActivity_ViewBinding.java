/*
 * Binds the offline goods payment screen's views to fields of PayMoneyOffLineGoodsActivity. Six
 * views get debounced listeners that all forward to the activity's one onClick(View). Among them
 * are the quantity minus and plus icons, the points checkbox and its surrounding row. The binding
 * keeps the activity and those six views so that unbind can null the fields and remove the
 * listeners. unbind throws if it is called twice.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds PayMoneyOffLineGoodsActivity's views and routes the clicks on img_back, btn_pay,
 * iv_reduce, iv_add, rl_is_integral, btn_is_integral to onClick.
 */
public class PayMoneyOffLineGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call.
   */
  private PayMoneyOffLineGoodsActivity target;

  /**
   * One entry per clickable view. unbind removes each listener through these fields.
   */
  private View imgBackView;
  private View btnPayView;
  private View ivReduceView;
  private View ivAddView;
  private View rlIsIntegralView;
  private View btnIsIntegralView;

  @UiThread
  public PayMoneyOffLineGoodsActivity_ViewBinding(PayMoneyOffLineGoodsActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMoneyOffLineGoodsActivity_ViewBinding(final PayMoneyOffLineGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", LinearLayout.class);
    target.tvMoneyNone = Utils.findRequiredViewAsType(source, R.id.tv_money_none, "field 'tvMoneyNone'", TextView.class);
    // iv_reduce and iv_add both call the same onClick. Any change to the quantity in tv_num
    // depends on onClick checking which view p0 is.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A CheckBox toggles its checked state inside performClick before the click listener runs.
    // When onClick receives btn_is_integral, isChecked() already shows the new state.
    view = Utils.findRequiredView(source, R.id.btn_is_integral, "field 'btnIsIntegral' and method 'onClick'");
    target.btnIsIntegral = Utils.castView(view, R.id.btn_is_integral, "field 'btnIsIntegral'", CheckBox.class);
    btnIsIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only filled into fields and have no listeners.
    target.tvReturnProportion = Utils.findRequiredViewAsType(source, R.id.tv_return_proportion, "field 'tvReturnProportion'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.fhRmb = Utils.findRequiredViewAsType(source, R.id.fh_rmb, "field 'fhRmb'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoneys = Utils.findRequiredViewAsType(source, R.id.tv_moneys, "field 'tvMoneys'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // rl_is_integral is click-only with no activity field. It also reaches onClick, so taps on the
    // row and on the checkbox arrive through the same handler.
    view = Utils.findRequiredView(source, R.id.rl_is_integral, "method 'onClick'");
    rlIsIntegralView = view;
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
    PayMoneyOffLineGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new field must be added to both
    // places.
    target.tvTitle = null;
    target.rlNum = null;
    target.tvMoneyNone = null;
    target.ivReduce = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.btnIsIntegral = null;
    target.tvReturnProportion = null;
    target.tvPhone = null;
    target.fhRmb = null;
    target.tvPrice = null;
    target.tvMoneys = null;
    target.btnPay = null;
    target.imgBack = null;
    target.tvGoodsName = null;
    target.tvCountMoney = null;
    target.tvIntegral = null;

    // Listener removal breaks each listener's link to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    rlIsIntegralView.setOnClickListener(null);
    rlIsIntegralView = null;
    btnIsIntegralView.setOnClickListener(null);
    btnIsIntegralView = null;
  }
}
