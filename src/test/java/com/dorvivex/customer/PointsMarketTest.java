/*
 * Drives the points-market screens under Robolectric against the stub server that control() reads
 * and writes: the market tabs, buying a listing, the trend charts, the trade history, the user's
 * own trades and listing points for sale. Each test signs in or stays signed out, opens a screen,
 * clicks through it with the helpers here and in CustomerTest, and asserts both what is shown and
 * what the stub store holds afterwards. Screens reached by a click are picked up with follow(),
 * and results are handed back with receiveResult or deliverResult. A @Before hook re-opens
 * ButterKnife's click switch before every test.
 */
package com.dorvivex.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvivex.customer.app.IntegralActivity;
import com.dorvivex.customer.app.IntegralOrderDetailActivity;
import com.dorvivex.customer.app.IntegralPayPreActivity;
import com.dorvivex.customer.app.IntegralPayResultActivity;
import com.dorvivex.customer.app.IntegralTrendActivity;
import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.MyTradingActivity;
import com.dorvivex.customer.app.PayPwdInputActivity;
import com.dorvivex.customer.app.PointsMarketActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.ReleaseGoodsActivity;
import com.dorvivex.customer.app.ReleaseGoodsResultActivity;
import com.dorvivex.customer.app.TransactionListActivity;
import com.dorvivex.customer.app.WebViewActivity;
import com.dorvivex.customer.app.wxapi.WXPayEntryActivity;
import com.dorvivex.customer.tools.MyTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points market, buying, trends, trade history, my trades, selling. */
public class PointsMarketTest extends CustomerTest {

    /** The pay password of user index 1 (654321), as the password screen hands it back. */
    private static final String PAY_PWD = MyTool.md5("654321");

    /**
     * ButterKnife's click debouncer is a static switch that a click re-opens through a post on the
     * clicked view; a view that a finished screen left behind never runs it, so open it here.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        // The field is private and static, hence the reflection and the null receiver; running
        // before each test means no test starts with the switch still shut.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Opens the points market from the home tab's button (it opens on the 线下积分 tab). */
    private static PointsMarketActivity openMarket() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_home);
        // Waits for the home tab's loaded content before tapping the market image; follow then
        // hands back the market screen that the tap started.
        waitForText(main, "花溪牛肉粉");
        click(main, R.id.img_points_market_off_line);
        return follow(main, PointsMarketActivity.class);
    }

    /** The market tab's fragment of that integral type (2 online, 3 offline, 1 recommended). */
    private static Fragment tab(PointsMarketActivity market, int integralType) {
        // Linear search over the attached fragments by their "type" argument; fragments without
        // arguments are skipped, and a type with no tab fails the test with an AssertionError
        // instead of returning null.
        for (Fragment f : market.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == integralType) {
                return f;
            }
        }
        throw new AssertionError("no tab of type " + integralType);
    }

    private static List<String> texts(Fragment f) {
        return texts(f.getView());
    }

    /**
     * Polls through the base class's waitFor until one of the fragment's texts equals the given
     * text as a whole, not as a substring.
     */
    private static void waitForText(final Fragment f, final String text) throws Exception {
        waitFor("text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return texts(f).contains(text);
            }
        });
    }

    private static ListView listings(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.lv_points_trading_recommend);
    }

    /** Taps the buy button of the listing row, as the user does. */
    private static void buy(Fragment f, int row) {
        ListView list = listings(f);
        // The row view is built fresh from the adapter, with no recycled view, so the row need not
        // be on screen; the click reaches the buy handler only through the listener the adapter's
        // getView sets.
        View rowView = list.getAdapter().getView(row, null, list);
        rowView.findViewById(R.id.btn_buy).performClick();
    }

    private static double user(int index, String field) throws Exception {
        // The stub answers a GET on a store path with the value's text; parseDouble turns a
        // numeric field into a double and throws NumberFormatException on anything else.
        return Double.parseDouble(control("GET", "/stub/get?path=users." + index + "." + field, null));
    }

    private static Callable<Boolean> started(final android.app.Activity from, final Class<?> cls) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued, so a later follow or getNextStartedActivity still
                // finds it; the answer is false while nothing was started or the next start is
                // another class.
                Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(cls.getName());
            }
        };
    }

    @Test
    public void marketShowsPricesDealsAndListingsOfTheOpenedTab() throws Exception {
        signIn(1);
        PointsMarketActivity market = openMarket();
        Fragment offline = tab(market, 3);
        waitForText(offline, "阿强");
        // Rise traced: (0.66 − 0.61) / 0.61 = 0.0820, shown as +8.20%. The listing row: 200 points
        // at 0.62 each gives 124.0.
        List<String> shown = texts(offline);
        // Today 0.66 against yesterday 0.61: a rise, with its sign.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("0.66元", "0.61元", "+0.05元", "+8.20%")));
        // The latest deal of offline points, and the one offline listing on sale.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("30个", "18.0元", "200个", "0.62元/个", "124.0元", "全部加载完")));
        // The week chart has its seven days.
        assertEquals(7, ((LineChartView) offline.getView().findViewById(R.id.line_chart_view)).getLineChartData().getLines().get(0).getValues().size());
        // Signed in, the title bar's right button leads to the user's own trades; the next test
        // checks that signed out it leads to login.
        click(market, R.id.btn_right);
        assertEquals(MyTradingActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void priceFallShowsItsMinusAndSignedOutTradesAskForLogin() throws Exception {
        PointsMarketActivity market = openMarket();
        Fragment online = tab(market, 2);
        waitForText(online, "0.83元");
        // Fall traced: 0.83 − 0.85 = −0.02, and −0.02 / 0.85 = −2.35%; this test never signs in.
        assertTrue(texts(online).toString(), texts(online).containsAll(java.util.Arrays.asList("0.85元", "-0.02元", "-2.35%")));
        click(market, R.id.btn_right);
        assertEquals(LoginActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingByBalanceMovesMoneyAndPointsAndTheListingLeavesTheMarket() throws Exception {
        signIn(1);
        final PointsMarketActivity market = openMarket();
        Fragment offline = tab(market, 3);
        waitForText(offline, "阿强");
        buy(offline, 0);
        IntegralPayPreActivity pre = follow(market, IntegralPayPreActivity.class);
        waitForText(pre, "当前余额300.0元");
        click(pre, R.id.btn_pay);
        // Paying with no method chosen is refused by a toast.
        waitForToast("请选择支付方式");
        click(pre, R.id.ll_pay_balance);
        click(pre, R.id.btn_pay);
        // The pay screen asks for the pay password with startActivityForResult; waiting with a
        // peek first makes sure that request exists before it is taken.
        waitFor("the pay password screen", started(pre, PayPwdInputActivity.class));
        Intent pwd = shadowOf(pre).getNextStartedActivityForResult().intent;
        // Answers that request as the password screen would, with 666 as the result code and the
        // hashed pay password under payPwd.
        shadowOf(pre).receiveResult(pwd, 666, new Intent().putExtra("payPwd", PAY_PWD));
        waitFor("the result screen", started(pre, IntegralPayResultActivity.class));
        assertTrue(pre.isFinishing());
        // The buyer's balance: 300 − 124 = 176. The seller (user index 3) and the buyer's offline
        // points are checked in the store too.
        assertEquals(176.0, user(1, "balance"), 0.001);
        assertEquals(144.0, user(3, "balance"), 0.001);
        assertEquals(280.0, user(1, "offLineXFB"), 0.001);

        // Back in the market the bought row is gone at once; a reload no longer has it either.
        deliverResult(market, pre);
        final ListView list = listings(offline);
        waitFor("the row removed", rowCount(list, 0));
        // A market opened again no longer lists it, and shows it as the latest deal, of today.
        Fragment again = tab(openMarket(), 3);
        waitForText(again, "暂无数据");
        assertTrue(texts(again).toString(), texts(again).containsAll(java.util.Arrays.asList("124.0元", "200个")));

        // The result screen reads the order's status and opens the points account and the market.
        IntegralPayResultActivity result = follow(pre, IntegralPayResultActivity.class);
        waitForText(result, "支付成功");
        click(result, R.id.btn_look_balance);
        Intent account = shadowOf(result).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(IntegralActivity.TYPE_OFF_LINE, account.getIntExtra("type", -1));
        click(result, R.id.btn_back_market);
        assertEquals(PointsMarketActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortBalanceAlipayAndWeChatLeaveEverythingUnpaid() throws Exception {
        // User index 2 holds 50.0, less than the 124.0 the listing costs.
        signIn(2);
        PointsMarketActivity market = openMarket();
        Fragment offline = tab(market, 3);
        waitForText(offline, "阿强");
        buy(offline, 0);
        IntegralPayPreActivity pre = follow(market, IntegralPayPreActivity.class);
        waitForText(pre, "当前余额50.0元");
        click(pre, R.id.ll_pay_balance);
        waitForToast("余额不足");
        click(pre, R.id.ll_pay_zhifubao);
        click(pre, R.id.btn_pay);
        waitForToast("支付取消");
        // WeChat answers through the app's pay callback screen: cancelled.
        org.robolectric.shadows.ShadowToast.reset();
        click(pre, R.id.ll_pay_weixin);
        click(pre, R.id.btn_pay);
        waitFor("the WeChat answer", started(pre, WXPayEntryActivity.class));
        // The pay callback screen is opened with the intent the pay screen started.
        open(WXPayEntryActivity.class, shadowOf(pre).getNextStartedActivity());
        waitForToast("支付取消");
        assertFalse(pre.isFinishing());
        assertEquals(50.0, user(2, "balance"), 0.001);
        // Nothing moved: the listing is still status 0, and the order stored at index 2, with id
        // 3, stays at status 0 as well.
        assertEquals("0", control("GET", "/stub/get?path=integralTransactions.1.status", null));
        assertEquals("0", control("GET", "/stub/get?path=integralOrders.2.status", null));
        assertEquals(3, Integer.parseInt(control("GET", "/stub/get?path=integralOrders.2.id", null)));
    }

    @Test
    public void soldListingIsRefusedToALaterBuyer() throws Exception {
        signIn(1);
        PointsMarketActivity market = openMarket();
        Fragment offline = tab(market, 3);
        waitForText(offline, "阿强");
        buy(offline, 0);
        IntegralPayPreActivity pre = follow(market, IntegralPayPreActivity.class);
        waitForText(pre, "当前余额300.0元");
        // Someone else buys the listing first.
        control("POST", "/stub/set?path=integralTransactions.1.status", "1");
        click(pre, R.id.ll_pay_balance);
        click(pre, R.id.btn_pay);
        waitForToast("支付失败：该挂牌已售出");
        assertEquals(300.0, user(1, "balance"), 0.001);
    }

    @Test
    public void trendShowsWeekAndMonthCharts() throws Exception {
        PointsMarketActivity market = openMarket();
        // Uses the local click(View, int) on the offline tab's own view, since the trend entry
        // lives inside the fragment.
        click(tab(market, 3).getView(), R.id.ll_integral_trend);
        final IntegralTrendActivity trend = follow(market, IntegralTrendActivity.class);
        waitFor("week and month charts", new Callable<Boolean>() {
            public Boolean call() {
                // Tab 0 is the week, with 7 points per chart; tab 1 is the month, with 30.
                return points(trend, 0) == 7 && points(trend, 1) == 30;
            }
        });
    }

    /** The number of days drawn by each of the three charts of the tab (all three the same). */
    private static int points(IntegralTrendActivity trend, int tab) {
        // −1 means not ready: an empty chart or charts that disagree make the answer −1, so
        // waitFor keeps polling. The first chart sets found and each later one must match it, e.g.
        // 7, 7, 7 gives 7 but 7, 7, 0 gives −1.
        int found = -1;
        Fragment f = trend.getSupportFragmentManager().getFragments().get(tab);
        for (int id : new int[] {R.id.line_chart_view_line, R.id.line_chart_view_off_line, R.id.line_chart_view_recom}) {
            LineChartView chart = (LineChartView) f.getView().findViewById(id);
            if (chart.getLineChartData().getLines().isEmpty()) {
                return -1;
            }
            int n = chart.getLineChartData().getLines().get(0).getValues().size();
            if (found != -1 && n != found) {
                return -1;
            }
            found = n;
        }
        return found;
    }

    @Test
    public void tradeHistoryFollowsTypeAndTimeTabs() throws Exception {
        // A deal of today, besides the seed's older ones.
        control("POST", "/stub/set?path=integralOrders.1.payDate", String.valueOf(System.currentTimeMillis()));
        PointsMarketActivity market = openMarket();
        click(tab(market, 3).getView(), R.id.ll_points_trading);
        TransactionListActivity history = follow(market, TransactionListActivity.class);
        ListView list = (ListView) history.findViewById(R.id.list_view);
        // Offline with all time is the opening filter; its one deal is the 30-point one.
        waitFor("the offline deals", rowCount(list, 1));
        assertTrue(rows(list).toString(), rows(list).get(0).contains("30个"));
        click(history, R.id.ll_line_points);
        waitForRow(list, "40个");
        // The time filter applies on top of the chosen type: today's online deal is the one just
        // moved to now.
        click(history, R.id.tv_today_trading);
        waitFor("today's online deals", rowCount(list, 1));
        assertTrue(rows(list).toString(), rows(list).get(0).contains("40个"));
        // Switching the type keeps the today filter, so no offline deal shows; the week filter
        // shows none either.
        click(history, R.id.ll_off_line_points);
        waitFor("no offline deal today", rowCount(list, 0));
        click(history, R.id.tv_week_trading);
        waitFor("no offline deal this week", rowCount(list, 0));
        // Recommended points with the all-time filter: the store has no such deal at all.
        click(history, R.id.ll_recommend_line_points);
        click(history, R.id.tv_last_trading);
        waitFor("no recommended deal ever", rowCount(list, 0));
    }

    private static void waitForRow(final ListView list, final String text) throws Exception {
        waitFor("a single row with " + text, new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until the first load, hence the check before rows().
                return list.getAdapter() != null && rows(list).size() == 1 && rows(list).get(0).contains(text);
            }
        });
    }

    /** The list of the my-trades tab (0 sold, 1 bought). */
    private static ListView tradeList(MyTradingActivity trades, int num) {
        // Relies on the fragment manager listing the two tabs in order: index 0 sold, index 1
        // bought.
        return (ListView) trades.getSupportFragmentManager().getFragments().get(num).getView().findViewById(R.id.list_view);
    }

    @Test
    public void myTradesListSoldAndBoughtAndOpenTheirDetails() throws Exception {
        signIn(1);
        MyTradingActivity trades = open(MyTradingActivity.class);
        ListView sold = tradeList(trades, 0);
        ListView bought = tradeList(trades, 1);
        waitFor("my listings", rowCount(sold, 2));
        waitFor("my purchases", rowCount(bought, 1));
        // Two rows fit in one page, so the footer already says all are loaded.
        assertEquals("全部加载完", footer(sold));
        assertTrue(rows(sold).toString(), rows(sold).get(0).contains("出售中") && rows(sold).get(1).contains("已售出"));
        assertTrue(rows(bought).toString(), rows(bought).get(0).contains("已完成"));

        // The sold row opens the detail by its listing, with the buyer.
        sold.performItemClick(null, 1, 0);
        IntegralOrderDetailActivity detail = follow(trades, IntegralOrderDetailActivity.class);
        waitForText(detail, "I202406140001");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("小红"));
        // The bought row opens the order's detail, with the seller.
        bought.performItemClick(null, 0, 0);
        detail = follow(trades, IntegralOrderDetailActivity.class);
        waitForText(detail, "I202406110001");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("阿强"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mySoldListPagesUntilAllAreLoaded() throws Exception {
        // Builds twelve online listings as JSON: listing i has i points at 0.5 each (total i ×
        // 0.5) and a createDate 1000 ms after that of listing i − 1. saleUserId 2 is the id of the
        // user signed in as index 1.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"integralType\":2,\"integralCount\":").append(i)
                    .append(",\"unitPrice\":0.5,\"totalPrice\":").append(i * 0.5).append(",\"status\":0,\"isOnSale\":1,\"saleUserId\":2,")
                    .append("\"createDate\":").append(1718000000000L + i * 1000L).append("}");
        }
        // Replaces the whole listing collection, so only these twelve exist.
        control("POST", "/stub/set?path=integralTransactions", rows.append("]").toString());
        signIn(1);
        MyTradingActivity trades = open(MyTradingActivity.class);
        ListView sold = tradeList(trades, 0);
        // The first page holds ten rows and its footer offers more; scrolling to the end asks for
        // the second page.
        waitFor("the first page", rowCount(sold, 10));
        assertEquals("加载更多", footer(sold));
        scrollToEnd(sold);
        waitFor("the second page", rowCount(sold, 12));
        assertEquals("全部加载完", footer(sold));
        // Rows run newest first: position 11 is listing 1, the oldest, with 1 point.
        assertTrue(rows(sold).get(11).contains("数量：1个"));
    }

    @Test
    public void unknownOrderDetailSaysSo() throws Exception {
        signIn(1);
        // No stored order has id 99, so the server's not-found message is toasted.
        IntegralOrderDetailActivity detail = open(IntegralOrderDetailActivity.class,
                new Intent().putExtra("id", 99L).putExtra("type", 0));
        waitForToast("查询订单失败：订单不存在");
    }

    @Test
    public void sellingChecksTheFormThenListsThePointsInTheMarketAndMyTrades() throws Exception {
        signIn(1);
        MyTradingActivity trades = open(MyTradingActivity.class);
        waitFor("my listings", rowCount(tradeList(trades, 0), 2));
        click(trades, R.id.btn_right);
        ReleaseGoodsActivity sell = follow(trades, ReleaseGoodsActivity.class);
        click(sell, R.id.btn_right);
        Intent help = shadowOf(sell).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra("title"));

        // The form is checked in order: points type, then count, then unit price.
        click(sell, R.id.btn_release);
        waitForToast("请选择积分类型");
        click(sell, R.id.ll_points_type);
        // Item 1 of the type dialog is online points; idling runs the dialog's posted work before
        // the label is read.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("线上积分", text(sell, R.id.tv_points_type));
        click(sell, R.id.btn_release);
        waitForToast("请输入积分数量");
        type(sell, R.id.edt_number, "50");
        // "0." is not above 0, so the unit price rule refuses it; 0.9 lies inside (0, 1).
        type(sell, R.id.edt_price, "0.");
        click(sell, R.id.btn_release);
        waitForToast("积分单价需 大于0,小于1");
        type(sell, R.id.edt_price, "0.9");
        click(sell, R.id.btn_release);
        Intent pwd = shadowOf(sell).getNextStartedActivityForResult().intent;
        assertEquals(PayPwdInputActivity.class.getName(), pwd.getComponent().getClassName());
        // A wrong pay password is refused by the server; the same request is then answered again
        // with the right one.
        shadowOf(sell).receiveResult(pwd, 666, new Intent().putExtra("payPwd", MyTool.md5("111111")));
        waitForToast("支付密码错误");
        shadowOf(sell).receiveResult(pwd, 666, new Intent().putExtra("payPwd", PAY_PWD));
        waitFor("the result screen", started(sell, ReleaseGoodsResultActivity.class));
        // With 50 points listed, the user's online points stand at 70.5.
        assertEquals(70.5, user(1, "lineXFB"), 0.001);

        ReleaseGoodsResultActivity done = follow(sell, ReleaseGoodsResultActivity.class);
        waitForText(done, "发布成功");
        click(done, R.id.btn_look_balance);
        trades = follow(done, MyTradingActivity.class);
        // The new listing brings the sold tab to three rows and comes first.
        waitFor("the new listing first", rowCount(tradeList(trades, 0), 3));
        assertTrue(rows(tradeList(trades, 0)).get(0).contains("数量：50个"));
        click(done, R.id.btn_back_market);
        PointsMarketActivity market = follow(done, PointsMarketActivity.class);
        waitForText(tab(market, 2), "0.9元/个");
    }

    private static void click(View root, int id) {
        // Clicks a view inside root, then idles the main looper so the handlers the click posted,
        // ButterKnife's re-enabling among them, run before the next step.
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
