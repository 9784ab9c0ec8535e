/*
 * Fills the fragment's annotated view fields from an inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and casts it, and it fails when a view is
 * missing or has the wrong type. unbind nulls the stored target before clearing the fields, so a
 * second call throws instead of running again.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.xzg.customer.app.R;
import com.dorvivex.customer.widget.ListenedScrollView;

import lecho.lib.hellocharts.view.LineChartView;

public class IntegralTrendFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private IntegralTrendFragment target;

  @UiThread
  public IntegralTrendFragment_ViewBinding(IntegralTrendFragment target, View source) {
    this.target = target;

    target.lineChartViewOffLine = Utils.findRequiredViewAsType(source, R.id.line_chart_view_off_line, "field 'lineChartViewOffLine'", LineChartView.class);
    target.lineChartViewLine = Utils.findRequiredViewAsType(source, R.id.line_chart_view_line, "field 'lineChartViewLine'", LineChartView.class);
    target.lineChartViewRecom = Utils.findRequiredViewAsType(source, R.id.line_chart_view_recom, "field 'lineChartViewRecom'", LineChartView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTrendFragment target = this.target;
    // Calling unbind a second time on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChartViewOffLine = null;
    target.lineChartViewLine = null;
    target.lineChartViewRecom = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
