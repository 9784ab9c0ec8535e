/*
 * Robolectric tests that drive the mall screens against the test server: each test may first
 * change the server's data with control("POST", "/stub/set?path=...") and then opens a screen with
 * open or follow, so the screen's first load sees the change. The private helpers tap list items,
 * bind RecyclerView items afresh to read their texts, and build the Callable conditions that
 * waitFor polls until a list reaches a count or an exact order of names. Paging is reached by
 * scrolling a ScrollView to its bottom or by calling a RecyclerView's scroll listeners directly.
 * Results are checked through started intents, toasts, on-screen texts and the server data read
 * back with store.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dorvivex.customer.app.AllCategoryActivity;
import com.dorvivex.customer.app.ClassifyListActivity;
import com.dorvivex.customer.app.GoodsOrderPreActivity;
import com.dorvivex.customer.app.LineCategoryActivity;
import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.SearchActivity;
import com.dorvivex.customer.app.SpecialListActivity;
import com.dorvivex.customer.app.StoreClassifyListActivity;
import com.dorvivex.customer.app.StoreCommentListActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.app.StoreInfoActivity;
import com.dorvivex.customer.app.StoreRecommendActivity;
import com.dorvivex.customer.bean.GoodsOptionBean;
import com.dorvivex.customer.bean.LineGoods;
import com.dorvivex.customer.tools.ACache;
import com.dorvivex.customer.utils.FootmarkUtils;
import com.lovejjfg.flowlayout_lib.NormalFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online mall tab, its lists, shops and the goods page. */
public class MallTest extends CustomerTest {

    // ---------------------------------------------------------------- steps

    /** Taps the item at position of a list or grid, as a finger on its row would. */
    private static void tapItem(AdapterView<?> view, int position) {
        // getView with a null convertView builds a fresh row view to pass as the clicked view.
        // Idling the main looper then runs whatever the item listener posted, such as a
        // startActivity, before the caller checks started(...).
        view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getAdapter().getItemId(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of each item a recycler view's adapter shows, bound afresh. */
    @SuppressWarnings("unchecked")
    private static List<List<String>> items(RecyclerView rv) {
        // Each position is bound through item() rather than read from the laid-out children, so
        // items outside the visible area are included too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(texts(item(rv, i)));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static View item(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // A new holder of the position's own view type is created and bound, so a no-data row or a
        // different layout gets its right view. Clicking the returned itemView fires the click
        // listeners the adapter set while binding.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first text of each item: the goods' or shop's name. */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (List<String> texts : items(rv)) {
            // An item with no text still adds "" so the list's indexes stay aligned with the
            // adapter's positions.
            out.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return out;
    }

    private static List<String> names(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // This is the AdapterView counterpart of names(RecyclerView): each position's view is
            // built fresh and its first text is taken.
            List<String> t = texts(grid.getAdapter().getView(i, null, (ViewGroup) grid));
            out.add(t.isEmpty() ? "" : t.get(0));
        }
        return out;
    }

    private static Callable<Boolean> shows(final RecyclerView rv, final String... names) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The names must match in both count and order, so a sort check fails until the
                // list is reordered. A null adapter gives false, so waitFor keeps polling until
                // the screen has set its adapter.
                return rv.getAdapter() != null && names(rv).equals(java.util.Arrays.asList(names));
            }
        };
    }

    private static Callable<Boolean> itemCount(final RecyclerView rv, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Like shows, this stays false until an adapter is set, so waiting starts safely
                // before the first load.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
            }
        };
    }

    private static Callable<Boolean> itemCount(final AdapterView<?> grid, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // This is the count check for list and grid views. It uses getCount because an
                // AdapterView's adapter has no getItemCount.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == n;
            }
        };
    }

    /** Scrolls a recycler view to its last item and lets it come to rest there, as a fling would. */
    @SuppressWarnings("unchecked")
    private static void scrollToEnd(RecyclerView rv) throws Exception {
        // Only the position moves here, so the listeners that react when scrolling stops are
        // called by hand below.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Listeners added with addOnScrollListener sit in the list field mScrollListeners. The one
        // set with setOnScrollListener sits in the single field mScrollListener. Both are read by
        // reflection so every registered listener is reached. getDeclaredField throws
        // NoSuchFieldException if the RecyclerView class in use lacks either field.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        Field one = RecyclerView.class.getDeclaredField("mScrollListener");
        one.setAccessible(true);
        List<RecyclerView.OnScrollListener> listeners = new ArrayList<>();
        // Either field is null when no listener was registered that way, so each one is checked
        // before it is added.
        if (f.get(rv) != null) {
            listeners.addAll((List<RecyclerView.OnScrollListener>) f.get(rv));
        }
        if (one.get(rv) != null) {
            listeners.add((RecyclerView.OnScrollListener) one.get(rv));
        }
        for (RecyclerView.OnScrollListener l : listeners) {
            // onScrolled comes first and the idle state second, the order a real fling ends in. A
            // listener that loads the next page when scrolling stops at the last item therefore
            // sees the new position.
            l.onScrolled(rv, 0, 0);
            l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
        // This idle lets the posted page request's result reach the adapter before the caller
        // starts waiting on the item count.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void scrollToBottom(final ScrollView scroll) {
        // ScrollView clamps the requested y to its largest scroll offset, so 100000 means "the
        // bottom" for any content height.
        scroll.scrollTo(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive screens. A null means nothing was started since the last check, and the
        // assertion then fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        return next;
    }

    private static String store(String path) throws Exception {
        // This reads the server's current data at a dotted path such as "carts.1.count" or
        // "favorites" and returns the raw response text. Tests match substrings of that JSON.
        return control("GET", "/stub/get?path=" + path, null);
    }

    /** The mall tab of the main screen, loaded. */
    private static MainActivity mall() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Ten boutique goods is the first page, so mall() returns only after the tab's first load
        // has landed.
        waitFor("the boutique goods", itemCount((GridView) main.findViewById(R.id.boutique_grid_view), 10));
        return main;
    }

    /** The goods page of goods id, opened from the mall tab's boutique goods at that position. */
    private static StoreDetailsActivity goodsPage(int boutiquePosition, String name) throws Exception {
        MainActivity main = mall();
        // The boutique grid is in the server's default order: position 0 opens 智能手机X1 (id 1001)
        // and position 1 opens 蓝牙耳机 (id 1002), as the tests below rely on.
        tapItem((GridView) main.findViewById(R.id.boutique_grid_view), boutiquePosition);
        StoreDetailsActivity details = follow(main, StoreDetailsActivity.class);
        waitForText(details, name);
        return details;
    }

    /** Taps the chip of that spec row and item in the specs pop-up. */
    private static void chip(int row, int item) {
        // The spec row's view is built fresh from the pop-up's list adapter, and its flow layout
        // holds one chip per option value. Unlike popupClick, this does not idle the looper, so
        // callers follow with a popupClick or read the pop-up directly.
        ListView specs = (ListView) popup().getContentView().findViewById(R.id.pop_listview);
        View rowView = specs.getAdapter().getView(row, null, specs);
        NormalFlowLayout flow = (NormalFlowLayout) rowView.findViewById(R.id.flowLayout);
        flow.getChildAt(item).performClick();
    }

    private static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the specs pop-up once the specs are in. */
    private static void openSpecs(final StoreDetailsActivity details, int button) throws Exception {
        // A non-null btn_good_confirm in the first fragment is taken as the sign that the specs
        // pop-up has been built. Clicking the cart or buy button before that would show no pop-up,
        // and the assertion below would fail.
        waitFor("the specs", new Callable<Boolean>() {
            public Boolean call() {
                View confirm = details.findViewById(R.id.btn_shopping_cart);
                return confirm != null && popupReady(details);
            }
        });
        click(details, button);
        assertTrue(popup() != null && popup().isShowing());
    }

    private static boolean popupReady(StoreDetailsActivity details) {
        try {
            // The field is private to VerticalFragmentOne, the fragment in container R.id.first,
            // so it is read by reflection. Checked reflection errors are rethrown unchecked
            // because call() in openSpecs declares no exceptions.
            Field f = com.dorvivex.customer.fragment.VerticalFragmentOne.class.getDeclaredField("btn_good_confirm");
            f.setAccessible(true);
            Object fragment = details.getSupportFragmentManager().findFragmentById(R.id.first);
            return f.get(fragment) != null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- online mall tab

    @Test
    public void mallTabShowsItsSectionsPagesAndRefreshes() throws Exception {
        MainActivity main = mall();
        GridView categories = (GridView) main.findViewById(R.id.category_grid_view);
        // There are seven categories followed by a last entry that opens the category browser,
        // which is tapped at position 7 further down.
        assertEquals(java.util.Arrays.asList("数码", "服饰", "食品", "家居", "美妆", "手机", "女装", "全部分类"), names(categories));
        waitForText(main, "数码旗舰店");
        waitForText(main, "数码狂欢");
        GridView boutique = (GridView) main.findViewById(R.id.boutique_grid_view);
        assertEquals("加载更多", text(main, R.id.pull_to_refresh_loadmore_text));

        // Reaching the bottom loads page two, which holds the eleventh and last boutique item. The
        // footer label then switches from the load-more text to the all-loaded text.
        scrollToBottom((ScrollView) main.findViewById(R.id.scrollView));
        waitFor("the second page", itemCount(boutique, 11));
        assertEquals("丝绒口红", names(boutique).get(10));
        assertEquals("全部加载完", text(main, R.id.pull_to_refresh_loadmore_text));

        // A pull-to-refresh goes back to page one, so the grid shrinks from 11 to 10 and the first
        // item is 智能手机X1 again.
        pull((SwipeRefreshLayout) main.findViewById(R.id.pull_refresh));
        waitFor("the first page again", itemCount(boutique, 10));
        assertEquals("智能手机X1", names(boutique).get(0));
        waitFor("the spinner to stop", new Callable<Boolean>() {
            public Boolean call() {
                return !((SwipeRefreshLayout) main.findViewById(R.id.pull_refresh)).isRefreshing();
            }
        });

        // The banner: ad 2 of 3 (page 2 after the wrapped last ad) opens its goods.
        final Object banner = main.getFragmentManager().findFragmentById(R.id.cycle_viewpager_content1);
        // imageViews is private to the banner fragment's class, so it is read by reflection. Five
        // entries means the three ads plus a wrapped copy at each end.
        final Field ads = banner.getClass().getDeclaredField("imageViews");
        ads.setAccessible(true);
        waitFor("the ads", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((List<?>) ads.get(banner)).size() == 5;
            }
        });
        ((View) ((List<?>) ads.get(banner)).get(2)).performClick();
        // The second ad points at goods 1001, so it opens the goods page with that id as a long
        // extra.
        Intent ad = started(main);
        assertEquals(StoreDetailsActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1001L, ad.getLongExtra("id", 0));

        // Position 6 is a sub-category entry, so its intent carries both the parent id (2) and the
        // sub-category id (202).
        tapItem(categories, 6);
        Intent women = started(main);
        assertEquals(StoreClassifyListActivity.class.getName(), women.getComponent().getClassName());
        assertEquals(2L, women.getLongExtra("categoryId", 0));
        assertEquals(202L, women.getLongExtra("categoryTwoId", 0));
        tapItem(categories, 7);
        assertEquals(LineCategoryActivity.class.getName(), started(main).getComponent().getClassName());
        // Tapping the first recommended shop passes shopId 1 to the shop screen.
        tapItem((GridView) main.findViewById(R.id.shop_grid_view), 0);
        assertEquals(1L, started(main).getLongExtra("shopId", 0));
    }

    // ---------------------------------------------------------------- online goods list

    @Test
    public void goodsListOfACategorySortsAndSwitchesBetweenGridAndList() throws Exception {
        MainActivity main = mall();
        tapItem((GridView) main.findViewById(R.id.category_grid_view), 0);
        StoreClassifyListActivity list = follow(main, StoreClassifyListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list);
        // The default order is newest first, and the list starts in grid mode.
        waitFor("the 数码 goods, newest first", shows(rv, "轻薄笔记本", "蓝牙耳机", "智能手机X1"));
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);

        // ll_nearby sorts by sales and flips the direction on each tap: 蓝牙耳机, 智能手机X1, 轻薄笔记本 is
        // most sold first, and the second tap reverses it. ll_sort does the same by price: the
        // first tap puts 轻薄笔记本 first, the second puts 蓝牙耳机 first. ll_all goes back to newest
        // first.
        click(list, R.id.ll_nearby);
        waitFor("most sold first", shows(rv, "蓝牙耳机", "智能手机X1", "轻薄笔记本"));
        click(list, R.id.ll_nearby);
        waitFor("least sold first", shows(rv, "轻薄笔记本", "智能手机X1", "蓝牙耳机"));
        click(list, R.id.ll_sort);
        waitFor("dearest first", shows(rv, "轻薄笔记本", "智能手机X1", "蓝牙耳机"));
        click(list, R.id.ll_sort);
        waitFor("cheapest first", shows(rv, "蓝牙耳机", "智能手机X1", "轻薄笔记本"));
        click(list, R.id.ll_all);
        waitFor("newest first", shows(rv, "轻薄笔记本", "蓝牙耳机", "智能手机X1"));

        // img_type switches to a plain linear list. The items keep their order, so position 1 is
        // 蓝牙耳机 and opens goods id 1002.
        click(list, R.id.img_type);
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(items(rv).get(0).toString(), items(rv).get(0).contains("轻薄笔记本"));
        item(rv, 1).performClick();
        Intent goods = started(list);
        assertEquals(StoreDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1002L, goods.getLongExtra("id", 0));
    }

    @Test
    public void keywordSearchListsPagesAndSaysWhenNothingMatches() throws Exception {
        MainActivity main = mall();
        click(main, R.id.tv_seek);
        SearchActivity search = follow(main, SearchActivity.class);
        // A keyword matching no goods still opens the list screen, which then shows a single
        // no-data row. shows() reads that row's first text as its name.
        type(search, R.id.et_search, "无此商品");
        click(search, R.id.ll_img_search);
        StoreClassifyListActivity none = follow(search, StoreClassifyListActivity.class);
        RecyclerView empty = (RecyclerView) none.findViewById(R.id.list);
        waitFor("the no-data row", shows(empty, "暂无数据"));

        // No keyword and no category: all 12 goods, 10 to a page.
        StoreClassifyListActivity all = open(StoreClassifyListActivity.class, new Intent().putExtra("name", ""));
        RecyclerView rv = (RecyclerView) all.findViewById(R.id.list);
        waitFor("the first page", itemCount(rv, 10));
        scrollToEnd(rv);
        waitFor("the second page", itemCount(rv, 12));
        // Under newest first, 智能手机X1 is the oldest and so comes last, at index 11.
        assertEquals("智能手机X1", names(rv).get(11));
    }

    // ---------------------------------------------------------------- all categories

    @Test
    public void allCategoriesOpenTheListOfTheTappedSubCategory() throws Exception {
        // The type extra picks the category set: 2 gives the online categories, 1 the offline ones
        // used further down.
        AllCategoryActivity online = open(AllCategoryActivity.class, new Intent().putExtra("type", 2));
        ListView rows = (ListView) online.findViewById(R.id.all_listview);
        waitFor("the online categories", rowCount(rows, 5));
        assertEquals(java.util.Arrays.asList("数码"), rows(rows).get(0));
        // Each category row holds a grid of its sub-categories. The row view is built fresh, and
        // tapping its grid item reaches the listener the adapter set while building it.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(java.util.Arrays.asList("手机", "电脑", "耳机"), names((GridView) row.findViewById(R.id.wv_grid)));
        tapItem((GridView) row.findViewById(R.id.wv_grid), 2);
        // Picking a sub-category finishes the category screen and opens the list filtered to that
        // sub-category, here 耳机, whose only goods is 蓝牙耳机.
        assertTrue(online.isFinishing());
        StoreClassifyListActivity list = follow(online, StoreClassifyListActivity.class);
        waitFor("the 耳机 goods", shows((RecyclerView) list.findViewById(R.id.list), "蓝牙耳机"));

        AllCategoryActivity offline = open(AllCategoryActivity.class, new Intent().putExtra("type", 1));
        ListView offRows = (ListView) offline.findViewById(R.id.all_listview);
        // The offline category count is not fixed by this test, so it only waits for any row.
        waitFor("the offline categories", new Callable<Boolean>() {
            public Boolean call() {
                return offRows.getAdapter() != null && offRows.getAdapter().getCount() > 0;
            }
        });
        View offRow = offRows.getAdapter().getView(0, null, offRows);
        tapItem((GridView) offRow.findViewById(R.id.wv_grid), 0);
        Intent shops = started(offline);
        assertEquals(ClassifyListActivity.class.getName(), shops.getComponent().getClassName());
        // The offline path opens the shop list rather than the goods list, and its ids are read as
        // int extras.
        assertTrue(shops.getIntExtra("categoryId", 0) > 0 && shops.getIntExtra("categoryTwoId", 0) > 0);
    }

    // ---------------------------------------------------------------- category browser

    @Test
    public void categoryBrowserSelectsOnTheLeftAndListsTheCategoryShops() throws Exception {
        MainActivity main = mall();
        click(main, R.id.img_category);
        LineCategoryActivity browser = follow(main, LineCategoryActivity.class);
        ListView left = (ListView) browser.findViewById(R.id.category_list_view);
        GridView subs = (GridView) browser.findViewById(R.id.category_grid_view);
        GridView shops = (GridView) browser.findViewById(R.id.recommend_shop_grid_view);
        // The browser selects the first category (数码) on opening and loads its single shop and its
        // three sub-categories. One shop fits a page, so the footer already reads all loaded.
        waitFor("the categories", itemCount(left, 5));
        waitFor("the 数码 shops", itemCount(shops, 1));
        assertEquals(java.util.Arrays.asList("手机", "电脑", "耳机"), names(subs));
        assertEquals("全部加载完", text(browser, R.id.pull_to_refresh_loadmore_text));

        // Selecting 食品 on the left reloads both the shop grid and the sub-category grid for it.
        tapItem(left, 2);
        waitFor("the 食品 shops", itemCount(shops, 2));
        assertEquals(java.util.Arrays.asList("全球美食汇", "美妆小铺"), names(shops));
        assertEquals(java.util.Arrays.asList("零食", "茶叶"), names(subs));

        // Sub-category 茶叶 at position 1 opens the goods list with categoryId 3 and categoryTwoId
        // 302. Shop position 1, 美妆小铺, opens shopId 5.
        tapItem(subs, 1);
        Intent tea = started(browser);
        assertEquals(3L, tea.getLongExtra("categoryId", 0));
        assertEquals(302L, tea.getLongExtra("categoryTwoId", 0));
        tapItem(shops, 1);
        assertEquals(5L, started(browser).getLongExtra("shopId", 0));
        // ll_all_goods opens the goods list for the whole selected category, here the three 食品
        // goods.
        click(browser, R.id.ll_all_goods);
        StoreClassifyListActivity all = follow(browser, StoreClassifyListActivity.class);
        waitFor("all 食品 goods", itemCount((RecyclerView) all.findViewById(R.id.list), 3));
    }

    @Test
    public void categoryBrowserPagesTheShops() throws Exception {
        // Twelve shops, all in category 2, replace the server's lineShops before the browser
        // opens, so the category at left position 1 (服饰) has more shops than one page of ten.
        StringBuilder shops = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            shops.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"服饰店").append(i)
                    .append("\",\"smallImage\":\"s\",\"categoryIds\":[2]}");
        }
        control("POST", "/stub/set?path=lineShops", shops.append("]").toString());
        LineCategoryActivity browser = open(LineCategoryActivity.class);
        ListView left = (ListView) browser.findViewById(R.id.category_list_view);
        GridView grid = (GridView) browser.findViewById(R.id.recommend_shop_grid_view);
        waitFor("the categories", itemCount(left, 5));
        tapItem(left, 1);
        waitFor("the first page of shops", itemCount(grid, 10));
        assertEquals("加载更多", text(browser, R.id.pull_to_refresh_loadmore_text));
        scrollToBottom((ScrollView) browser.findViewById(R.id.scrollView));
        waitFor("the second page of shops", itemCount(grid, 12));
        assertEquals("服饰店12", names(grid).get(11));
        assertEquals("全部加载完", text(browser, R.id.pull_to_refresh_loadmore_text));
    }

    // ---------------------------------------------------------------- specials

    @Test
    public void specialShowsItsHeaderAndGoodsAndSwitchesTopic() throws Exception {
        // Here the specials grid shows two of the three topics.
        MainActivity main = mall();
        // Three topics: the grid shows full pairs.
        waitFor("the specials", itemCount((GridView) main.findViewById(R.id.special_grid_view), 2));
        // The first topic opens its page, with a header text and three goods that fit one page, so
        // the footer reads all loaded.
        tapItem((GridView) main.findViewById(R.id.special_grid_view), 0);
        SpecialListActivity special = follow(main, SpecialListActivity.class);
        GridView goods = (GridView) special.findViewById(R.id.boutique_grid_view);
        waitFor("the topic's goods", itemCount(goods, 3));
        waitForText(special, "手机电脑耳机限时特惠");
        assertEquals("全部加载完", text(special, R.id.pull_to_refresh_loadmore_text));

        // iv_touch opens the topic pop-up. Tapping topic 1 there closes the pop-up, then reloads
        // the goods and the header for that topic.
        click(special, R.id.iv_touch);
        GridView topics = (GridView) popup().getContentView().findViewById(R.id.special_grid_view);
        tapItem(topics, 1);
        assertFalse(popup().isShowing());
        waitFor("the other topic's goods", itemCount(goods, 2));
        assertEquals(java.util.Arrays.asList("纯棉T恤", "碎花连衣裙"), names(goods));
        waitForText(special, "夏装新品上市");
        tapItem(goods, 1);
        assertEquals(1005L, started(special).getLongExtra("id", 0));
    }

    @Test
    public void specialPagesItsGoods() throws Exception {
        // Giving the first special twelve goods ids makes its goods span two pages. The twelfth is
        // 手撕牛肉干.
        control("POST", "/stub/set?path=specials.0.goodsIds", "[1001,1002,1003,1004,1005,1006,1007,1008,1009,1010,1011,1012]");
        MainActivity main = mall();
        waitFor("the specials", itemCount((GridView) main.findViewById(R.id.special_grid_view), 2));
        tapItem((GridView) main.findViewById(R.id.special_grid_view), 0);
        SpecialListActivity special = follow(main, SpecialListActivity.class);
        GridView goods = (GridView) special.findViewById(R.id.boutique_grid_view);
        waitFor("the first page", itemCount(goods, 10));
        assertEquals("加载更多", text(special, R.id.pull_to_refresh_loadmore_text));
        scrollToBottom((ScrollView) special.findViewById(R.id.scrollView));
        waitFor("the second page", itemCount(goods, 12));
        assertEquals("手撕牛肉干", names(goods).get(11));
    }

    // ---------------------------------------------------------------- online shop page

    @Test
    public void shopPageShowsTheShopAndItsSortedGoods() throws Exception {
        MainActivity main = mall();
        waitForText(main, "全球美食汇");
        // Position 2 of the recommended shops is 全球美食汇, which shows its city and its three goods.
        tapItem((GridView) main.findViewById(R.id.shop_grid_view), 2);
        StoreInfoActivity shop = follow(main, StoreInfoActivity.class);
        waitForText(shop, "全球美食汇");
        waitForText(shop, "上海");
        RecyclerView rv = (RecyclerView) shop.findViewById(R.id.list);
        // The default order is newest first. ll_sort orders dearest first, and ll_nearby then
        // orders most sold first.
        waitFor("the shop's goods, newest first", shows(rv, "手撕牛肉干", "西湖龙井", "坚果礼盒"));
        click(shop, R.id.ll_sort);
        waitFor("dearest first", shows(rv, "西湖龙井", "坚果礼盒", "手撕牛肉干"));
        click(shop, R.id.ll_nearby);
        waitFor("most sold first", shows(rv, "手撕牛肉干", "坚果礼盒", "西湖龙井"));
        click(shop, R.id.img_type);
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        // In list mode, position 2 under most sold first is 西湖龙井, which opens goods id 1007.
        item(rv, 2).performClick();
        assertEquals(1007L, started(shop).getLongExtra("id", 0));
    }

    /** A shop with 12 goods: 10 to a page; a new sort starts again from the first page. */
    @Test
    public void shopPagePagesItsGoodsAndASortStartsAgain() throws Exception {
        // Nine lineGoods rows, indexes 3 to 11, are moved to shop 1 before the shop screen opens.
        for (int i = 3; i < 12; i++) {
            control("POST", "/stub/set?path=lineGoods." + i + ".shopId", "1");
        }
        StoreInfoActivity shop = open(StoreInfoActivity.class, new Intent().putExtra("shopId", 1L));
        RecyclerView rv = (RecyclerView) shop.findViewById(R.id.list);
        waitFor("the first page", itemCount(rv, 10));
        assertEquals("手撕牛肉干", names(rv).get(0));
        scrollToEnd(rv);
        waitFor("the second page", itemCount(rv, 12));
        assertEquals("智能手机X1", names(rv).get(11));
        click(shop, R.id.ll_sort);
        // Changing the sort resets paging: the list drops back to ten items, led by the dearest
        // goods, and a later scroll loads the second page again.
        waitFor("the first page, dearest first", new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 10 && names(rv).get(0).equals("轻薄笔记本");
            }
        });
        scrollToEnd(rv);
        waitFor("the second page, dearest first", itemCount(rv, 12));
        assertEquals("手撕牛肉干", names(rv).get(11));
    }

    // ---------------------------------------------------------------- activity shops

    @Test
    public void activityShopsOpenTheirShop() throws Exception {
        // The activity's shops come back as two rows, and tapping the second opens its shop page.
        StoreRecommendActivity activity = open(StoreRecommendActivity.class, new Intent().putExtra("activityId", 12));
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        waitFor("the activity's shops", shows(rv, "品质家居", "美妆小铺"));
        item(rv, 1).performClick();
        StoreInfoActivity shop = follow(activity, StoreInfoActivity.class);
        waitForText(shop, "美妆小铺");

        // eleven entries: the eleventh comes with the second page
        control("POST", "/stub/set?path=activities.7.shopIds", "[4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4]");
        // The seeded list is read only when a screen loads, so a new screen is opened to see
        // eleven rows.
        StoreRecommendActivity more = open(StoreRecommendActivity.class, new Intent().putExtra("activityId", 12));
        RecyclerView rows = (RecyclerView) more.findViewById(R.id.rv);
        waitFor("the first page", itemCount(rows, 10));
        scrollToEnd(rows);
        waitFor("the second page", itemCount(rows, 11));
    }

    // ---------------------------------------------------------------- goods detail

    @Test
    public void goodsPageShowsTheGoodsFavouriteAndFootprint() throws Exception {
        // The favourite, footprint and share checks below need a signed-in user.
        signIn(1);
        StoreDetailsActivity details = goodsPage(0, "智能手机X1");
        // The goods page shows the price, three gallery images, a comment count and its first
        // comment.
        waitForText(details, "¥1979");
        final Object images = details.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
        final Field views = images.getClass().getDeclaredField("imageViews");
        views.setAccessible(true);
        // Three images, with the wrapped last and first one around them.
        waitFor("the images", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((List<?>) views.get(images)).size() == 5;
            }
        });
        waitForText(details, "网友评价(3)");
        waitForText(details, "手机很流畅，拍照清楚");
        // Opening the goods page records it in the footprint cache, with 1001 as the first entry.
        List<LineGoods> footprint = FootmarkUtils.getLineGoods(ACache.get(RuntimeEnvironment.getApplication()));
        assertEquals(1001L, footprint.get(0).getId());
        // ll_product shows the attribute list. Its second row holds the screen-size key and value.
        click(details, R.id.ll_product);
        ListView attrs = (ListView) details.findViewById(R.id.lv);
        waitFor("the attributes", rowCount(attrs, 2));
        assertTrue(rows(attrs).get(1).toString(), rows(attrs).get(1).containsAll(java.util.Arrays.asList("屏幕", "6.5英寸")));

        // The seed has 1001 among user 2's favourites: the tap cancels it, the next adds it again.
        waitFor("the favourite state", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // collectId is private to VerticalFragmentOne and is read by reflection. Waiting
                // for it to equal 1 makes sure the favourite state has loaded, so the first tap
                // cancels rather than adds.
                Field f = com.dorvivex.customer.fragment.VerticalFragmentOne.class.getDeclaredField("collectId");
                f.setAccessible(true);
                return (int) f.get(details.getSupportFragmentManager().findFragmentById(R.id.first)) == 1;
            }
        });
        click(details, R.id.btn_shopping_fav);
        waitForToast("取消收藏成功！");
        // The favourite is checked in the server's raw favorites JSON, not on screen.
        assertFalse(store("favorites").contains("\"goodsId\":1001"));
        click(details, R.id.btn_shopping_fav);
        waitForToast("收藏成功！");
        assertTrue(store("favorites").contains("\"goodsId\":1001"));

        click(details, R.id.img_share);
        // When signed in, share starts no other screen.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        click(details, R.id.rl_comment);
        Intent comments = started(details);
        assertEquals(StoreCommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the goods id as a String extra, unlike the long id the goods
        // page is opened with.
        assertEquals("1001", comments.getStringExtra("goodsId"));

        // Goods with a main image and no gallery show their main image.
        control("POST", "/stub/set?path=lineGoods.1.images", "null");
        // The page is opened directly by id. It still loads and shows the price even though the
        // goods' gallery is now null.
        StoreDetailsActivity single = open(StoreDetailsActivity.class, new Intent().putExtra("id", 1002L));
        waitForText(single, "¥194");
    }

    @Test
    public void signedOutFavouriteAndShareGoToLogin() throws Exception {
        // When signed out, favourite, share and the cart pop-up's confirm each open the login
        // screen. The cart row for 1002 stays at count 2.
        StoreDetailsActivity details = goodsPage(1, "蓝牙耳机");
        click(details, R.id.btn_shopping_fav);
        assertEquals(LoginActivity.class.getName(), started(details).getComponent().getClassName());
        click(details, R.id.img_share);
        assertEquals(LoginActivity.class.getName(), started(details).getComponent().getClassName());
        openSpecs(details, R.id.btn_shopping_cart);
        popupClick(R.id.btn_good_confirm);
        assertEquals(LoginActivity.class.getName(), started(details).getComponent().getClassName());
        assertEquals("2", store("carts.1.count"));
    }

    @Test
    public void specsPopupAddsTheChosenOptionToTheCart() throws Exception {
        signIn(1);
        StoreDetailsActivity details = goodsPage(0, "智能手机X1");
        openSpecs(details, R.id.btn_shopping_cart);
        popupClick(R.id.btn_good_confirm);
        // Confirming before a spec is chosen is refused with a toast, and nothing reaches the
        // cart.
        waitForToast("请选择商品规格！");
        // Row 0 chip 1 with row 1 chip 0 selects option 3, "白色,64G", with stock 15.
        chip(0, 1);
        chip(1, 0);
        assertEquals("15件", ((android.widget.TextView) popup().getContentView().findViewById(R.id.tv_stock)).getText().toString());
        // The quantity control's child at index 2 is the plus button. One tap raises the count
        // from 1 to 2, the count stored with option 3.
        Button plus = (Button) ((ViewGroup) popup().getContentView().findViewById(R.id.net)).getChildAt(2);
        plus.performClick();
        popupClick(R.id.btn_good_confirm);
        waitForToast("购物车添加成功！");
        String carts = store("carts");
        assertTrue(carts, carts.contains("\"goodsId\":1001,\"goodsOptionId\":3,\"goodsOptionInfo\":\"白色,64G\",\"count\":2"));
    }

    @Test
    public void goodsWithoutSpecsAddToTheCartToo() throws Exception {
        signIn(1);
        StoreDetailsActivity details = goodsPage(1, "蓝牙耳机");
        // When the goods has no specs, confirming adds it straight away without choosing a chip.
        openSpecs(details, R.id.btn_shopping_cart);
        popupClick(R.id.btn_good_confirm);
        waitForToast("购物车添加成功！");
        // The cart already held two of them (row 2): the count grows.
        assertEquals("3", store("carts.1.count"));
    }

    @Test
    public void buyNowOpensTheOrderWithTheChosenOption() throws Exception {
        signIn(1);
        StoreDetailsActivity details = goodsPage(0, "智能手机X1");
        // When opened from btn_Pay, the pop-up's confirm starts the order screen instead of adding
        // to the cart.
        openSpecs(details, R.id.btn_Pay);
        chip(0, 0);
        chip(1, 1);
        popupClick(R.id.btn_good_confirm);
        Intent order = started(details);
        assertEquals(GoodsOrderPreActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("goods", order.getStringExtra("from"));
        assertEquals(1001L, order.getLongExtra("goodsId", 0));
        assertEquals("1", order.getStringExtra("count"));
        // Row 0 chip 0 with row 1 chip 1 is option 2, and the quantity left untouched is passed as
        // the string "1".
        assertEquals(2, ((GoodsOptionBean) order.getSerializableExtra("option")).getId());
        assertEquals(1, ((List<?>) order.getSerializableExtra("params")).size());

        // Goods without specs are bought at their own price, through to the pay screen.
        StoreDetailsActivity earphones = goodsPage(1, "蓝牙耳机");
        openSpecs(earphones, R.id.btn_Pay);
        popupClick(R.id.btn_good_confirm);
        Intent buy = started(earphones);
        // For goods without specs the passed option carries the goods' own id, 1002.
        assertEquals(1002, ((GoodsOptionBean) buy.getSerializableExtra("option")).getId());
        // The order screen is opened with that same intent. It shows the default address, and
        // generate then confirms the order and waits on the pay screen for its amount.
        GoodsOrderPreActivity pre = open(GoodsOrderPreActivity.class, buy);
        waitForText(pre, "王府井大街1号");
        assertEquals("¥209.0", text(generate(pre), R.id.tv_money));
    }

    /** The quantity stops at the stock of the option; an option without stock can't be had. */
    @Test
    public void quantityIsLimitedByTheStock() throws Exception {
        signIn(1);
        StoreDetailsActivity details = goodsPage(0, "智能手机X1");
        openSpecs(details, R.id.btn_shopping_cart);
        // This pair of chips selects an option whose stock is 10, so twelve plus taps leave the
        // quantity at 10.
        chip(0, 0);
        chip(1, 1);
        com.lib.NumEditText net = (com.lib.NumEditText) popup().getContentView().findViewById(R.id.net);
        Button plus = (Button) net.getChildAt(2);
        for (int i = 0; i < 12; i++) {
            plus.performClick();
        }
        assertEquals("10", net.getNumString());
        // Switching row 0 to chip 1 with row 1 still at chip 1 picks an option with stock 0.
        // Confirming it is refused with a toast, so the cart gains no entry with goodsOptionId 4.
        chip(0, 1);
        assertEquals("0件", ((android.widget.TextView) popup().getContentView().findViewById(R.id.tv_stock)).getText().toString());
        popupClick(R.id.btn_good_confirm);
        waitForToast("库存不足");
        assertFalse(store("carts").contains("\"goodsOptionId\":4"));
    }

    // ---------------------------------------------------------------- goods comments

    @Test
    public void commentsListTheGoodsCommentsOrSayThereAreNone() throws Exception {
        // No sign-in is needed to read comments.
        StoreDetailsActivity details = goodsPage(0, "智能手机X1");
        click(details, R.id.rl_comment);
        StoreCommentListActivity comments = follow(details, StoreCommentListActivity.class);
        // This list uses android.R.id.list, not the app's R.id.list used by the goods lists.
        RecyclerView rv = (RecyclerView) comments.findViewById(android.R.id.list);
        waitFor("the comments", itemCount(rv, 3));
        assertTrue(items(rv).get(0).toString(), items(rv).get(0).contains("手机很流畅，拍照清楚"));
        assertTrue(items(rv).get(0).toString(), items(rv).get(0).contains("小明"));

        // Goods 1003 has no comments, so the list holds one row with the no-data text.
        StoreCommentListActivity none = open(StoreCommentListActivity.class, new Intent().putExtra("goodsId", "1003"));
        RecyclerView empty = (RecyclerView) none.findViewById(android.R.id.list);
        waitFor("the no-data row", itemCount(empty, 1));
        assertTrue(items(empty).get(0).contains("暂无数据"));
    }

    @Test
    public void commentsArePagedTenAtATime() throws Exception {
        // Twelve comments for goods 1002 replace the server's goodsComments, with createDate
        // growing with i. The list comes newest first, so 评价12 leads page one and 评价1 ends page
        // two at index 11.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"goodsId\":1002,\"userId\":2,\"goodsOption\":\"\",")
                    .append("\"content\":\"评价").append(i).append("\",\"score\":5,\"images\":\"\",\"createDate\":").append(1717000000000L + i).append("}");
        }
        control("POST", "/stub/set?path=goodsComments", rows.append("]").toString());
        StoreCommentListActivity comments = open(StoreCommentListActivity.class, new Intent().putExtra("goodsId", "1002"));
        RecyclerView rv = (RecyclerView) comments.findViewById(android.R.id.list);
        waitFor("the first page", itemCount(rv, 10));
        assertTrue(items(rv).get(0).contains("评价12"));
        scrollToEnd(rv);
        waitFor("the second page", itemCount(rv, 12));
        assertTrue(items(rv).get(11).contains("评价1"));
    }
}
