/*
 * Binds SpecialListActivity's views by resource id and casts each to its field type. Any missing
 * or mistyped view fails binding with an exception. The back arrow and the header image both route
 * clicks to the activity's onClick through a debouncing listener. unbind nulls every field and
 * detaches those two listeners.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;

public class SpecialListActivity_ViewBinding implements Unbinder {
  private SpecialListActivity target;

  /**
   * Keeps the back-arrow view so unbind can remove its click listener.
   */
  private View view2131558534;

  /**
   * Keeps the header-image view for the same reason.
   */
  private View view2131558854;

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target) {
    // Uses the activity window's decor view as the root that all ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialListActivity_ViewBinding(final SpecialListActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and reused both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131558534 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_touch, "field 'iv_touch' and method 'onClick'");
    target.iv_touch = Utils.castView(view, R.id.iv_touch, "field 'iv_touch'", ImageView.class);
    view2131558854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mtitle = Utils.findRequiredViewAsType(source, R.id.tv_mtitle, "field 'tv_mtitle'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
    target.boutique_grid_view = Utils.findRequiredViewAsType(source, R.id.boutique_grid_view, "field 'boutique_grid_view'", NoScrollGridView.class);
    target.pull_refresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'pull_refresh'", PullRefreshLayout.class);
    target.ll_top_view = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
    target.pullToRefreshLoadProgress = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_load_progress, "field 'pullToRefreshLoadProgress'", ProgressBar.class);
    target.pullToRefreshLoadmoreText = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_loadmore_text, "field 'pullToRefreshLoadmoreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.iv_title = null;
    target.iv_touch = null;
    target.tv_mtitle = null;
    target.tv_subtitle = null;
    target.scrollView = null;
    target.boutique_grid_view = null;
    target.pull_refresh = null;
    target.ll_top_view = null;
    target.pullToRefreshLoadProgress = null;
    target.pullToRefreshLoadmoreText = null;

    // Detaching the listeners drops their references to the activity.
    view2131558534.setOnClickListener(null);
    view2131558534 = null;
    view2131558854.setOnClickListener(null);
    view2131558854 = null;
  }
}
