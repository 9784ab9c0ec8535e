/*
 * Binds TransactionListActivity's three TextViews, its three trading tabs, the list and its
 * pull-to-refresh container. Taps on the tabs, the back image and three rows go to the activity's
 * onClick. A view that is both a field and a click target is found once and then cast, while the
 * back image and the three rows get only a listener. All seven clickable views are also kept here,
 * so unbind can detach their listeners after nulling the eight activity fields. A second unbind
 * throws.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.LoadMoreListView;

/**
 * Binds TransactionListActivity's 8 view fields and routes clicks on 7 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class TransactionListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and used as the marker that the binding is already unbound.
   */
  private TransactionListActivity target;

  /**
   * References to all seven click targets, including the four that have no activity field, so
   * unbind can reach them.
   */
  private View tvTodayTradingView;

  private View tvWeekTradingView;

  private View tvLastTradingView;

  private View imgBackView;

  private View llLinePointsView;

  private View llOffLinePointsView;

  private View llRecommendLinePointsView;

  @UiThread
  public TransactionListActivity_ViewBinding(TransactionListActivity target) {
    // Searches the window's decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionListActivity_ViewBinding(final TransactionListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted field name if the id is
    // missing or the view has another type.
    target.tvRecommendPointsPt = Utils.findRequiredViewAsType(source, R.id.tv_recommend_points_pt, "field 'tvRecommendPointsPt'", TextView.class);
    target.tvLinePointsPt = Utils.findRequiredViewAsType(source, R.id.tv_line_points_pt, "field 'tvLinePointsPt'", TextView.class);
    target.tvOffLinePointsPt = Utils.findRequiredViewAsType(source, R.id.tv_off_line_points_pt, "field 'tvOffLinePointsPt'", TextView.class);
    // Each trading tab takes one lookup that serves both its field and its listener.
    view = Utils.findRequiredView(source, R.id.tv_today_trading, "field 'tvTodayTrading' and method 'onClick'");
    target.tvTodayTrading = Utils.castView(view, R.id.tv_today_trading, "field 'tvTodayTrading'", TextView.class);
    tvTodayTradingView = view;
    // A second tap that arrives before the main thread re-enables clicks is dropped, so two quick
    // taps on the tabs call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_trading, "field 'tvWeekTrading' and method 'onClick'");
    target.tvWeekTrading = Utils.castView(view, R.id.tv_week_trading, "field 'tvWeekTrading'", TextView.class);
    tvWeekTradingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_trading, "field 'tvLastTrading' and method 'onClick'");
    target.tvLastTrading = Utils.castView(view, R.id.tv_last_trading, "field 'tvLastTrading'", TextView.class);
    tvLastTradingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listView must be a LoadMoreListView and swipeRefreshLayout a PullRefreshLayout; any other
    // type in the layout fails here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    // The back image and the three rows have no fields, so these references exist only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_line_points, "method 'onClick'");
    llLinePointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_off_line_points, "method 'onClick'");
    llOffLinePointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend_line_points, "method 'onClick'");
    llRecommendLinePointsView = view;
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
    TransactionListActivity target = this.target;
    // Guards against a second unbind, since the rest of the method would otherwise reach
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendPointsPt = null;
    target.tvLinePointsPt = null;
    target.tvOffLinePointsPt = null;
    target.tvTodayTrading = null;
    target.tvWeekTrading = null;
    target.tvLastTrading = null;
    target.listView = null;
    target.swipeRefreshLayout = null;

    // Each listener captures target, so clearing it lets the activity be collected even if a view
    // outlives it.
    tvTodayTradingView.setOnClickListener(null);
    tvTodayTradingView = null;
    tvWeekTradingView.setOnClickListener(null);
    tvWeekTradingView = null;
    tvLastTradingView.setOnClickListener(null);
    tvLastTradingView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llLinePointsView.setOnClickListener(null);
    llLinePointsView = null;
    llOffLinePointsView.setOnClickListener(null);
    llOffLinePointsView = null;
    llRecommendLinePointsView.setOnClickListener(null);
    llRecommendLinePointsView = null;
  }
}
