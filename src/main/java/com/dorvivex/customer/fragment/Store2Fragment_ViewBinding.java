/*
 * Binds views from Store2Fragment's layout to its fields and later clears them. The constructor
 * looks up thirteen ids in the given root view and assigns each cast view to the matching target
 * field. Utils.findRequiredViewAsType throws an exception naming the field if a view is missing or
 * of another type. unbind sets the same fields back to null and can succeed once.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.xzg.customer.app.R;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;

public class Store2Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private Store2Fragment target;

  @UiThread
  public Store2Fragment_ViewBinding(Store2Fragment target, View source) {
    this.target = target;

    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", PullRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tv_seek, "field 'tvSeek'", TextView.class);
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.img_news, "field 'imgNews'", ImageView.class);
    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'categoryGridView'", NoScrollGridView.class);
    target.shopGridView = Utils.findRequiredViewAsType(source, R.id.shop_grid_view, "field 'shopGridView'", NoScrollGridView.class);
    target.specialGridview = Utils.findRequiredViewAsType(source, R.id.special_grid_view, "field 'specialGridview'", NoScrollGridView.class);
    target.boutiqueGridview = Utils.findRequiredViewAsType(source, R.id.boutique_grid_view, "field 'boutiqueGridview'", NoScrollGridView.class);
    target.rlTitleSeek = Utils.findRequiredViewAsType(source, R.id.rl_title_seek, "field 'rlTitleSeek'", RelativeLayout.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'imgCategory'", ImageView.class);
    target.pullToRefreshLoadProgress = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_load_progress, "field 'pullToRefreshLoadProgress'", ProgressBar.class);
    target.pullToRefreshLoadmoreText = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_loadmore_text, "field 'pullToRefreshLoadmoreText'", TextView.class);
    target.imgPointsMarketLine = Utils.findRequiredViewAsType(source, R.id.img_points_market_line, "field 'imgPointsMarketLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Store2Fragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding keeps no reference to the fragment after unbind.
    this.target = null;

    // Dropping the view references keeps the fragment from holding its old view hierarchy after
    // unbind.
    target.pullRefresh = null;
    target.scrollView = null;
    target.tvSeek = null;
    target.imgNews = null;
    target.categoryGridView = null;
    target.shopGridView = null;
    target.specialGridview = null;
    target.boutiqueGridview = null;
    target.rlTitleSeek = null;
    target.imgCategory = null;
    target.pullToRefreshLoadProgress = null;
    target.pullToRefreshLoadmoreText = null;
    target.imgPointsMarketLine = null;
  }
}
