/*
 * Connects a LineCategoryActivity to its layout. Ten views are looked up by id and written into
 * the activity's fields, and three of them also forward clicks to the activity's onClick(View).
 * The order of the lookups has no effect on the result, since each one reads the same source tree
 * on its own. unbind undoes the work in two stages: it clears the activity's fields, then detaches
 * the listeners through the views it kept itself.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.NoScrollGridView;

/**
 * Binds LineCategoryActivity's views and routes the clicks on img_back, ll_all_goods,
 * ll_shop_more to onClick.
 */
public class LineCategoryActivity_ViewBinding implements Unbinder {
  private LineCategoryActivity target;

  /**
   * These three hold the clicked views apart from the activity's fields, so unbind can still reach
   * them after those fields are set to null.
   */
  private View imgBackView;
  private View llAllGoodsView;
  private View llShopMoreView;

  @UiThread
  public LineCategoryActivity_ViewBinding(LineCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineCategoryActivity_ViewBinding(final LineCategoryActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The message names both the field and the method, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_shop_more, "field 'llShopMore' and method 'onClick'");
    target.llShopMore = Utils.castView(view, R.id.ll_shop_more, "field 'llShopMore'", LinearLayout.class);
    llShopMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_goods, "field 'llAllGoods' and method 'onClick'");
    target.llAllGoods = Utils.castView(view, R.id.ll_all_goods, "field 'llAllGoods'", LinearLayout.class);
    llAllGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, the two grids and the scroll view are only stored; any listeners on them must be
    // set by the activity.
    target.categoryListView = Utils.findRequiredViewAsType(source, R.id.category_list_view, "field 'categoryListView'", ListView.class);
    // Both grids are cast to NoScrollGridView, so the layout must declare that class for these ids
    // or the lookup throws.
    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'categoryGridView'", NoScrollGridView.class);
    target.recommendShopGridView = Utils.findRequiredViewAsType(source, R.id.recommend_shop_grid_view, "field 'recommendShopGridView'", NoScrollGridView.class);
    // The scrollView id must hold the app's ListenedScrollView, not a plain ScrollView, for this
    // cast to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
    target.pullToRefreshLoadProgress = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_load_progress, "field 'pullToRefreshLoadProgress'", ProgressBar.class);
    target.pullToRefreshLoadmoreText = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_loadmore_text, "field 'pullToRefreshLoadmoreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineCategoryActivity target = this.target;
    // Once target is null, the binding already counts as unbound, while the local still lets the
    // rest of the method clear the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llShopMore = null;
    target.llAllGoods = null;
    target.imgBack = null;
    target.categoryListView = null;
    target.categoryGridView = null;
    target.recommendShopGridView = null;
    target.scrollView = null;
    target.pullToRefreshLoadProgress = null;
    target.pullToRefreshLoadmoreText = null;

    // Listeners are removed in a different order from the one the constructor set them in; each
    // removal is independent, so the order has no effect.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llAllGoodsView.setOnClickListener(null);
    llAllGoodsView = null;
    llShopMoreView.setOnClickListener(null);
    llShopMoreView = null;
  }
}
