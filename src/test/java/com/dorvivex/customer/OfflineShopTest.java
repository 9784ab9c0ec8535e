/*
 * Robolectric tests that drive the customer app's offline-shopping screens: the home tab and its
 * links, the scan pop-up, search, the filtered and paged shop list with its map, activity shop
 * lists, and the shop, goods and comment pages. Static helpers at the top read private fields by
 * reflection, tap views and drain the main looper, check the next started Intent, render QR codes
 * to a temp PNG and rewrite the server's stored data through control requests. Each test opens an
 * activity with an Intent, waits on a condition over adapters or visible texts, then asserts on
 * the screen or on extras of the Intent it started. Several tests change server data before
 * opening a screen, so control calls must come before the open that should see them.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.dorvivex.customer.app.AdvertisingUrlActivity;
import com.dorvivex.customer.app.ClassifyListActivity;
import com.dorvivex.customer.app.CommentListActivity;
import com.dorvivex.customer.app.ExerciseListActivity;
import com.dorvivex.customer.app.LocationActivity;
import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.MapShowActivity;
import com.dorvivex.customer.app.OffLineGoodsActivity;
import com.dorvivex.customer.app.PayCashActivity;
import com.dorvivex.customer.app.PayMoneyActivity;
import com.dorvivex.customer.app.PayMoneyOffLineGoodsActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.ScanResultActivity;
import com.dorvivex.customer.app.SearchActivity;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.app.ShopsGoodsCommentListActivity;
import com.dorvivex.customer.fragment.HomeFragment;
import com.dorvivex.customer.tools.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline home with its links, the scan pop-up, search,
 * the offline shop list with its filters and map, activity shops, the shop and goods pages and
 * their comment lists.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineShopTest extends CustomerTest {

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Walks from the runtime class up through each superclass, so a private field declared on
        // a base class is still found; the first class that declares the name wins, so a subclass
        // field hides a same-named one higher up.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible allows private fields to be read; the cast to T is unchecked, so a
                // wrong type surfaces only as a ClassCastException where the caller assigns or
                // uses the value.
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        // Reached only when no class in the chain declares the name, after the loop passes Object
        // and gets a null superclass.
        throw new NoSuchFieldException(name);
    }

    /** Scrolls a load-more list to its end (again, if a reload moved it back) and lets it rest there. */
    static void scrollDown(final ListView list) throws Exception {
        // Selecting the last position inside the condition reapplies the scroll on every check, so
        // if a reload appends rows or resets the position, the next check scrolls again before
        // testing the last visible row.
        waitFor("list at its end", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
        ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The list's first header view. */
    static View header(ListView list) {
        // With header views present, getAdapter returns the header-wrapping adapter, whose
        // position 0 is the header view object itself, so clicks on the returned view reach the
        // live header rather than a copy.
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Finds the view under root, fails the test naming the missing id when absent, clicks it and
     * idles the main looper so work the click posted runs before the caller checks its result.
     */
    static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started Intent from the shadow of from; each call consumes one, so consecutive
     * calls check consecutive launches in order, and an unrelated launch left in the queue makes
     * the class-name check fail.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Writes a QR code PNG of the text (zxing core) and lets the scanner stand-in see it. */
    static void scanSees(String text) throws Exception {
        // Encodes the text as a 200 by 200 QR matrix; the loops then copy it one module bit per
        // pixel into an RGB image.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // In TYPE_INT_RGB, 0x000000 is black for a set bit and 0xFFFFFF is white for a
                // clear one.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Each call makes a new temp file, removed when the JVM exits, so two scans in one test
        // get distinct paths.
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        // The path goes into a JVM-wide system property; a later call overwrites it, which is how
        // the scan test switches from the shop code to plain text between scans.
        System.setProperty("stub.scan.image", f.getPath());
    }

    /**
     * Reads the fragment's private list of activities and returns its size, used inside wait
     * conditions as the activities count.
     */
    static int activities(HomeFragment home) throws Exception {
        return ((List<?>) field(home, "getOffLineActivityCityList")).size();
    }

    /** Opens the offline home tab and answers its fragment. */
    static HomeFragment homeTab(MainActivity main) {
        // Clicks the home tab, then scans every fragment the support manager holds; if several
        // HomeFragment instances exist the last one in the list is returned, and null when none is
        // attached.
        click(main, R.id.btn_home);
        HomeFragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                found = (HomeFragment) f;
            }
        }
        return found;
    }

    /** Opens the offline home tab and takes the offer to switch to the located city (北京). */
    static HomeFragment openOfflineHome(MainActivity main) throws Exception {
        final HomeFragment home = homeTab(main);
        // the first load (no city chosen yet) falls back to 贵阳; let it settle
        final List<ImageView> banner = field(home, "views");
        final android.widget.AdapterView<?> recommended = (android.widget.AdapterView<?>) home.getView().findViewById(R.id.recommend_off_shop_grid_view);
        final android.widget.AdapterView<?> goods = (android.widget.AdapterView<?>) home.getView().findViewById(R.id.recommend_off_goods_grid_view);
        // The city label must already read 贵阳 before any wait, confirming the fallback city is
        // shown first.
        assertEquals("贵阳", text(main, R.id.tv_city));
        // Default-city data is 4 banners, 1 recommended shop, 2 recommended goods and 2
        // activities; all must hold together, so a partly finished load keeps the wait going.
        waitFor("the default city", () -> banner.size() == 4 && recommended.getAdapter() != null && recommended.getAdapter().getCount() == 1
                && goods.getAdapter() != null && goods.getAdapter().getCount() == 2 && activities(home) == 2);
        // ShadowDialog.getLatestDialog returns the most recently created dialog, so this waits
        // until the switch offer is both created and showing.
        waitFor("the city offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("系统定位到您在北京，需要切换至北京吗？"));
        // The positive button accepts the switch to 北京; the Beijing shop name appearing is the
        // first sign the new city's data arrived.
        offer.findViewById(R.id.dialog_positive).performClick();
        waitForText(main, "中关村小吃街");
        // Beijing data replaces the default: banners grow from 4 to 5, recommended shops from 1 to
        // 3, goods from 2 to 3 and activities from 2 to 4.
        waitFor("the city's banners, shops and goods", () -> banner.size() == 5 && recommended.getAdapter().getCount() == 3
                && goods.getAdapter().getCount() == 3 && activities(home) == 4);
        return home;
    }

    /** Adds n more Beijing shops (copies of shop 6, farther north) to the server's store. */
    static void addBeijingShops(int n) throws Exception {
        // LONG_OR_DOUBLE parses whole numbers such as ids as Long instead of Gson's default
        // Double, so writing the store back keeps 6 as 6 rather than 6.0.
        Gson gson = new com.google.gson.GsonBuilder().setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
        // Fetches the server's whole shops array as a list of maps.
        List<Map<String, Object>> shops = gson.fromJson(control("GET", "/stub/get?path=shops", null),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (int i = 0; i < n; i++) {
            // Index 5 is the sixth stored shop; serialising and reparsing it makes a deep copy, so
            // edits to the copy leave the original map untouched.
            Map<String, Object> copy = gson.fromJson(gson.toJson(shops.get(5)), new TypeToken<Map<String, Object>>() { }.getType());
            // Ids start at 100 and names at 北京新店0; for n = 8 this adds ids 100 to 107 named 北京新店0
            // to 北京新店7.
            copy.put("id", 100 + i);
            copy.put("name", "北京新店" + i);
            // Latitude is stored as a string, 40.0 plus 0.01 per copy, so each copy lies a little
            // farther north than the one before; the paged-list test expects the last three at the
            // end of page 2.
            copy.put("latitude", String.valueOf(40.0 + i * 0.01));
            shops.add(copy);
        }
        // Posts the enlarged array back, replacing the whole stored shops list; it must run before
        // opening any screen that should load the added shops.
        control("POST", "/stub/set?path=shops", gson.toJson(shops));
    }

    static ClassifyListActivity openShopList(Intent intent) throws Exception {
        ClassifyListActivity list = open(ClassifyListActivity.class, intent);
        return list;
    }

    /**
     * The adapter check comes first, so the row texts are read only once the list has an adapter;
     * true when any row's texts contain the name.
     */
    static Callable<Boolean> listShows(final ListView list, final String name) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list).toString().contains(name);
            }
        };
    }

    /** The texts of every cell of a grid or list, as its adapter makes them. */
    static String cells(android.widget.AdapterView<?> view) {
        // Each cell is built with a null convertView, so this reads what the adapter renders for
        // every position, not only cells on screen; each cell's texts end with ';'.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            sb.append(texts(view.getAdapter().getView(i, null, view))).append(';');
        }
        return sb.toString();
    }

    /**
     * Joins the first text of each row, each followed by ';', so rows A and B give "A;B;", the
     * form the tests compare against.
     */
    static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (List<String> row : rows(list)) {
            sb.append(row.get(0)).append(';');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- offline home, its links, scan pop-up

    @Test
    public void offlineHomeShowsTheCityAndNearbyShopsWithDistancesAndPages() throws Exception {
        // Eight copies plus the 5 stored Beijing shops make 13, enough for a full first page of 10
        // and a second page of 3.
        addBeijingShops(8);
        MainActivity main = open(MainActivity.class);
        HomeFragment home = openOfflineHome(main);
        final ListView nearby = (ListView) home.getView().findViewById(R.id.home_listview);
        List<List<String>> rows = rows(nearby);
        // The first page holds 10 nearby rows, led by the nearest shop.
        assertEquals(10, rows.size());
        assertEquals("王府井烤鸭店", rows.get(0).get(0));
        // The nearest row's distance must read as 5xx.x followed by m, a value from 500 to 599.9
        // metres with one decimal.
        assertTrue(rows.get(0).toString(), rows.get(0).toString().matches(".*\\b5\\d\\d\\.\\dm.*"));
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("美食"));
        final android.widget.AdapterView<?> recommended = (android.widget.AdapterView<?>) home.getView().findViewById(R.id.recommend_off_shop_grid_view);
        String shops = cells(recommended);
        // The recommended grid has 东单老火锅 but not 中关村小吃街, even though the latter shows elsewhere on
        // the home page.
        assertTrue(shops, shops.contains("东单老火锅") && !shops.contains("中关村小吃街"));
        assertTrue(cells((android.widget.AdapterView<?>) home.getView().findViewById(R.id.recommend_off_goods_grid_view)).contains("烤鸭双人餐"));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.recommend_shop_view).getVisibility());
        // The fourth activity slot is visible because the city now has 4 activities.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.img_four).getVisibility());

        // the scroll bottom loads page 2 (shops 11-13), then the end
        ((com.dorvivex.customer.widget.ListenedScrollView.OnScrollListener) field(home.getView().findViewById(R.id.scrollView), "onScrollListener")).onBottomArrived();
        // The scroll view's private listener is fetched and its bottom callback called directly
        // instead of scrolling; page 2 adds rows 11 to 13.
        waitFor("page 2", rowCount(nearby, 13));
        ((com.dorvivex.customer.widget.ListenedScrollView.OnScrollListener) field(home.getView().findViewById(R.id.scrollView), "onScrollListener")).onBottomArrived();
        // A second bottom callback after the last page shows the end text and adds no rows,
        // leaving 13.
        waitForText(main, "全部加载完");
        assertEquals(13, rows(nearby).size());

        // pull to refresh starts again at page 1
        control("POST", "/stub/set?path=shops.1.name", "\"王府井烤鸭总店\"");
        // The rename of shops.1, the second stored shop, is made before pulling, so the renamed
        // first row proves page 1 was fetched again, and the size back at 10 shows the list was
        // replaced rather than appended.
        pull((android.support.v4.widget.SwipeRefreshLayout) home.getView().findViewById(R.id.rl_cart));
        waitFor("refreshed first page", new Callable<Boolean>() {
            public Boolean call() {
                return rows(nearby).size() == 10 && rows(nearby).get(0).get(0).equals("王府井烤鸭总店");
            }
        });
    }

    @Test
    public void homeWithoutRecommendedShopsHidesOnlyTheShopHeader() throws Exception {
        // Clears the recommend flag on stored shops 1, 2, 3 and 6 (indices in the shops array) so
        // the home page gets no recommended shops.
        for (int shop : new int[] {1, 2, 3, 6}) {
            control("POST", "/stub/set?path=shops." + shop + ".recommend", "0");
        }
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_home);
        // Waits on both grids' adapters, so the visibility checks below run after both
        // recommendation loads have answered.
        waitFor("the recommended goods", () -> main.findViewById(R.id.recommend_off_goods_grid_view) != null
                && ((android.widget.AdapterView<?>) main.findViewById(R.id.recommend_off_goods_grid_view)).getAdapter() != null
                && ((android.widget.AdapterView<?>) main.findViewById(R.id.recommend_off_shop_grid_view)).getAdapter() != null);
        // Only the shop section hides; the goods section stays visible.
        assertEquals(View.GONE, main.findViewById(R.id.recommend_shop_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.recommend_goods_view).getVisibility());
    }

    @Test
    public void homeLinksOpenTheirScreensWithTheirExtras() throws Exception {
        MainActivity main = open(MainActivity.class);
        HomeFragment home = openOfflineHome(main);
        final List<ImageView> banner = field(home, "views");
        // Clears launches queued while opening, so each next() below sees only the launch of its
        // own tap.
        shadowOf(main).clearNextStartedActivities();
        // Banner index 1 is linked to shop 2 and index 2 to a web page; these are tapped in order
        // because next() consumes launches in order.
        banner.get(1).performClick();
        assertEquals("2", next(main, ShopsDetailsActivity.class).getStringExtra("shopId"));
        banner.get(2).performClick();
        assertEquals("http://m.shop.example/activity/summer.html", next(main, AdvertisingUrlActivity.class).getStringExtra("link"));
        tap(home.getView(), R.id.tv_seek);
        Intent search = next(main, SearchActivity.class);
        assertEquals("home", search.getStringExtra("from"));
        assertEquals("offline", search.getStringExtra("source"));
        tap(home.getView(), R.id.img_points_market_off_line);
        // The offline points-market icon opens the market with type 1; -1 as default makes a
        // missing extra fail.
        assertEquals(1, next(main, com.dorvivex.customer.app.PointsMarketActivity.class).getIntExtra("type", -1));
        tap(home.getView(), R.id.img_news);
        next(main, com.dorvivex.customer.app.NewMessageActivity.class);
        tap(home.getView(), R.id.img_one);
        Intent activity = next(main, ExerciseListActivity.class);
        // img_one opens activity 1 and passes the city's latitude, about 39.915 within 0.001.
        assertEquals(1, activity.getIntExtra("activityId", 0));
        assertEquals(39.915, activity.getDoubleExtra("lat", 0), 0.001);
        tap(home.getView(), R.id.img_two);
        assertEquals(3, next(main, ExerciseListActivity.class).getIntExtra("activityId", 0));

        // the category grid: a category, then "全部分类"
        ViewGroup pager = (ViewGroup) home.getView().findViewById(R.id.grid_viewpager);
        // The pager's first child is taken as the first page of category cells.
        android.widget.GridView grid = (android.widget.GridView) ((android.support.v4.view.ViewPager) pager).getChildAt(0);
        // Position 0 is the first category, 美食 with id 1; the last position is the 全部分类 cell,
        // which opens the category list with type 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.index_home_iv_navsort).performClick();
        Intent category = next(main, ClassifyListActivity.class);
        assertEquals(1, category.getIntExtra("categoryId", 0));
        assertEquals("美食", category.getStringExtra("categoryName"));
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.index_home_iv_navsort).performClick();
        assertEquals(1, next(main, com.dorvivex.customer.app.AllCategoryActivity.class).getIntExtra("type", 0));

        // a nearby row, a recommended shop and a recommended goods
        ListView nearby = (ListView) home.getView().findViewById(R.id.home_listview);
        // Row 1, the second nearby shop, opens shop 3.
        nearby.getAdapter().getView(1, null, nearby).performClick();
        assertEquals("3", next(main, ShopsDetailsActivity.class).getStringExtra("shopId"));
        android.widget.GridView goods = (android.widget.GridView) home.getView().findViewById(R.id.recommend_off_goods_grid_view);
        goods.getAdapter().getView(0, null, goods).performClick();
        Intent goodsPage = next(main, OffLineGoodsActivity.class);
        // The goods cell passes the whole goods object as a Serializable extra, so its name can be
        // read back.
        assertEquals("烤鸭双人餐", ((com.dorvivex.customer.bean.OffLineGoods) goodsPage.getSerializableExtra("offLineGoods")).getName());

        // A second start shows the cached activities, and they open before (or without) the city's reply.
        control("POST", "/stub/set?path=activities", "\"none\"");
        MainActivity again = open(MainActivity.class);
        // homeTab waits for no load here, so the tap runs before the city's reply can arrive.
        tap(homeTab(again).getView(), R.id.img_one);
        assertEquals(1, next(again, ExerciseListActivity.class).getIntExtra("activityId", 0));
    }

    /**
     * This test overrides the class's NATIVE graphics mode with LEGACY.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void scanPopUpOpensThePayScreenForAShopCodeAndTheResultForOtherText() throws Exception {
        MainActivity main = open(MainActivity.class);
        HomeFragment home = openOfflineHome(main);
        // Text of the form "2,shopId" is handled as a shop code and opens paying for shop 2; other
        // text such as "hello" opens the result screen.
        scanSees("2,shopId");
        tap(home.getView(), R.id.img_scanning);
        tap(popup().getContentView(), R.id.tv_scan);
        // The capture screen is opened from the Intent the home page started for a result; it
        // finishes during open, and deliverResult hands its result back to main.
        CaptureActivity capture = open(CaptureActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        assertTrue(capture.isFinishing());
        deliverResult(main, capture);
        assertEquals("2", next(main, PayMoneyActivity.class).getStringExtra("shopId"));

        scanSees("hello");
        tap(home.getView(), R.id.img_scanning);
        tap(popup().getContentView(), R.id.tv_scan);
        capture = open(CaptureActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        deliverResult(main, capture);
        assertEquals("hello", next(main, ScanResultActivity.class).getStringExtra("result"));

        // 付款码 asks a signed-out user to sign in, a signed-in one gets the cash-pay screen
        tap(home.getView(), R.id.img_scanning);
        tap(popup().getContentView(), R.id.tv_moneypay);
        next(main, LoginActivity.class);
        // After signIn the same pop-up is tapped again without reopening it; the cash-pay screen
        // is started for a result.
        signIn(1);
        tap(popup().getContentView(), R.id.tv_moneypay);
        assertEquals(PayCashActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchShowsHotKeysKeepsAHistoryAndOpensTheShopList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", "home").putExtra("source", "offline");
        SearchActivity search = open(SearchActivity.class, intent);
        waitForText(search, "烤鸭");
        // All four hot keys come from the server and must be present together.
        assertTrue(texts(search.findViewById(R.id.gv_keys_hot)).containsAll(java.util.Arrays.asList("烤鸭", "火锅", "电影", "牛肉粉")));
        // Searching with an empty field shows a prompt toast and keeps the screen open.
        click(search, R.id.ll_img_search);
        waitForToast("请先输入您感兴趣的！");
        assertFalse(search.isFinishing());
        type(search, R.id.et_search, "火锅");
        click(search, R.id.ll_img_search);
        // History is stored as keys each followed by a comma, so one search for 火锅 stores "火锅,".
        assertEquals("火锅,", SharedUtils.getHisKey(search));
        Intent list = next(search, ClassifyListActivity.class);
        assertEquals("火锅", list.getStringExtra("name"));
        ClassifyListActivity shops = open(ClassifyListActivity.class, list);
        ListView rows = (ListView) shops.findViewById(R.id.classify_listview);
        waitFor("the hot-pot shop", listShows(rows, "东单老火锅"));
        // The keyword narrows the list to the single hot-pot shop.
        assertEquals("东单老火锅;", names(rows));

        // again from the shop list: the history shows, a tapped key goes back to the list
        SearchActivity again = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", "classify").putExtra("source", "offline"));
        // Opened from the shop list, the search screen shows the stored history entry.
        assertTrue(texts(again.findViewById(R.id.lv_keys_his)).contains("火锅"));
        android.widget.AdapterView<?> his = (android.widget.AdapterView<?>) again.findViewById(R.id.lv_keys_his);
        // Tapping history row 0 returns RESULT_OK, which is -1, with the key to the caller and
        // finishes, instead of opening a new list.
        his.performItemClick(his.getAdapter().getView(0, null, his), 0, 0);
        assertEquals(-1, shadowOf(again).getResultCode());
        assertEquals("火锅", shadowOf(again).getResultIntent().getStringExtra("key"));
        assertTrue(again.isFinishing());
    }

    // ---------------------------------------------------------------- offline shop list

    /** The list screen as the home page's 美食 cell opens it, in Beijing. */
    static Intent foodList() {
        // The application's city is set to 北京 before the Intent is built; the extras are the ones
        // the 美食 cell sends, category 1 with no sub-category.
        com.dorvivex.customer.application.CINAPP.getInstance().setCity("北京");
        return new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class).putExtra("categoryId", 1)
                .putExtra("categoryTwoId", 0).putExtra("categoryName", "美食").putExtra("categoryTwoName", "");
    }

    /** Picks an entry of the filter pop-up's first or second column. */
    static void pick(ClassifyListActivity list, int tab, String column, int position) throws Exception {
        // Waits for the category data even when the tab is sort or district, then opens the tab
        // and taps the row in the named column, read by reflection.
        waitFor("the categories", () -> field(list, "getOffLineCategoryCityListAll") != null);
        click(list, tab);
        ListView lv = field(list, column);
        tapRow(lv, position);
    }

    @Test
    public void shopListFiltersByCategoryDistrictDistanceSortAndKeyword() throws Exception {
        final ClassifyListActivity list = open(ClassifyListActivity.class, foodList());
        final ListView rows = (ListView) list.findViewById(R.id.classify_listview);
        waitFor("located food shops", listShows(rows, "中关村小吃街"));
        // Three Beijing food shops load in this order before any filter is chosen.
        assertEquals("王府井烤鸭店;东单老火锅;中关村小吃街;", names(rows));
        // two levels: 美食 > 火锅
        waitFor("the categories", () -> field(list, "getOffLineCategoryCityListAll") != null);
        click(list, R.id.ll_all);
        ListView one = field(list, "lv_one_level");
        // First-level row 0 selects 美食, then second-level position 1 picks 火锅; the tab label shows
        // the chosen sub-category.
        tapRow(one, 0);
        pick(list, R.id.ll_all, "lv_two_level", 1);
        waitFor("hot pot only", () -> names(rows).equals("东单老火锅;"));
        assertEquals("火锅", text(list, R.id.tv_all));
        // back to 美食 (no sub-category): the sort by the lowest price per head
        control("POST", "/stub/set?path=categories.0.sub", "[]");
        // With the first category's sub list emptied on the server, one list screen is opened and
        // left unused, and the checks below run on a second one.
        open(ClassifyListActivity.class, foodList());
        final ClassifyListActivity plain = open(ClassifyListActivity.class, foodList());
        final ListView all = (ListView) plain.findViewById(R.id.classify_listview);
        waitFor("food shops", listShows(all, "中关村小吃街"));
        // Sort position 2 orders by lowest price per head, reversing the distance order to 中关村小吃街,
        // 东单老火锅, 王府井烤鸭店.
        pick(plain, R.id.ll_sort, "lv_two_level", 2);
        waitFor("cheapest first", () -> names(all).equals("中关村小吃街;东单老火锅;王府井烤鸭店;"));
        // a district of the city
        waitFor("the districts", () -> field(plain, "areaCity") != null);
        click(plain, R.id.ll_nearby);
        ListView districts = field(plain, "lv_one_level");
        // The district list is searched by text rather than indexed, so the test keeps the last
        // row containing 海淀区 wherever the district sits.
        int haidian = -1;
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            if (texts(districts.getAdapter().getView(i, null, districts)).contains("海淀区")) {
                haidian = i;
            }
        }
        tapRow(districts, haidian);
        waitFor("Haidian", () -> names(all).equals("中关村小吃街;"));
        // the keyword
        ClassifyListActivity keyed = open(ClassifyListActivity.class, foodList());
        final ListView keyedRows = (ListView) keyed.findViewById(R.id.classify_listview);
        waitFor("food shops", listShows(keyedRows, "中关村小吃街"));
        // Typing 烤鸭 narrows the list to the roast-duck shop.
        type(keyed, R.id.searchEditText, "烤鸭");
        waitFor("the keyword", () -> names(keyedRows).equals("王府井烤鸭店;"));
        // a row opens the shop
        tapRow(keyedRows, 0);
        assertEquals("2", next(keyed, ShopsDetailsActivity.class).getStringExtra("shopId"));
    }

    @Test
    public void allCategoriesOpenTheOfflineListWithIntIdsAndTheOnlineListWithLongIds() throws Exception {
        com.dorvivex.customer.application.CINAPP.getInstance().setCity("北京");
        com.dorvivex.customer.app.AllCategoryActivity offline = open(com.dorvivex.customer.app.AllCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.dorvivex.customer.app.AllCategoryActivity.class).putExtra("type", 1));
        ListView rows = (ListView) offline.findViewById(R.id.all_listview);
        waitFor("the categories", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Each category row holds a grid of sub-categories; performItemClick with a null view at
        // position 1 and id 1 picks the second sub-category.
        android.widget.AdapterView<?> subs = (android.widget.AdapterView<?>) rows.getAdapter().getView(0, null, rows).findViewById(R.id.wv_grid);
        subs.performItemClick(null, 1, 1);
        Intent list = next(offline, ClassifyListActivity.class);
        // The offline type passes ints: category 1 and sub-category 12.
        assertEquals(1, list.getIntExtra("categoryId", 0));
        assertEquals(12, list.getIntExtra("categoryTwoId", 0));
        final ClassifyListActivity hotPot = open(ClassifyListActivity.class, list);
        final ListView shops = (ListView) hotPot.findViewById(R.id.classify_listview);
        waitFor("hot pot shops", () -> names(shops).equals("东单老火锅;"));

        com.dorvivex.customer.app.AllCategoryActivity online = open(com.dorvivex.customer.app.AllCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.dorvivex.customer.app.AllCategoryActivity.class).putExtra("type", 2));
        ListView lines = (ListView) online.findViewById(R.id.all_listview);
        waitFor("the online categories", () -> lines.getAdapter() != null && lines.getAdapter().getCount() > 0);
        android.widget.AdapterView<?> lineSubs = (android.widget.AdapterView<?>) lines.getAdapter().getView(0, null, lines).findViewById(R.id.wv_grid);
        lineSubs.performItemClick(null, 0, 0);
        Intent goods = next(online, com.dorvivex.customer.app.StoreClassifyListActivity.class);
        // Bundle.getLong returns the default when the extra was stored as an int, so positive
        // values here show the online type passes longs.
        assertTrue(goods.getLongExtra("categoryId", 0) > 0 && goods.getLongExtra("categoryTwoId", 0) > 0);
    }

    @Test
    public void distanceFilterKeepsTheShopsWithinTheChosenRadius() throws Exception {
        // Category 0 with an empty name lists every Beijing shop, 5 in all.
        ClassifyListActivity list = open(ClassifyListActivity.class, foodList().putExtra("categoryId", 0).putExtra("categoryName", ""));
        final ListView rows = (ListView) list.findViewById(R.id.classify_listview);
        waitFor("all Beijing shops", () -> rows(rows).size() == 5);
        waitFor("the districts", () -> field(list, "areaCity") != null);
        click(list, R.id.ll_nearby);
        // Second-column position 2 of the nearby tab is 1 km; only 王府井烤鸭店 falls inside, and the
        // tab label becomes 1公里.
        tapRow((ListView) field(list, "lv_two_level"), 2);
        waitFor("within 1 km", () -> names(rows).equals("王府井烤鸭店;"));
        assertEquals("1公里", text(list, R.id.tv_nearby));
        click(list, R.id.ll_nearby);
        // Position 4 is 3 km, keeping three shops in nearest-first order.
        tapRow((ListView) field(list, "lv_two_level"), 4);
        waitFor("within 3 km, nearest first", () -> names(rows).equals("王府井烤鸭店;东单老火锅;西单星光影城;"));
    }

    @Test
    public void shopListPagesFromOneAndTheMapMarkerOpensTheShop() throws Exception {
        addBeijingShops(8);
        ClassifyListActivity list = open(ClassifyListActivity.class, foodList().putExtra("categoryId", 0).putExtra("categoryName", ""));
        final ListView rows = (ListView) list.findViewById(R.id.classify_listview);
        // With 13 Beijing shops the first page holds 10.
        waitFor("page 1", rowCount(rows, 10));
        assertTrue(names(rows).startsWith("王府井烤鸭店;东单老火锅;"));
        // Scrolling to the end and reporting idle makes the list ask for page 2; the last three
        // rows are the farthest copies, 北京新店5 to 北京新店7.
        scrollDown(rows);
        waitFor("page 2", rowCount(rows, 13));
        assertTrue(names(rows), names(rows).endsWith("北京新店5;北京新店6;北京新店7;"));

        click(list, R.id.img_map);
        MapShowActivity map = open(MapShowActivity.class, next(list, MapShowActivity.class));
        MapView view = (MapView) map.findViewById(R.id.bmapView);
        // The map view has 13 children, matching the 13 loaded rows; child 2 opens shop 4.
        assertEquals(13, view.getChildCount());
        view.getChildAt(2).performClick();
        assertEquals("4", next(map, ShopsDetailsActivity.class).getStringExtra("shopId"));

        // another sort starts again at page 1
        pick(list, R.id.ll_sort, "lv_two_level", 1);
        // Sort position 1 restarts at page 1: back to 10 rows with a different first shop.
        waitFor("page 1 by sales", () -> rows(rows).size() == 10 && !names(rows).startsWith("王府井烤鸭店;"));
    }

    // ---------------------------------------------------------------- activity shops

    @Test
    public void activityShopsListTheActivitysShopsOrNoMoreData() throws Exception {
        // Activity 1 with coordinates near 王府井, as the home page passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseListActivity.class)
                .putExtra("activityId", 1).putExtra("lat", 39.915).putExtra("lng", 116.404);
        ExerciseListActivity activity = open(ExerciseListActivity.class, intent);
        final ListView rows = (ListView) activity.findViewById(R.id.exercise_listview);
        waitFor("three shops", rowCount(rows, 3));
        assertEquals("王府井烤鸭店;东单老火锅;中关村小吃街;", names(rows));
        // With rows present the no-more-data view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_more_data).getVisibility());
        tapRow(rows, 1);
        assertEquals("3", next(activity, ShopsDetailsActivity.class).getStringExtra("shopId"));

        // Empties the shopIds of activities.1, the second stored activity; opening activity id 2
        // then shows the no-more-data view.
        control("POST", "/stub/set?path=activities.1.shopIds", "[]");
        // putExtra changes the Intent used above and returns it, so only activityId differs from
        // the first open.
        final ExerciseListActivity empty = open(ExerciseListActivity.class, intent.putExtra("activityId", 2));
        waitFor("no more data", () -> empty.findViewById(R.id.ll_no_more_data).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- shop page, goods page, comments

    static ShopsDetailsActivity openShop(String shopId, String address) throws Exception {
        // Opens the shop page by id and waits for the address text as the sign its details loaded;
        // the one-argument form expects shop 2's address.
        ShopsDetailsActivity shop = open(ShopsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopsDetailsActivity.class).putExtra("shopId", shopId));
        waitForText(shop, address);
        return shop;
    }

    static ShopsDetailsActivity openShop(String shopId) throws Exception {
        return openShop(shopId, "王府井大街255号");
    }

    @Test
    public void shopPageShowsTheShopDealsCommentsFavouriteMapAndPay() throws Exception {
        signIn(1);
        // Empties the stored favourites so the first tap adds one instead of removing it.
        control("POST", "/stub/set?path=favorites", "[]");
        ShopsDetailsActivity shop = openShop("2");
        ListView list = (ListView) shop.findViewById(R.id.lv_shopsDeatails);
        View header = header(list);
        waitFor("the deals", () -> texts(header).contains("团购优惠"));
        List<String> texts = texts(header);
        // Each text must appear in the header, from name and price per head to the comment count
        // of 2.
        for (String t : new String[] {"王府井烤鸭店", "人均：¥128", "010-65250001", "已卖356", "烤鸭双人餐, 整只烤鸭+两道热菜", "100元代金券, 全场通用", "网友评价(2)"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_shop_vify).getVisibility());
        waitFor("comments", () -> texts(list).toString().contains("烤鸭"));
        // footprint
        Object marks = com.dorvivex.customer.tools.ACache.get(shop).getAsObject("shopFootmark");
        // favourite, stored by the server; again cancels
        click(shop, R.id.img_collect);
        waitForToast("收藏成功！");
        // The server may store the shop id as a JSON string or a number, so both forms are
        // accepted.
        assertTrue(control("GET", "/stub/get?path=favorites", null).contains("\"offLineShopId\":\"2\"") || control("GET", "/stub/get?path=favorites", null).contains("\"offLineShopId\":2"));
        click(shop, R.id.img_collect);
        waitForToast("取消收藏成功！");
        // The second tap removes the only favourite, leaving an empty array.
        assertEquals("[]", control("GET", "/stub/get?path=favorites", null));
        // share, through the share panel stand-in (nothing can be shared here)
        click(shop, R.id.img_share);
        // The toast is matched by its ending; String.valueOf turns a missing toast into "null"
        // instead of throwing.
        waitFor("the cancelled share", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith(" 分享取消了"));
        // the seat map, the comment list and pay
        tap(header, R.id.rl_seat);
        Intent map = next(shop, LocationActivity.class);
        // The seat row passes the latitude as a string, 39.9147.
        assertEquals("39.9147", map.getStringExtra("lat"));
        tap(header, R.id.rl_commlist);
        next(shop, CommentListActivity.class);
        click(shop, R.id.btn_Pay);
        Intent pay = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("shopId"));
        // returnscale is a double of 0.5, compared with zero tolerance.
        assertEquals(0.5, pay.getDoubleExtra("returnscale", 0), 0);
    }

    @Test
    public void payOnTheShopPageAsksASignedOutUserToSignIn() throws Exception {
        ShopsDetailsActivity shop = openShop("2");
        click(shop, R.id.btn_Pay);
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(shop, R.id.img_collect);
        // Signed out, a favourite tap only shows the sign-in toast.
        waitForToast("请先登录");
    }

    @Test
    public void goodsPageShowsTheDealWithCommentsAndBuysIt() throws Exception {
        ShopsDetailsActivity shop = openShop("2");
        ListView coupons = (ListView) header((ListView) shop.findViewById(R.id.lv_shopsDeatails)).findViewById(R.id.listview_coupon);
        // The deals list sits inside the shop page's header; row 0 is 烤鸭双人餐, whose goods id is
        // 201.
        waitFor("the deals", () -> coupons.getAdapter().getCount() == 2);
        tapRow(coupons, 0);
        OffLineGoodsActivity goods = open(OffLineGoodsActivity.class, next(shop, OffLineGoodsActivity.class));
        waitFor("the goods", () -> texts(goods.getWindow().getDecorView()).toString().contains("烤鸭双人餐"));
        View header = header((ListView) goods.findViewById(R.id.list));
        waitFor("comments", () -> texts(goods.findViewById(R.id.list)).toString().contains("烤鸭"));
        click(goods, R.id.btn_Pay);
        // Pay while signed out starts login for a result; after signIn the same button opens the
        // buy screen carrying the goods object.
        assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivityForResult().intent.getComponent().getClassName());
        signIn(1);
        click(goods, R.id.btn_Pay);
        Intent buy = next(goods, PayMoneyOffLineGoodsActivity.class);
        assertEquals(201, ((com.dorvivex.customer.bean.OffLineGoods) buy.getSerializableExtra("offLineGoods")).getId());
        tap(header, R.id.rl_comment);
        ShopsGoodsCommentListActivity comments = open(ShopsGoodsCommentListActivity.class, next(goods, ShopsGoodsCommentListActivity.class));
        final ListView rows = (ListView) comments.findViewById(R.id.lv_shopsDeatails);
        waitFor("goods comments", () -> rows.getAdapter() != null && rows(rows).size() > 0);
    }

    @Test
    public void goodsPageOpenedWithoutItsShopShowsTheGoods() throws Exception {
        ShopsDetailsActivity shop = openShop("2");
        ListView coupons = (ListView) header((ListView) shop.findViewById(R.id.lv_shopsDeatails)).findViewById(R.id.listview_coupon);
        waitFor("the deals", () -> coupons.getAdapter().getCount() == 2);
        tapRow(coupons, 0);
        Intent intent = next(shop, OffLineGoodsActivity.class);
        // Removing the offLineShop extra opens the goods page without its shop; pay then starts no
        // screen, even when signed in.
        intent.removeExtra("offLineShop");
        OffLineGoodsActivity goods = open(OffLineGoodsActivity.class, intent);
        waitFor("the goods", () -> texts(goods.getWindow().getDecorView()).toString().contains("烤鸭双人餐"));
        signIn(1);
        click(goods, R.id.btn_Pay);
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    @Test
    public void shopCommentsPageWithTheStarsAndTheCount() throws Exception {
        // Shop 1 has a different address, so it is passed explicitly.
        ShopsDetailsActivity shop = openShop("1", "人民路88号");
        tap(header((ListView) shop.findViewById(R.id.lv_shopsDeatails)), R.id.rl_commlist);
        Intent intent = next(shop, CommentListActivity.class);
        // The score travels as a float, 4.3.
        assertEquals(4.3f, intent.getFloatExtra("score", 0), 0);
        CommentListActivity comments = open(CommentListActivity.class, intent);
        final ListView rows = (ListView) comments.findViewById(R.id.lv_shopsDeatails);
        // 12 comments come in pages of 10: the first page holds 10, the second adds 2, and another
        // scroll only shows a toast.
        waitFor("first page", () -> rows.getAdapter() != null && rows(rows).size() == 10);
        assertEquals("网友评价(12)", text(comments, R.id.tv_commentnum));
        assertEquals("4.3分", text(comments, R.id.tv_score));
        // The first row must show the comment text and the commenter's number.
        assertTrue(rows(rows).get(0).toString(), rows(rows).get(0).contains("味道很好，分量足") && rows(rows).get(0).contains("13900000002"));
        scrollToEnd(rows);
        waitFor("second page", rowCount(rows, 12));
        scrollToEnd(rows);
        waitForToast("没有可加载的数据了");
        assertEquals(12, rows(rows).size());
    }
}
