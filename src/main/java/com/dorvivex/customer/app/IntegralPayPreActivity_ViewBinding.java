/*
 * Binds IntegralPayPreActivity's points payment confirmation screen: header, amounts, three
 * payment-method rows with their status images, and the pay button. Clicks on the back image, the
 * pay button and the rows ll_pay_balance, ll_pay_weixin and ll_pay_zhifubao all reach the one
 * onClick(View), so the activity tells them apart by the view it is given. btnRight is bound as a
 * field but gets no listener here. unbind nulls every field, then removes the listeners through
 * the views this binding kept.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.RoundImageView;

/**
 * Binds IntegralPayPreActivity's 17 view fields and routes clicks on 5 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class IntegralPayPreActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind replaces it with null to mark the binding spent.
   */
  private IntegralPayPreActivity target;

  /**
   * This and the next four fields mirror the clickable views, so unbind can remove listeners
   * without relying on the activity's fields.
   */
  private View imgBackView;

  private View btnPayView;

  private View llPayBalanceView;

  private View llPayWeixinView;

  private View llPayZhifubaoView;

  @UiThread
  public IntegralPayPreActivity_ViewBinding(IntegralPayPreActivity target) {
    // Delegates with the decor view as root, which covers the entire window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralPayPreActivity_ViewBinding(final IntegralPayPreActivity target, View source) {
    this.target = target;

    View view;
    // A missing img_back throws here, before any other field is assigned.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found as a plain field; this binding sets no click listener on btn_right.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvIntegralType = Utils.findRequiredViewAsType(source, R.id.tv_integral_type, "field 'tvIntegralType'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    // btnPay is cast to TextView, and a Button at btn_pay still passes because Button extends
    // TextView.
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    // Every listener here forwards to the same onClick, and debouncing drops a second click that
    // lands before the first is cleared, which keeps a quick double tap on pay to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnStatus1, btnStatus2 and btnStatus3 are plain ImageView fields, bound once each and given
    // no listener by this binding.
    target.btnStatus1 = Utils.findRequiredViewAsType(source, R.id.btn_status1, "field 'btnStatus1'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The whole balance row is the click target, cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_pay_balance, "field 'llPayBalance' and method 'onClick'");
    target.llPayBalance = Utils.castView(view, R.id.ll_pay_balance, "field 'llPayBalance'", LinearLayout.class);
    llPayBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnStatus2 = Utils.findRequiredViewAsType(source, R.id.btn_status2, "field 'btnStatus2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_weixin, "field 'llPayWeixin' and method 'onClick'");
    target.llPayWeixin = Utils.castView(view, R.id.ll_pay_weixin, "field 'llPayWeixin'", LinearLayout.class);
    llPayWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnStatus3 = Utils.findRequiredViewAsType(source, R.id.btn_status3, "field 'btnStatus3'", ImageView.class);
    // Last lookup; if it throws, all the earlier fields and four listeners are already in place
    // and no binding is returned to undo them.
    view = Utils.findRequiredView(source, R.id.ll_pay_zhifubao, "field 'llPayZhifubao' and method 'onClick'");
    target.llPayZhifubao = Utils.castView(view, R.id.ll_pay_zhifubao, "field 'llPayZhifubao'", LinearLayout.class);
    llPayZhifubaoView = view;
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
    IntegralPayPreActivity target = this.target;
    // Guards against a second unbind; target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.imgHeader = null;
    target.tvNickName = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvIntegralType = null;
    target.tvTotalMoney = null;
    target.btnPay = null;
    target.btnStatus1 = null;
    target.tvBalance = null;
    target.llPayBalance = null;
    target.btnStatus2 = null;
    target.llPayWeixin = null;
    target.btnStatus3 = null;
    target.llPayZhifubao = null;

    // Removing each listener drops its captured reference to the activity, and then the held view
    // is released too.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    llPayBalanceView.setOnClickListener(null);
    llPayBalanceView = null;
    llPayWeixinView.setOnClickListener(null);
    llPayWeixinView = null;
    llPayZhifubaoView.setOnClickListener(null);
    llPayZhifubaoView = null;
  }
}
