/*
 * Robolectric tests of the received orders, the shop hub and the screens it opens (shop page and
 * comments, map, password, fee rate, shop details, certificates, feedback), the web page screen
 * and the comment list, plus the order list's paging and refresh and the home screen's session
 * check. Most tests reach the hub through shops(), which opens the home screen and follows its
 * shop entry, and shopPage() goes one screen further. Tests change the backend's seeded data
 * through control before opening screens and read results back the same way. showsPicture and
 * textIs build the conditions handed to waitFor, and pullToRefresh fakes a downward drag on the
 * list's parent and then ends the spinner's animation itself. The @After method clears the gallery
 * property the certificate test sets.
 */
package com.dorvivex.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.dorvivex.business.app.LoginActivity;
import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.app.OrderDetailActivity;
import com.dorvivex.business.app.OrderListActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.ShopsActivity;
import com.dorvivex.business.app.ShopsDetailActivity;
import com.dorvivex.business.app.ShopsDetailMapActivity;
import com.dorvivex.business.app.ShopsDetailValuationActivity;
import com.dorvivex.business.app.ShopsDetailsActivity;
import com.dorvivex.business.app.ShopsDetailsCommentListActivity;
import com.dorvivex.business.app.ShopsFeedbackActivity;
import com.dorvivex.business.app.ShopsPwdActivity;
import com.dorvivex.business.app.ShopsRateActivity;
import com.dorvivex.business.app.ShopsRefineInfoActivity;
import com.dorvivex.business.app.ShopsVoucherActivity;
import com.dorvivex.business.app.WebUrlActivity;
import com.dorvivex.business.appfragment.WebUrlFragment;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.testing.AppTest;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The received orders, the shop hub (shop page and its comments, password,
 * fee rate, shop details, certificates, feedback), the web page screen, the shop map and the
 * comment list screen; the order list's paging and the home screen's session check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersAndShopTest extends AppTest {

    /**
     * Clears the gallery property the certificate test sets, so later tests pick no images.
     */
    @After
    public void forgetGallery() {
        System.clearProperty("stub.gallery.dir");
    }

    // ------------------------------------------------------------------ orders

    @Test
    public void ordersPageAndOpenOne() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_orderlist);
        OrderListActivity orders = follow(main, OrderListActivity.class);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("我的订单"));
        final ListView list = (ListView) orders.findViewById(R.id.listview);
        // Ten rows on the first page; the second page adds two, giving twelve, with 202406100012
        // last.
        waitFor("first page", rowCount(list, 10));
        List<String> first = rows(list).get(0);
        // Row 0 is a coupon redemption (核销) and row 1 a payment (收款).
        assertTrue(first.toString(), first.contains("202406100001") && first.contains("¥88.00") && first.contains("核销"));
        assertTrue(rows(list).get(1).toString(), rows(list).get(1).contains("收款"));
        assertEquals("加载更多", footer(list));
        scrollToEnd(list);
        waitFor("second page", rowCount(list, 12));
        assertEquals("202406100012", rows(list).get(11).get(0));
        assertEquals("全部加载完", footer(list));

        // Clicking by position alone opens that order's detail screen.
        list.performItemClick(null, 0, 0);
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The expected date is formatted with the JVM's default zone and locale from the seeded
        // creation time.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1718000000000L));
        for (String s : new String[]{"订单详细", "202406100001", "88.00元", "现金", date}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    @Test
    public void lastOrderPageStopsLoadingAndRefreshRestartsAtFirstPage() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_orderlist);
        OrderListActivity orders = follow(main, OrderListActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.listview);
        waitFor("first page", rowCount(list, 10));
        scrollToEnd(list);
        waitFor("second page", rowCount(list, 12));

        // Eleven new orders arrive: a third page now exists, but the last page was reached.
        List<Map<String, Object>> more = new ArrayList<>();
        // Codes run from 2024070100 + 11 = 202407010011 to 202407010021; creation times grow with
        // i, so i = 11 is the newest.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> o = new HashMap<>();
            o.put("id", 100 + i);
            o.put("orderCode", "2024070100" + (10 + i));
            o.put("shopId", 1);
            o.put("salesPrice", 10.0);
            o.put("payType", 5);
            o.put("isgoods", "0");
            o.put("createDate", 1719800000000L + i);
            more.add(o);
        }
        // The seeded orders are read from the test resource and the new ones appended: 12 + 11 =
        // 23 orders, three pages of ten.
        List<Object> all = new ArrayList<Object>((List<?>) new ObjectMapper().readValue(
                getClass().getResourceAsStream("/stub-data.json"), Map.class).get("orders"));
        all.addAll(more);
        control("POST", "/stub/set?path=orders", new ObjectMapper().writeValueAsString(all));
        // This scroll comes after the last page was reached, so it must load nothing more.
        scrollToEnd(list);
        // The app's requests are answered one after another: once a later visit of the list has
        // its first page, a load asked for by that scroll would have come in too.
        click(main, R.id.rl_orderlist);
        OrderListActivity later = follow(main, OrderListActivity.class);
        waitFor("first page of a later visit", rowCount((ListView) later.findViewById(R.id.listview), 10));
        // The old list still has only its twelve rows.
        assertEquals(12, rows(list).size());

        // A refresh reloads from page one, so the newest order 202407010021 comes first.
        pullToRefresh(list);
        waitFor("refreshed first page", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).size() == 10 && rows(list).get(0).get(0).equals("202407010021");
            }
        });
        assertEquals("加载更多", footer(list));
        scrollToEnd(list);
        // Two pages of ten from the 23 orders give twenty rows.
        waitFor("second of three pages", rowCount(list, 20));
    }

    @Test
    public void homeWithoutCachedSessionReturnsToLogin() throws Exception {
        // Without a cached session the home screen finishes itself and starts the login screen.
        MainActivity main = open(MainActivity.class);
        assertTrue(main.isFinishing());
        final LoginActivity login = follow(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        // The login form may appear after a delay, so the test waits for its button to be visible.
        waitFor("login form", new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE;
            }
        });
    }

    // ------------------------------------------------------------------ hub, shop page, shop map

    @Test
    public void shopPageShowsTheShopAndAllItsComments() throws Exception {
        ShopsActivity shops = shops();
        // Every hub entry's label must be on screen.
        for (String row : new String[]{"查看我的店铺", "完善商户信息", "完善证件信息", "申请修改费率", "修改密码", "意见反馈"}) {
            assertTrue(row, texts(shops.getWindow().getDecorView()).contains(row));
        }
        final ShopsDetailsActivity page = shopPage(shops);
        waitForText(page, "网友评价(12)");
        List<String> shown = texts(page.getWindow().getDecorView());
        // 12 comments scoring 52 in all: 4.3 on average
        for (String s : new String[]{"人均：¥45", "人民路88号", "020-12345678", "4.3分", "立返还50%等值线上积分", "已卖128"}) {
            // Each expected text must appear as one whole view text.
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        ImageView badge = (ImageView) page.findViewById(R.id.img_preferential);
        // The preferential badge must be drawn from the hui2 mipmap.
        assertEquals(R.mipmap.hui2, shadowOf(badge.getDrawable()).getCreatedFromResId());
        ListView comments = (ListView) page.findViewById(R.id.lv_shopsDeatails);
        waitFor("first comments", rowCount(comments, 10));
        assertTrue(rows(comments).get(0).contains("味道很好，分量足"));

        // The comment list screen shows the same average and pages the twelve comments, ten then
        // two.
        click(page, R.id.rl_commlist);
        ShopsDetailsCommentListActivity all = follow(page, ShopsDetailsCommentListActivity.class);
        final ListView list = (ListView) all.findViewById(R.id.lv_shopsDeatails);
        waitFor("first comment page", rowCount(list, 10));
        assertTrue(texts(all.getWindow().getDecorView()).contains("4.3分"));
        assertTrue(rows(list).get(0).contains("味道很好，分量足"));
        scrollToEnd(list);
        waitFor("second comment page", rowCount(list, 12));
        assertTrue(rows(list).get(11).contains("很满意"));
    }

    @Test
    public void shopMapShowsTheAddressAndCentresOnTheShop() throws Exception {
        ShopsDetailsActivity page = shopPage(shops());
        click(page, R.id.rl_seat);
        ShopsDetailMapActivity map = follow(page, ShopsDetailMapActivity.class);
        assertEquals("店铺导航", text(map, R.id.title_text));
        waitForText(map, "人民路88号");
        MapView view = (MapView) map.findViewById(R.id.bmapView);
        // The map centres on the shop's stored coordinates, within 1e-9 degrees.
        assertEquals(23.13, view.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(113.32, view.getMap().getMapStatus().target.longitude, 1e-9);
    }

    // ------------------------------------------------------------------ password

    @Test
    public void passwordChangeIsCheckedThenTheNewOneSignsIn() throws Exception {
        ShopsActivity shops = shops();
        click(shops, R.id.rl_shops_pwd);
        final ShopsPwdActivity pwd = follow(shops, ShopsPwdActivity.class);
        click(pwd, R.id.btn_reset);
        // An empty old-password field is rejected at once, with no request.
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.ed_oldpaypassword, "123456");
        type(pwd, R.id.ed_paypassword, "654321");
        type(pwd, R.id.ed_paypassword2, "654320");
        click(pwd, R.id.btn_reset);
        // The two new entries differ in their last digit and are rejected before sending.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(pwd, R.id.ed_paypassword2, "654321");
        click(pwd, R.id.btn_reset);
        waitForToast("修改密码成功!");
        assertTrue(pwd.isFinishing());

        // Called before a new login screen signs in with the changed password.
        MapCacheUtils.instance().exit();
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.ed_account, "13800000001");
        type(login, R.id.ed_password, "654321");
        click(login, R.id.btn_login);
        waitFor("home screen", finished(login));
        follow(login, MainActivity.class);
    }

    // ------------------------------------------------------------------ fee rate

    @Test
    public void rateShowsTheApprovalThenSubmitsThePickedRate() throws Exception {
        // The fifth stored rate becomes 0.29, which the picker should show as 29%.
        control("POST", "/stub/set?path=rates.4.rate", "0.29");
        ShopsActivity shops = shops();
        click(shops, R.id.rl_shops_rate);
        final ShopsRateActivity rate = follow(shops, ShopsRateActivity.class);
        // The waited text reports an approved change from 8% to 10%.
        waitForText(rate, "您申请的费率由8%改为10%已经通过审核");
        click(rate, R.id.btn_reset);
        assertEquals("请选择费率！", ShadowToast.getTextOfLatestToast());

        // A one-slot array lets the anonymous Callable hand the open picker back to the test.
        final AlertDialog[] picker = new AlertDialog[1];
        waitFor("rates in the picker", new Callable<Boolean>() {
            public Boolean call() {
                click(rate, R.id.ed_rate);
                picker[0] = ShadowAlertDialog.getLatestAlertDialog();
                // Five items means the rates have loaded; otherwise the empty picker is dismissed
                // and opened again.
                if (shadowOf(picker[0]).getItems().length == 5) {
                    return true;
                }
                picker[0].dismiss();
                return false;
            }
        });
        assertEquals("12%", shadowOf(picker[0]).getItems()[3].toString());
        assertEquals("29%", shadowOf(picker[0]).getItems()[4].toString());
        // Item 3 is 12%, which the field then shows.
        shadowOf(picker[0]).clickOnItem(3);
        assertEquals("12%", text(rate, R.id.ed_rate));
        click(rate, R.id.btn_reset);
        waitForToast("申请提交成功,请耐心等待审核!");
        assertTrue(rate.isFinishing());

        // the request is now pending: the screen says so and closes
        click(shops, R.id.rl_shops_rate);
        final ShopsRateActivity again = follow(shops, ShopsRateActivity.class);
        waitForToast("新申请费率12%已提交,请耐心等待审核!");
        assertTrue(again.isFinishing());
    }

    // ------------------------------------------------------------------ shop details

    @Test
    public void shopDetailsLoadAndSaveANewName() throws Exception {
        ShopsActivity shops = shops();
        click(shops, R.id.rl_shops_info);
        final ShopsRefineInfoActivity info = follow(shops, ShopsRefineInfoActivity.class);
        // The form is filled by an asynchronous load, so the test waits for the name before
        // reading the other fields.
        waitFor("shop info", textIs(info, R.id.ev_shop_name, "东风小馆"));
        assertEquals("广东_广州_天河区", text(info, R.id.ev_shop_city));
        assertEquals("23.13,113.32", text(info, R.id.ev_coordinate));
        assertEquals("人民路88号", text(info, R.id.ev_shop_addr));
        assertEquals("020-12345678", text(info, R.id.ev_shop_phone));
        assertEquals("45", text(info, R.id.ev_shop_perCapita));
        assertEquals("10%", text(info, R.id.ev_shop_rate));

        // An empty address is refused at once with a toast.
        type(info, R.id.ev_shop_addr, "");
        click(info, R.id.btn_login);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(info, R.id.ev_shop_addr, "人民路88号");
        type(info, R.id.ev_shop_name, "东风大馆");
        click(info, R.id.btn_login);
        waitForToast("店铺信息修改成功,请耐心等待审核!");
        assertTrue(info.isFinishing());

        // Reopening the screen loads again, so the new name proves the save reached the backend.
        click(shops, R.id.rl_shops_info);
        ShopsRefineInfoActivity again = follow(shops, ShopsRefineInfoActivity.class);
        waitFor("saved name", textIs(again, R.id.ev_shop_name, "东风大馆"));
        assertEquals("人民路88号", text(again, R.id.ev_shop_addr));
    }

    @Test
    public void savingShopDetailsKeepsTheApprovedRate() throws Exception {
        // The shop's stored rate becomes 0.12, shown as 12%; saving must keep it unchanged.
        control("POST", "/stub/set?path=shops.0.rate", "0.12");
        ShopsActivity shops = shops();
        click(shops, R.id.rl_shops_info);
        ShopsRefineInfoActivity info = follow(shops, ShopsRefineInfoActivity.class);
        waitFor("shop info", textIs(info, R.id.ev_shop_rate, "12%"));
        click(info, R.id.btn_login);
        waitForToast("店铺信息修改成功,请耐心等待审核!");

        click(shops, R.id.rl_shops_info);
        ShopsRefineInfoActivity again = follow(shops, ShopsRefineInfoActivity.class);
        waitFor("saved rate", textIs(again, R.id.ev_shop_rate, "12%"));
    }

    // ------------------------------------------------------------------ certificates

    @Test
    public void licenceIsRequiredThenCertificatesAreSaved() throws Exception {
        // Both certificate images become null so the screen opens without a licence.
        control("POST", "/stub/set?path=shops.0.businessLicense", "null");
        control("POST", "/stub/set?path=shops.0.voucherImage", "null");
        File gallery = Files.createTempDirectory("gallery").toFile();
        gallery.deleteOnExit();
        // Each PNG is 40 pixels wide, the width showsPicture looks for.
        writePng(new File(gallery, "a.png"), 40, 30);
        writePng(new File(gallery, "b.png"), 40, 30);
        System.setProperty("stub.gallery.dir", gallery.getPath());

        ShopsActivity shops = shops();
        click(shops, R.id.rl_shops_voucher);
        final ShopsVoucherActivity voucher = follow(shops, ShopsVoucherActivity.class);
        click(voucher, R.id.btn_login);
        // A missing licence is refused at once.
        assertEquals("请上传营业执照!", ShadowToast.getTextOfLatestToast());

        click(voucher, R.id.img_head);
        waitFor("licence shown", showsPicture((ImageView) voucher.findViewById(R.id.img_head), 40));
        final GridView grid = (GridView) voucher.findViewById(R.id.noScrollgridview);
        // Tapping the add cell picks the gallery's two images: two certificates plus the add cell
        // make three.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        waitFor("two certificates and the add cell", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 3;
            }
        });
        click(voucher, R.id.btn_login);
        waitForToast("证件信息修改成功,请耐心等待审核!");
        assertTrue(voucher.isFinishing());

        click(shops, R.id.rl_shops_voucher);
        ShopsVoucherActivity again = follow(shops, ShopsVoucherActivity.class);
        final GridView saved = (GridView) again.findViewById(R.id.noScrollgridview);
        waitFor("saved certificates", new Callable<Boolean>() {
            public Boolean call() {
                // Reopened, the screen shows both saved certificates and the add cell.
                return saved.getAdapter().getCount() == 3;
            }
        });
        // The saved licence is loaded again at the picked image's 40-pixel width.
        waitFor("saved licence", showsPicture((ImageView) again.findViewById(R.id.img_head), 40));
    }

    // ------------------------------------------------------------------ feedback

    @Test
    public void feedbackNeedsTextThenIsSent() throws Exception {
        ShopsActivity shops = shops();
        click(shops, R.id.rl_shops_feedback);
        ShopsFeedbackActivity feedback = follow(shops, ShopsFeedbackActivity.class);
        assertTrue(texts(feedback.getWindow().getDecorView()).contains("意见反馈"));
        click(feedback, R.id.btn_commit);
        // Empty feedback is refused at once with a toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.ed_content, "希望增加打印小票");
        click(feedback, R.id.btn_commit);
        waitForToast("反馈提交成功!");
        assertTrue(feedback.isFinishing());
    }

    // ------------------------------------------------------------------ feedback and the unstarted screens

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() throws Exception {
        HashMap<String, Object> page = new HashMap<>();
        page.put("url", "https://www.merchant.example/help.html");
        page.put("title", "商户帮助");
        Bundle bundle = new Bundle();
        // The screen reads its page map from the extras under WebUrlFragment.TAG.
        bundle.putSerializable(WebUrlFragment.TAG, page);
        WebUrlActivity web = open(WebUrlActivity.class, new Intent().putExtras(bundle));
        assertEquals("商户帮助", text(web, R.id.title_text));
        // The shadow WebView records the last URL loaded, proving the screen loaded the given one.
        assertEquals("https://www.merchant.example/help.html",
                shadowOf((WebView) web.findViewById(R.id.wv_url)).getLastLoadedUrl());
    }

    @Test
    public void commentScreenPagesTheShopsComments() throws Exception {
        // A cached session lets the comment screen open directly.
        cacheMerchant(1, 1, "admin");
        ShopsDetailValuationActivity valuation = open(ShopsDetailValuationActivity.class);
        assertEquals("评论列表", text(valuation, R.id.title_text));
        final ListView list = (ListView) valuation.findViewById(R.id.listview);
        waitFor("first page", rowCount(list, 10));
        assertEquals("加载更多", footer(list));
        scrollToEnd(list);
        // Ten rows then two more give the twelve seeded comments, and the footer then reports all
        // loaded.
        waitFor("second page", rowCount(list, 12));
        assertEquals("全部加载完", footer(list));
    }

    // ------------------------------------------------------------------ helpers

    /** Home screen, then its shop entry: the shop hub. */
    private static ShopsActivity shops() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_shops);
        // The hub is the activity the shop entry starts.
        return follow(main, ShopsActivity.class);
    }

    /** Shop hub → 查看我的店铺: the shop page, once it shows the shop. */
    private static ShopsDetailsActivity shopPage(ShopsActivity shops) throws Exception {
        click(shops, R.id.rl_shops_detail);
        ShopsDetailActivity detail = follow(shops, ShopsDetailActivity.class);
        // The detail screen finishes itself and starts the shop page, so the test follows that
        // second activity.
        assertTrue(detail.isFinishing());
        ShopsDetailsActivity page = follow(detail, ShopsDetailsActivity.class);
        // The shop name shows once the page has loaded.
        waitForText(page, "东风小馆");
        return page;
    }

    /** The image view shows a loaded picture of that width (not its placeholder). */
    private static Callable<Boolean> showsPicture(final ImageView view, final int width) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Drawable d = view.getDrawable();
                // The placeholder does not count: only a BitmapDrawable with a bitmap of the given
                // width does.
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
                        && ((BitmapDrawable) d).getBitmap().getWidth() == width;
            }
        };
    }

    private static Callable<Boolean> textIs(final Activity activity, final int id, final String value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Compares each time it is polled, so a form filled later is seen.
                return value.equals(text(activity, id));
            }
        };
    }

    /** Scrolls the list back to its top, then drags a finger down it, well past the refresh distance. */
    private static void pullToRefresh(final ListView list) throws Exception {
        // A refresh drag only works once the list cannot scroll up, so it is first brought to
        // position 0 with its first row flush at the top.
        list.setSelection(0);
        waitFor("list at its top", new Callable<Boolean>() {
            public Boolean call() {
                return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0;
            }
        });
        // The list's parent is the SwipeRefreshLayout that takes the drag.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The finger starts mid-width at y = 20 and moves down twelve times by 50 px, 16 ms apart,
        // a 600 px drag in all.
        float x = layout.getWidth() / 2f;
        float y = 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 50, 0));
        }
        // The finger lifts at y + 600 = 620, the end of the drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 13 * 16, MotionEvent.ACTION_UP, x, y + 600, 0));
        // The spinner then settles through a view animation whose end starts the refresh; no frames
        // are drawn here, so end it as the last frame would.
        assertTrue("spinner shows", ((SwipeRefreshLayout) layout).isRefreshing());
        // Every child other than the list is taken as the spinner view.
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            View spinner = ((ViewGroup) layout).getChildAt(i);
            if (spinner != list) {
                // View.onAnimationEnd is protected, so reflection with setAccessible is needed to
                // call it.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner);
            }
        }
    }
}
