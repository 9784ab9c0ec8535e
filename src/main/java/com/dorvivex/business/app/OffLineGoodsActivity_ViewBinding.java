/*
 * Connects an OffLineGoodsActivity to its views. A constructor looks up eight required views by id
 * and stores them in the activity's fields. It also gives four of them a debounced listener that
 * passes the tapped view to one handler, which can tell the views apart by id. unbind may run
 * once: it nulls the fields and detaches the listeners, and a second call throws.
 */
package com.dorvivex.business.app;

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

/**
 * Binds the goods screen's fields from the decor view; the four title-bar and pay views all call
 * onClick with the tapped view.
 */
public class OffLineGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; that is how a repeated unbind is detected.
   */
  private OffLineGoodsActivity target;

  /**
   * This and the next three fields keep the back, collect, share and pay views only so unbind can
   * remove their listeners.
   */
  private View view2131493111;

  private View view2131493112;

  private View view2131493113;

  private View view2131493114;

  @UiThread
  public OffLineGoodsActivity_ViewBinding(OffLineGoodsActivity target) {
    // Looks in the whole window, so the content view must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineGoodsActivity_ViewBinding(final OffLineGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view has another type, naming the field in the message.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", PullRefreshLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Looked up once and used for both the field and the listener, since this view carries both
    // bindings.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131493111 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners. After a click
    // it ignores further clicks until a reset posted to the main thread has run, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onClick'");
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    view2131493112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view2131493113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131493114 = view;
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
    OffLineGoodsActivity target = this.target;
    // A second call throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    target.pullRefresh = null;
    target.rlTitle = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.imgCollect = null;
    target.imgShare = null;
    target.listView = null;
    target.btnPay = null;

    // Each listener captured the activity as target, so the listeners are removed along with the
    // fields.
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493112.setOnClickListener(null);
    view2131493112 = null;
    view2131493113.setOnClickListener(null);
    view2131493113 = null;
    view2131493114.setOnClickListener(null);
    view2131493114 = null;
  }
}
