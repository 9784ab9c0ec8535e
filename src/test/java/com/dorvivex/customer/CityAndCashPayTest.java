/*
 * Drives the customer app's screens under Robolectric against a stubbed server: the home tab, the
 * city list with its search pop-up, district, hot and recorded city grids, the pay-by-cash flow
 * and the shop map's navigation. Each test opens activities through the shared base-class helpers,
 * acts on views by id and then checks both the views and the city, district and record held by
 * CINAPP. Screens chain by following the intent one activity starts into the next. Results of
 * finished activities are handed back by hand with deliverResult, so the caller's reaction can be
 * observed.
 */
package com.dorvivex.customer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorvivex.customer.app.CityListActivity;
import com.dorvivex.customer.app.LocationActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.OffPayResultActivity;
import com.dorvivex.customer.app.PayCashActivity;
import com.dorvivex.customer.app.PayCashCodeActivity;
import com.dorvivex.customer.app.PayCashSuccessActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.application.CINAPP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop map, choosing a city, cash pay by code and its success page. */
public class CityAndCashPayTest extends CustomerTest {

    /** The home tab, once it shows that shop of the present city. */
    private static MainActivity openHomeTab(String shop) throws Exception {
        // Clicking the home button and waiting for a shop name ensures the tab has loaded the
        // present city's shops before a test goes on.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_home);
        waitForText(main, shop);
        return main;
    }

    /** Types into the city search and answers the cities its pop-up offers. */
    private static List<String> search(final CityListActivity cities, String query) throws Exception {
        type(cities, R.id.tv_seek, query);
        // Idling the main looper lets the typed text's filtering run before the pop-up list is
        // read; without it the adapter could still hold the previous query's cities.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) popup().getContentView().findViewById(R.id.listView_select);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf turns each adapter item into text, so callers compare plain city
            // names.
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    private static CityListActivity openCities(MainActivity main) throws Exception {
        click(main, R.id.tv_city);
        final CityListActivity cities = follow(main, CityListActivity.class);
        // More than ten entries is the sign that the full city list has arrived, so a test never
        // taps an empty or partly filled list.
        waitFor("the city list", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) cities.findViewById(R.id.city_list_lv);
                return list.getAdapter() != null && list.getAdapter().getCount() > 10;
            }
        });
        return cities;
    }

    @Test
    public void searchedCityBecomesTheHomeCity() throws Exception {
        MainActivity main = openHomeTab("花溪牛肉粉");
        CityListActivity cities = openCities(main);
        assertTrue(search(cities, "广").contains("广州"));
        ListView list = (ListView) popup().getContentView().findViewById(R.id.listView_select);
        // The search is run again so the index is taken from the list as it stands at the moment
        // of the click.
        list.performItemClick(null, search(cities, "广").indexOf("广州"), 0);
        assertTrue(cities.isFinishing());
        assertEquals("广州", CINAPP.getInstance().getCity());
        assertEquals("全城", CINAPP.getInstance().getDistrict());
        // The finished city list's result reaches MainActivity only through this call, and the
        // home tab then reloads for 广州, whose shop 东风小馆 is awaited.
        deliverResult(main, cities);
        waitForText(main, "东风小馆");
        assertEquals("广州", text(main, R.id.tv_city));
    }

    @Test
    public void citySearchMatchesFirstLetterAndPinyinAndListsACityOnce() throws Exception {
        CityListActivity cities = openCities(openHomeTab("花溪牛肉粉"));
        // The list's toString is the failure message, so a failed match shows which cities the
        // pop-up did offer.
        assertTrue(search(cities, "G").toString(), search(cities, "G").containsAll(java.util.Arrays.asList("贵阳", "广州")));
        assertEquals(java.util.Arrays.asList("杭州"), search(cities, "hangzhou"));
        assertTrue(search(cities, "hang").toString(), search(cities, "hang").contains("杭州"));
        // "h" matches 杭州 both by first letter and by pinyin prefix, yet it must be listed exactly
        // once.
        assertEquals(search(cities, "h").toString(), 1, java.util.Collections.frequency(search(cities, "h"), "杭州"));
        assertTrue(search(cities, "B").toString(), search(cities, "B").contains("北京"));
        assertTrue(search(cities, "zzz").isEmpty());
    }

    @Test
    public void districtGridLocatedHotAndRecordedCities() throws Exception {
        // The stub's location reports 贵阳市, and the city list is expected to show it as 贵阳; the
        // property is cleared in finally so no other test sees it.
        System.setProperty("stub.location.city", "贵阳市");
        try {
            CINAPP.getInstance().setCity("北京");
            CINAPP.getInstance().setDistrict("全城");
            final MainActivity main = openHomeTab("王府井烤鸭店");
            // A one-element array lets the anonymous Callables see each newly opened city list,
            // since a captured local must stay effectively final.
            final CityListActivity[] cities = {openCities(main)};
            waitFor("the located city", new Callable<Boolean>() {
                public Boolean call() {
                    return "贵阳".equals(text(cities[0], R.id.tv_located_city));
                }
            });
            // The district grid of the present city: 全城 and its districts.
            click(cities[0], R.id.rl_select);
            GridView districts = (GridView) cities[0].findViewById(R.id.wrapGridView);
            assertEquals(View.VISIBLE, districts.getVisibility());
            // Position 0 of the grid is 全城, so the first real district of 北京 sits at position 1.
            assertEquals("东城区", districts.getAdapter().getItem(1));
            districts.performItemClick(null, 1, 0);
            assertTrue(cities[0].isFinishing());
            deliverResult(main, cities[0]);
            waitFor("the home tab of 东城区", new Callable<Boolean>() {
                public Boolean call() {
                    return "东城区".equals(text(main, R.id.tv_city));
                }
            });
            assertEquals("东城区", CINAPP.getInstance().getDistrict());

            // The located city, then a hot city; both go on the record, newest first.
            cities[0] = openCities(main);
            waitFor("the located city", new Callable<Boolean>() {
                public Boolean call() {
                    return "贵阳".equals(text(cities[0], R.id.tv_located_city));
                }
            });
            click(cities[0], R.id.tv_located_city);
            assertTrue(cities[0].isFinishing());
            assertEquals("贵阳", CINAPP.getInstance().getCity());
            cities[0] = openCities(main);
            GridView hot = (GridView) cities[0].findViewById(R.id.hotCity_gridview);
            // Position 8 of the hot-city grid is expected to be 北京, checked before it is tapped so
            // a reordering fails here rather than at the record check.
            assertEquals("北京", ((com.dorvivex.customer.json.Citys.ResultBean) hot.getAdapter().getItem(8)).getCity());
            hot.performItemClick(null, 8, 0);
            // The record joins cities with a trailing '#', newest first: after 贵阳 and then 北京 it
            // reads "北京#贵阳#".
            assertEquals("北京#贵阳#", CINAPP.getInstance().getRecordCity());
            cities[0] = openCities(main);
            GridView record = (GridView) cities[0].findViewById(R.id.recordCity_gridview);
            assertEquals(2, record.getAdapter().getCount());
            // Tapping the record's second entry, 贵阳, moves it to the front, giving "贵阳#北京#".
            record.performItemClick(null, 1, 0);
            assertEquals("贵阳", CINAPP.getInstance().getCity());
            assertEquals("贵阳#北京#", CINAPP.getInstance().getRecordCity());
        } finally {
            System.clearProperty("stub.location.city");
        }
    }

    @Test
    public void cashPayCodeOpensTheResultOnceTheMerchantConfirms() throws Exception {
        signIn(1);
        MainActivity main = openHomeTab("花溪牛肉粉");
        click(main, R.id.img_scanning);
        popup().getContentView().findViewById(R.id.tv_moneypay).performClick();
        PayCashActivity pay = follow(main, PayCashActivity.class);
        // Pressing next with no amount must stop on the 请输入金额 toast instead of opening the code
        // page.
        click(pay, R.id.btn_next);
        waitForToast("请输入金额");
        type(pay, R.id.et_money, "20");
        click(pay, R.id.btn_next);
        final PayCashCodeActivity code = follow(pay, PayCashCodeActivity.class);
        // The typed 20 is shown with two decimals, as 20.00.
        assertEquals("现金支付20.00元", text(code, R.id.tv_money));

        // Polls go unanswered until the merchant scans "2,20.00" and confirms.
        long until = System.currentTimeMillis() + 3000;
        // About thirty rounds, each moving the looper clock half a second, give the polling timer
        // many chances to fire while the merchant has not confirmed.
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // Nothing may have started yet; this proves the result comes from the confirmation and not
        // from polling alone.
        assertNull(shadowOf(code).peekNextStartedActivity());
        control("POST", "/rest/bus/center/scanpay.json", "{\"shopId\":1,\"userId\":2,\"salesPrice\":\"20.00\"}");
        waitFor("the pay result", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(code).peekNextStartedActivity() != null;
            }
        });
        // peek leaves the intent in place for waitFor, while get takes it off the queue for
        // inspection.
        Intent result = shadowOf(code).getNextStartedActivity();
        assertEquals(OffPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("东风小馆", result.getStringExtra("name"));
        // The result extras carry the amounts as plain doubles, 20.0 and 10.0, not in the
        // two-decimal form shown on the code page.
        assertEquals("20.0", result.getStringExtra("salesPrice"));
        assertEquals("10.0", result.getStringExtra("returnMoney"));
        assertTrue(code.isFinishing());
        assertEquals(280.0, Double.parseDouble(control("GET", "/stub/get?path=users.1.balance", null)), 0.001);
        assertEquals(130.5, Double.parseDouble(control("GET", "/stub/get?path=users.1.lineXFB", null)), 0.001);
    }

    @Test
    public void shopMapNavigatesByTheWebWithoutMapAppsAndByTheInstalledOne() throws Exception {
        ShopsDetailsActivity details = open(ShopsDetailsActivity.class, new Intent().putExtra("shopId", "2"));
        waitForText(details, "王府井大街255号");
        click(details, R.id.rl_seat);
        Intent shop = shadowOf(details).getNextStartedActivity();
        // The map is opened with the very intent the details page started, so it receives the
        // shop's extras as the app would pass them.
        LocationActivity map = open(LocationActivity.class, shop);
        assertEquals("王府井烤鸭店", text(map, R.id.tv_title));
        waitForText(map, "标记1 (39.9147, 116.4108)");
        assertEquals(39.9147, ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);
        click(map, R.id.btn_right);
        // With no map app installed, the navigate button only shows this toast.
        waitForToast("调用失败");

        Intent navi = navigateWith("com.baidu.BaiduMap", shop);
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        // The data string is percent-encoded, so it is decoded before the origin, destination and
        // name are matched.
        assertTrue(navi.getDataString(), android.net.Uri.decode(navi.getDataString()).contains("origin=我的位置&destination=latlng:39.9147,116.4108|name:王府井烤鸭店"));
        // Baidu Maps is removed before the next step, so that only 高德's package is installed when
        // the button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.baidu.BaiduMap");
        // 高德 takes the shop's place converted from Baidu's coordinates to its own.
        String gaode = navigateWith("com.autonavi.minimap", shop).getDataString();
        // Each coordinate comes out 0.0064 lower than the Baidu values, for example 39.9147
        // becoming 39.9083.
        assertTrue(gaode, gaode.contains("&dlat=39.9083") && gaode.contains("&dlon=116.4044"));
    }

    /** Installs that map app and answers what the shop map's navigate button starts. */
    private static Intent navigateWith(String mapApp, Intent shop) throws Exception {
        // Both the package and its application info carry the map app's name before it is
        // registered with the shadow package manager.
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = mapApp;
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // A fresh map activity is opened after installing, so the navigate button sees the newly
        // installed app.
        final LocationActivity map = open(LocationActivity.class, shop);
        click(map, R.id.btn_right);
        waitFor("the map app", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(map).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void cashPaySuccessShowsTheAmountAndCloses() throws Exception {
        PayCashSuccessActivity success = open(PayCashSuccessActivity.class,
                new Intent().putExtra("order", "{\"orderCode\":\"X1\"}").putExtra("money", "12.50"));
        // The money extra is shown exactly as given, 12.50.
        assertEquals("现金支付12.50元", text(success, R.id.tv_money));
        click(success, R.id.img_back);
        assertTrue(success.isFinishing());
    }
}
