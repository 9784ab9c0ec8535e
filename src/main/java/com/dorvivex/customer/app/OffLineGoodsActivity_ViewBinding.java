/*
 * Connects an OffLineGoodsActivity to its layout. Eight views are found by id and stored in the
 * activity's fields, and four of them (back, share, collect and pay) forward clicks to the
 * activity's onClick(View). The binding keeps its own references to those four in the view_
 * fields. unbind first nulls all eight activity fields, then uses those references to remove each
 * listener; a second unbind throws.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;

public class OffLineGoodsActivity_ViewBinding implements Unbinder {
  private OffLineGoodsActivity target;
  /**
   * Kept only for unbind: they let it detach listeners after the activity's fields are cleared.
   */
  private View view_img_back;
  private View view_img_share;
  private View view_img_collect;
  private View view_btn_Pay;

  @UiThread
  public OffLineGoodsActivity_ViewBinding(OffLineGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineGoodsActivity_ViewBinding(final OffLineGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped and then cast, so the one object can go to the field,
    // to the view_ reference and to the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view_img_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Share and collect both call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view_img_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onClick'");
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    view_img_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlTitle, listView and pullRefresh are stored only; no listener is set on them here.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The id is btn_Pay with an upper-case P and the field is btnPay; the layout and the code must
    // use that exact spelling.
    view = Utils.findRequiredView(source, R.id.btn_Pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_Pay, "field 'btnPay'", Button.class);
    view_btn_Pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineGoodsActivity target = this.target;
    // A null target means unbind already ran, and the exception stops the listener code below from
    // working on references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgShare = null;
    target.imgCollect = null;
    target.rlTitle = null;
    target.btnPay = null;
    target.listView = null;
    target.pullRefresh = null;

    // The listener set on each view holds target, so clearing it releases the activity.
    view_img_back.setOnClickListener(null);
    view_img_back = null;
    view_img_share.setOnClickListener(null);
    view_img_share = null;
    view_img_collect.setOnClickListener(null);
    view_img_collect = null;
    view_btn_Pay.setOnClickListener(null);
    view_btn_Pay = null;
  }
}
