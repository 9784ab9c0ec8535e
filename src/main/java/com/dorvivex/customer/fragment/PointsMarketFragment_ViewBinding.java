/*
 * Connects a PointsMarketFragment to its inflated layout. The constructor looks up each required
 * view by id in the source view, casts it, and stores it in the fragment's fields. It also
 * attaches debounced click listeners to two container views, and both forward to the fragment's
 * onClick. unbind reverses this by nulling the fragment fields and detaching the listeners. It can
 * run only once per binding, because a second call finds target already null and throws.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.xzg.customer.app.R;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollListview;

import lecho.lib.hellocharts.view.LineChartView;

public class PointsMarketFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null here marks bindings that are
   * already released.
   */
  private PointsMarketFragment target;

  /**
   * The fragment has no fields for these two containers, so they are kept here only so unbind can
   * detach their click listeners.
   */
  private View llPointsTradingView;
  private View llIntegralTrendView;

  @UiThread
  public PointsMarketFragment_ViewBinding(final PointsMarketFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given field description, if the id is absent from
    // source or the view is not of the given class. A layout mismatch therefore fails here rather
    // than as a later null dereference.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
        ListenedScrollView.class);
    target.tvMarkUp = Utils.findRequiredViewAsType(source, R.id.tv_mark_up, "field 'tvMarkUp'", TextView.class);
    target.tvPriceRise = Utils.findRequiredViewAsType(source, R.id.tv_price_rise, "field 'tvPriceRise'", TextView.class);
    target.tvTodayPrice = Utils.findRequiredViewAsType(source, R.id.tv_today_price, "field 'tvTodayPrice'", TextView.class);
    target.tvYesterdayPrice = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_price, "field 'tvYesterdayPrice'", TextView.class);
    target.tvDailyVolume = Utils.findRequiredViewAsType(source, R.id.tv_daily_volume, "field 'tvDailyVolume'", TextView.class);
    target.tvDailyTurnover = Utils.findRequiredViewAsType(source, R.id.tv_daily_turnover, "field 'tvDailyTurnover'", TextView.class);
    target.pointsTradingNewListView = Utils.findRequiredViewAsType(source, R.id.lv_points_trading_new,
        "field 'pointsTradingNewListView'", NoScrollListview.class);
    target.pointsTradingRecommendListView = Utils.findRequiredViewAsType(source, R.id.lv_points_trading_recommend,
        "field 'pointsTradingRecommendListView'", NoScrollListview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
        PullRefreshLayout.class);
    target.pullToRefreshLoadProgress = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_load_progress,
        "field 'pullToRefreshLoadProgress'", ProgressBar.class);
    target.pullToRefreshLoadmoreText = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_loadmore_text,
        "field 'pullToRefreshLoadmoreText'", TextView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'",
        LineChartView.class);
    target.tvMarkUpLb = Utils.findRequiredViewAsType(source, R.id.tv_mark_up_lb, "field 'tvMarkUpLb'", TextView.class);
    target.tvPriceRiseLb = Utils.findRequiredViewAsType(source, R.id.tv_price_rise_lb, "field 'tvPriceRiseLb'", TextView.class);
    // The quoted text names the bound method, so a missing id produces an error that points at
    // onClick rather than at a field.
    View view = Utils.findRequiredView(source, R.id.ll_points_trading, "method 'onClick'");
    llPointsTradingView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled, so a burst of rapid taps produces a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both containers forward to the same onClick, so the passed view is the only thing that
        // tells the two apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral_trend, "method 'onClick'");
    llIntegralTrendView = view;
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
    PointsMarketFragment target = this.target;
    // Without this guard a second unbind would silently re-null fields; with it, the second call
    // fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so this binding stops referencing the fragment even
    // if a later step throws.
    this.target = null;

    target.scrollView = null;
    target.tvMarkUp = null;
    target.tvPriceRise = null;
    target.tvTodayPrice = null;
    target.tvYesterdayPrice = null;
    target.tvDailyVolume = null;
    target.tvDailyTurnover = null;
    target.pointsTradingNewListView = null;
    target.pointsTradingRecommendListView = null;
    target.refreshLayout = null;
    target.pullToRefreshLoadProgress = null;
    target.pullToRefreshLoadmoreText = null;
    target.lineChartView = null;
    target.tvMarkUpLb = null;
    target.tvPriceRiseLb = null;

    // The anonymous listeners capture target, so removing them keeps these views from holding the
    // fragment after unbind.
    llPointsTradingView.setOnClickListener(null);
    llPointsTradingView = null;
    llIntegralTrendView.setOnClickListener(null);
    llIntegralTrendView = null;
  }
}
