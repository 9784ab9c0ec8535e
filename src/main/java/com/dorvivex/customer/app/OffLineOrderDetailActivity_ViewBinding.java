/*
 * Looks up the order-detail screen's views under a root view and stores each one in a field of
 * OffLineOrderDetailActivity. Six of those views get debounced click listeners, and each listener
 * forwards to the activity's single onClick(View). The binding keeps the activity and the
 * clickable views in its own fields. unbind later uses them to null the activity's fields and
 * remove the listeners. The constructor must run after the layout is inflated, and unbind must run
 * at most once.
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

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.NoScrollListview;
import com.dorvivex.customer.widget.RatingBar;

/**
 * Binds OffLineOrderDetailActivity's views and routes the clicks on img_back, btn_pay,
 * btn_to_goods, ll_comment, hd_phone, btn_evaluate to onClick.
 */
public class OffLineOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. unbind nulls this field before anything else, so a second
   * call finds null and throws IllegalStateException instead of clearing twice.
   */
  private OffLineOrderDetailActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener again.
   */
  private View imgBackView;
  private View btnPayView;
  private View btnToGoodsView;
  private View llCommentView;
  /**
   * hd_phone gets no field on the activity, so this is the only reference the binding keeps to
   * that view.
   */
  private View hdPhoneView;
  private View btnEvaluateView;

  @UiThread
  public OffLineOrderDetailActivity_ViewBinding(OffLineOrderDetailActivity target) {
    // Searches from the window's decor view, so this form only works once setContentView has run.
    // Otherwise every required lookup fails and throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineOrderDetailActivity_ViewBinding(final OffLineOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and castView in two steps, not findRequiredViewAsType, because the
    // same View is both stored on the activity and given a listener. castView throws if the
    // img_back view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // A DebouncingOnClickListener passes the first tap and ignores further taps on any debounced
    // view until the main thread re-enables clicks. A quick double tap therefore calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same onClick, so it can only tell them apart from the
        // View passed in as p0.
        target.onClick(p0);
      }
    });
    // Views from here on that are bound with findRequiredViewAsType only get a field and no
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'imgGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    // btn_to_goods is cast to LinearLayout, not Button. If the layout changes its type, the
    // castView call throws when the screen opens.
    view = Utils.findRequiredView(source, R.id.btn_to_goods, "field 'btnToGoods' and method 'onClick'");
    target.btnToGoods = Utils.castView(view, R.id.btn_to_goods, "field 'btnToGoods'", LinearLayout.class);
    btnToGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_money, "field 'tvOrderPayMoney'", TextView.class);
    target.tvOrderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tvOrderTotalMoney'", TextView.class);
    target.tvOrderXfb = Utils.findRequiredViewAsType(source, R.id.tv_order_xfb, "field 'tvOrderXfb'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'onClick'");
    target.btnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
    btnEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hdShopName = Utils.findRequiredViewAsType(source, R.id.hd_shop_name, "field 'hdShopName'", TextView.class);
    target.hdShopAddr = Utils.findRequiredViewAsType(source, R.id.hd_shop_addr, "field 'hdShopAddr'", TextView.class);
    target.hdShopDistance = Utils.findRequiredViewAsType(source, R.id.hd_shop_distance, "field 'hdShopDistance'", TextView.class);
    target.noScrollListView = Utils.findRequiredViewAsType(source, R.id.noScrollListView, "field 'noScrollListView'", NoScrollListview.class);
    target.llCodeGroup = Utils.findRequiredViewAsType(source, R.id.ll_code_group, "field 'llCodeGroup'", LinearLayout.class);
    target.tvCommentState = Utils.findRequiredViewAsType(source, R.id.tv_comment_state, "field 'tvCommentState'", TextView.class);
    // The description names only the method, so this view is looked up for its click and is never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.hd_phone, "method 'onClick'");
    hdPhoneView = view;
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
    // Copies the target into a local first, so the fields below can still be cleared after
    // this.target has been set to null.
    OffLineOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to views after unbind. Code in the
    // activity that runs later must not assume they are still set.
    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.swipeRefreshLayout = null;
    target.imgGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsMoney = null;
    target.ratingbar = null;
    target.btnToGoods = null;
    target.tvOrderPayType = null;
    target.tvOrderCode = null;
    target.tvOrderPhone = null;
    target.tvOrderNum = null;
    target.tvOrderPayMoney = null;
    target.tvOrderTotalMoney = null;
    target.tvOrderXfb = null;
    target.tvOrderTime = null;
    target.btnPay = null;
    target.llComment = null;
    target.btnEvaluate = null;
    target.hdShopName = null;
    target.hdShopAddr = null;
    target.hdShopDistance = null;
    target.noScrollListView = null;
    target.llCodeGroup = null;
    target.tvCommentState = null;

    // Removing each listener drops the anonymous listener's reference to the target. The view
    // field is then nulled, so the binding no longer holds the view either.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnToGoodsView.setOnClickListener(null);
    btnToGoodsView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    hdPhoneView.setOnClickListener(null);
    hdPhoneView = null;
    btnEvaluateView.setOnClickListener(null);
    btnEvaluateView = null;
  }
}
