/*
 * Looks up IntegralOrderDetailActivity's order-detail views in a view tree and assigns them to its
 * fields, with no click handling at all. The class therefore keeps no view references of its own,
 * only the activity. unbind nulls the same fields in the same order and marks the binding cleared.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;

/**
 * Binds IntegralOrderDetailActivity's 13 view fields. unbind clears them, and calling it twice
 * throws.
 */
public class IntegralOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The sole state; null means unbind has already run.
   */
  private IntegralOrderDetailActivity target;

  @UiThread
  public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target) {
    // Resolves ids from the window's decor view, so the layout must be inflated beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralOrderDetailActivity_ViewBinding(IntegralOrderDetailActivity target, View source) {
    // target needs no final here because no anonymous listener captures it.
    this.target = target;

    // imgBack is only a field here; this binding attaches no click listener to it.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgPointsType = Utils.findRequiredViewAsType(source, R.id.img_points_type, "field 'imgPointsType'", ImageView.class);
    target.tvPointsType = Utils.findRequiredViewAsType(source, R.id.tv_points_type, "field 'tvPointsType'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tvReleaseTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The refresh container is the com.baoyz PullRefreshLayout; a different view class at
    // refreshLayout fails the cast with the field name in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNickNameLb = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_lb, "field 'tvNickNameLb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralOrderDetailActivity target = this.target;
    // Throws on a repeat call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds the views after unbind; reading them
    // afterwards yields null.
    target.imgBack = null;
    target.imgPointsType = null;
    target.tvPointsType = null;
    target.tvOrderCode = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvUnitPrice = null;
    target.tvReleaseTime = null;
    target.tvFinishTime = null;
    target.tvTitle = null;
    target.refreshLayout = null;
    target.tvNickName = null;
    target.tvNickNameLb = null;
  }
}
