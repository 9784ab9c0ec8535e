/*
 * Robolectric tests that drive the customer app's offline payment, order and review screens
 * against a stub server, which they read and change through control requests on /stub/get and
 * /stub/set paths. Each test signs in, opens a screen with a built intent, acts on its views, and
 * then checks both the screen's text and the server-side state: balances, points, orders and
 * codes. The helpers wait for asynchronous loads, capture the intents that screens start, tap the
 * on-screen password keys and decode QR images with ZXing. Native graphics mode gives bitmaps real
 * pixels, which the QR decoding depends on.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivex.customer.app.CommentListActivity;
import com.dorvivex.customer.app.CouponListActivity;
import com.dorvivex.customer.app.MyOffLineOrderActivity;
import com.dorvivex.customer.app.OffLineGoodsCommentActivity;
import com.dorvivex.customer.app.OffLineOrderDetailActivity;
import com.dorvivex.customer.app.OffLinePayResultActivity;
import com.dorvivex.customer.app.OffPayResultActivity;
import com.dorvivex.customer.app.OffShopCommentActivity;
import com.dorvivex.customer.app.PayMoneyActivity;
import com.dorvivex.customer.app.PayMoneyActivity2;
import com.dorvivex.customer.app.PayMoneyOffLineGoodsActivity;
import com.dorvivex.customer.app.PayPwdInputActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.widget.RatingBar;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.dorvivex.customer.OfflineShopTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill amount with the points deduction, paying a bill or an order, the pay
 * results, buying offline goods, my offline orders, the order detail, its coupon codes and reviews.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineOrderTest extends CustomerTest {

    // ---------------------------------------------------------------- helpers

    /** The bill screen as shop 2's page (王府井烤鸭店, returnScale 0.5) opens it. */
    static PayMoneyActivity openBill(String shopId, double returnScale) throws Exception {
        // Passes the shop id, name, image and return-scale extras that the bill screen reads, then
        // opens it through the inherited open helper.
        PayMoneyActivity bill = open(PayMoneyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class)
                .putExtra("shopId", shopId).putExtra("name", "店").putExtra("image", "http://img.example/shop2.png")
                .putExtra("returnscale", returnScale));
        // Reads the private userInfoResult field reflectively and waits until it is set, so every
        // test starts only after the user's info has arrived.
        waitFor("the user's points", () -> field(bill, "userInfoResult") != null);
        return bill;
    }

    static Map<?, ?> user(int index) throws Exception {
        // Gson parses numbers inside a plain Map as Double, which is why callers cast values to
        // Number before comparing them.
        return new Gson().fromJson(control("GET", "/stub/get?path=users." + index, null), Map.class);
    }

    static Map<?, ?> lastOrder() throws Exception {
        // Returns the last element of the offLineOrders array, the order added most recently; an
        // empty array throws an index exception here.
        Object[] orders = new Gson().fromJson(control("GET", "/stub/get?path=offLineOrders", null), Map[].class);
        return (Map<?, ?>) orders[orders.length - 1];
    }

    static void typePayPassword(Activity screen, String digits) {
        // Each digit is tapped through its own key view; a digit with no matching clickable key
        // gives null and a NullPointerException.
        for (char c : digits.toCharArray()) {
            findText(screen.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text matches exactly and that has a click listener, or null; the listener test skips
     * plain labels that show the same digit.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pays the payment screen with the balance and the password digits. */
    static void payWithBalance(PayMoneyActivity2 pay, String password) throws Exception {
        // The expected text is built from the stub's Double, so a balance of 300 becomes
        // "当前余额300.0元".
        waitForText(pay, "当前余额" + user(1).get("balance") + "元");
        click(pay, R.id.ll_pay_balance);
        click(pay, R.id.btn_pay);
        // A one-element array lets the lambda store the intent it finds, because captured locals
        // must be effectively final.
        final Intent[] asked = new Intent[1];
        waitFor("the password screen", () -> {
            // Each poll takes the next started-for-result intent off Robolectric's queue, so
            // intents for other screens are consumed and dropped.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(PayPwdInputActivity.class.getName())) {
                asked[0] = next.intent;
            }
            return asked[0] != null;
        });
        // The password screen is opened from the captured intent, so it receives the extras the
        // payment screen passed to it.
        PayPwdInputActivity pwd = open(PayPwdInputActivity.class, asked[0]);
        typePayPassword(pwd, password);
        deliverResult(pay, pwd);
    }

    /** Waits until the activity starts a screen of that class and answers its intent. */
    static Intent started(final Activity from, final Class<?> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName() + " started", () -> {
            // Checks the activity's own started intents first, then the application's, which
            // catches screens started from the application context.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Intents of other classes are taken off the queue and lost, so callers must wait for
            // screens in the order they are started.
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    static String decode(ImageView view) throws Exception {
        // Throws ClassCastException unless the image holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies ARGB pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Hybrid binarization turns the pixels into black and white; decode throws
        // NotFoundException when no barcode is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    static <T> T goodsOf(int goodsId, Class<T> cls) throws Exception {
        String json = control("GET", "/stub/get?path=goods", null);
        for (Map<?, ?> g : new Gson().fromJson(json, Map[].class)) {
            // Matches on the numeric id, whatever number type Gson gave it, then round-trips that
            // map through JSON to build the typed bean.
            if (((Number) g.get("id")).intValue() == goodsId) {
                return new Gson().fromJson(new Gson().toJson(g), cls);
            }
        }
        // An unknown id fails the test rather than returning null.
        throw new AssertionError("no goods " + goodsId);
    }

    static OffLineShop shop2() throws Exception {
        // Index 1 of the stub's shops array, the shop the other helpers call shop 2.
        return new Gson().fromJson(control("GET", "/stub/get?path=shops.1", null), OffLineShop.class);
    }

    // ---------------------------------------------------------------- bill amount

    @Test
    public void billAmountTakesTheDeductionAndRefusesLessThanOne() throws Exception {
        signIn(1);
        PayMoneyActivity bill = openBill("2", 0.5);
        // A lone "." and "0.5" are both refused with the same under-one-yuan toast.
        type(bill, R.id.ed_money, ".");
        click(bill, R.id.btn_pay);
        waitForToast("您的支付金额不得少于1元");
        type(bill, R.id.ed_money, "0.5");
        click(bill, R.id.btn_pay);
        waitForToast("您的支付金额不得少于1元");
        type(bill, R.id.ed_money, "100");
        // With the deduction off, the button shows the whole amount.
        assertEquals("¥100.0 确认买单", text(bill, R.id.btn_pay));
        // With return scale 0.5, 33.33 gives a shop share of 16.665; the deduction shows 16.67 and
        // the rest 16.66, so the two still add up to 33.33.
        type(bill, R.id.ed_money, "33.33");
        click(bill, R.id.btn_status);
        assertEquals("¥16.66", text(bill, R.id.tv_moneys));
        assertEquals("可用线下积分抵扣16.67元", text(bill, R.id.tv_reduce));
        // The toggle stays on while the amount is retyped: 100 gives a share of 50, below the
        // user's 80 points, so 50 is deducted.
        type(bill, R.id.ed_money, "100");
        assertEquals("¥50.0", text(bill, R.id.tv_moneys));
        assertEquals("可用线下积分抵扣50.0元", text(bill, R.id.tv_reduce));
        // At 200 the share is 100 but only 80 points exist, so 80 is deducted and 120 remains.
        type(bill, R.id.ed_money, "200");
        assertEquals("¥120.0 确认买单", text(bill, R.id.btn_pay));
        click(bill, R.id.btn_pay);
        Intent pay = started(bill, PayMoneyActivity2.class);
        // The payment screen gets the amount as typed, the points used as a Double string and the
        // shop id.
        assertEquals("200", pay.getStringExtra("salesPrice"));
        assertEquals("80.0", pay.getStringExtra("xfb"));
        assertEquals("2", pay.getStringExtra("shopId"));
    }

    @Test
    public void deductionIsTheSmallerOfThePointsAndTheShopsShareAndNeedsPoints() throws Exception {
        signIn(2);
        PayMoneyActivity bill = openBill("2", 0.5);
        type(bill, R.id.ed_money, "100");
        click(bill, R.id.btn_status);
        // The expected ¥95.0 means 5 was deducted, far below the shop's share of 50, so user 2's
        // points set the limit.
        assertEquals("¥95.0", text(bill, R.id.tv_moneys));
        // A fresh bill screen is opened after the points are set to 0 so that it reloads them; the
        // toggle then refuses with a toast and the full amount stays.
        control("POST", "/stub/set?path=users.2.offLineXFB", "0");
        PayMoneyActivity none = openBill("2", 0.5);
        type(none, R.id.ed_money, "100");
        click(none, R.id.btn_status);
        waitForToast("您的线下积分不足,无法使用线下积分抵扣");
        assertEquals("¥100.0", text(none, R.id.tv_moneys));
    }

    @Test
    public void billPaidWhollyByPointsIsPaidAtOnce() throws Exception {
        signIn(1);
        // Return scale 1 lets the points cover the whole bill, so 50 against 80 points leaves
        // nothing to pay.
        PayMoneyActivity bill = openBill("5", 1);
        type(bill, R.id.ed_money, "50");
        click(bill, R.id.btn_status);
        // the points were spent meanwhile: the server refuses, and the bill can be paid again
        control("POST", "/stub/set?path=users.1.offLineXFB", "10");
        click(bill, R.id.btn_pay);
        assertFalse("no second order while the first is asked", bill.findViewById(R.id.btn_pay).isEnabled());
        waitForToast("线下积分不足");
        assertTrue(bill.findViewById(R.id.btn_pay).isEnabled());
        // With 80 points restored, the bill skips the payment screen, opens the result screen
        // directly with a price of "0.0", and leaves 80 − 50 = 30 points while the balance stays
        // at 300.
        control("POST", "/stub/set?path=users.1.offLineXFB", "80");
        click(bill, R.id.btn_pay);
        Intent result = started(bill, OffPayResultActivity.class);
        assertEquals("0.0", result.getStringExtra("salesPrice"));
        assertEquals(30.0, ((Number) user(1).get("offLineXFB")).doubleValue(), 0);
        assertEquals(1, ((Number) lastOrder().get("isPay")).intValue());
        assertEquals(300.0, ((Number) user(1).get("balance")).doubleValue(), 0);
    }

    // ---------------------------------------------------------------- paying a bill

    @Test
    public void billPaidWithTheBalanceMovesMoneyAndPointsAndShowsTheResult() throws Exception {
        signIn(1);
        PayMoneyActivity bill = openBill("2", 0.5);
        type(bill, R.id.ed_money, "200");
        click(bill, R.id.btn_status);
        click(bill, R.id.btn_pay);
        PayMoneyActivity2 pay = open(PayMoneyActivity2.class, started(bill, PayMoneyActivity2.class));
        // The payment screen shows two decimals ("¥120.00") where the result screen below shows
        // one ("¥120.0").
        assertEquals("¥120.00", text(pay, R.id.tv_money));
        // Paying before any method is chosen is refused.
        click(pay, R.id.btn_pay);
        waitForToast("请先选择支付方式！");
        payWithBalance(pay, "654321");
        OffPayResultActivity result = open(OffPayResultActivity.class, started(pay, OffPayResultActivity.class));
        assertEquals("¥120.0", text(result, R.id.tv_money));
        // No online-points line appears when points were used; the next test shows it when the
        // bill is paid wholly in cash.
        assertEquals(View.GONE, result.findViewById(R.id.tv_back).getVisibility());
        // 300 − 120 leaves 180, and all 80 points are spent.
        assertEquals(180.0, ((Number) user(1).get("balance")).doubleValue(), 0);
        assertEquals(0.0, ((Number) user(1).get("offLineXFB")).doubleValue(), 0);
        Map<?, ?> order = lastOrder();
        assertEquals(2, ((Number) order.get("status")).intValue());
        // the merchant sees the payment
        assertEquals(120.0, ((Number) new Gson().fromJson(control("GET", "/stub/get?path=users.4", null), Map.class).get("balance")).doubleValue(), 0);
        // The merchant account at users.4 was credited with the 120 cash part, and the server's
        // orders list holds the new order code.
        assertTrue(control("GET", "/stub/get?path=orders", null).contains((String) order.get("orderCode")));
        // the review button
        click(result, R.id.btn_comment);
        Intent review = started(result, OffShopCommentActivity.class);
        assertEquals(order.get("orderCode"), review.getStringExtra("orderCode"));
        assertEquals("2", review.getStringExtra("shopId"));
    }

    @Test
    public void balancePaymentEarnsOnlinePointsOnCashOnlyAndRefusesAWrongPassword() throws Exception {
        signIn(1);
        PayMoneyActivity bill = openBill("2", 0.5);
        type(bill, R.id.ed_money, "100");
        click(bill, R.id.btn_pay);
        PayMoneyActivity2 pay = open(PayMoneyActivity2.class, started(bill, PayMoneyActivity2.class));
        // A wrong password moves no money, and the same payment screen can be paid again
        // afterwards.
        payWithBalance(pay, "111111");
        waitForToast("支付失败：支付密码错误");
        assertEquals(300.0, ((Number) user(1).get("balance")).doubleValue(), 0);
        payWithBalance(pay, "654321");
        OffPayResultActivity result = open(OffPayResultActivity.class, started(pay, OffPayResultActivity.class));
        // Paying 100 in cash at return scale 0.5 earns 50 online points: lineXFB rises to 170.5,
        // the balance drops to 200 and the 80 offline points stay untouched.
        assertEquals("您获得了50.0个线上积分", text(result, R.id.tv_back));
        assertEquals(200.0, ((Number) user(1).get("balance")).doubleValue(), 0);
        assertEquals(170.5, ((Number) user(1).get("lineXFB")).doubleValue(), 0);
        assertEquals(80.0, ((Number) user(1).get("offLineXFB")).doubleValue(), 0);
    }

    @Test
    public void thirdPartyPaymentAnswersUnpaidAndMovesNothing() throws Exception {
        signIn(1);
        PayMoneyActivity bill = openBill("2", 0.5);
        type(bill, R.id.ed_money, "100");
        click(bill, R.id.btn_pay);
        Intent intent = started(bill, PayMoneyActivity2.class);
        PayMoneyActivity2 pay = open(PayMoneyActivity2.class, intent);
        // Alipay answers cancelled, which toasts and finishes the payment screen; the order it
        // created stays unpaid.
        click(pay, R.id.ll_payZHIFUBAO);
        click(pay, R.id.btn_pay);
        waitForToast("支付取消");
        assertTrue(pay.isFinishing());
        assertEquals(0, ((Number) lastOrder().get("isPay")).intValue());
        // The same intent is reused for a second attempt, this time through WeChat.
        PayMoneyActivity2 wx = open(PayMoneyActivity2.class, intent);
        click(wx, R.id.ll_payWEIXIN);
        click(wx, R.id.btn_pay);
        // WeChat answers "cancelled" through the app's pay callback
        Intent answer = started(wx, com.dorvivex.customer.app.wxapi.WXPayEntryActivity.class);
        open(com.dorvivex.customer.app.wxapi.WXPayEntryActivity.class, answer);
        waitForToast("支付取消");
        assertTrue(wx.isFinishing());
        assertEquals(0, ((Number) lastOrder().get("isPay")).intValue());
        assertEquals(300.0, ((Number) user(1).get("balance")).doubleValue(), 0);
        assertEquals(80.0, ((Number) user(1).get("offLineXFB")).doubleValue(), 0);

        // the unpaid bill waits in 待付款 and can be paid from there with the balance
        MyOffLineOrderActivity orders = open(MyOffLineOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOffLineOrderActivity.class).putExtra("type", 1));
        // The type extra 1 opens the unpaid tab, page 1 of the pager.
        final ListView unpaid = orderList(orders, 1);
        // Three rows: the seeded unpaid order plus one for each cancelled attempt.
        waitFor("the seeded and the two new unpaid orders", rowCount(unpaid, 3));
        // Rows are built with getView, so clicking the button runs the adapter's own listener.
        unpaid.getAdapter().getView(0, null, unpaid).findViewById(R.id.btn_pay).performClick();
        PayMoneyActivity2 again = open(PayMoneyActivity2.class, started(orders, PayMoneyActivity2.class));
        assertEquals("王府井烤鸭店", text(again, R.id.tv_name));
        payWithBalance(again, "654321");
        // Paying from the order list ends on OffLinePayResultActivity rather than
        // OffPayResultActivity, and 300 − 100 leaves a balance of 200.
        started(again, OffLinePayResultActivity.class);
        assertEquals(200.0, ((Number) user(1).get("balance")).doubleValue(), 0);
    }

    // ---------------------------------------------------------------- offline goods and their codes

    @Test
    public void buyingOfflineGoodsGivesCodesAndTheResultShowsThem() throws Exception {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMoneyOffLineGoodsActivity.class)
                .putExtra("offLineGoods", goodsOf(201, OffLineGoods.class)).putExtra("offLineShop", shop2());
        // The screen is ready once the masked phone number of the signed-in user is shown.
        PayMoneyOffLineGoodsActivity buy = open(PayMoneyOffLineGoodsActivity.class, intent);
        waitForText(buy, "139****0002");
        click(buy, R.id.iv_add);
        // Two items cost ¥396.0, so one costs 198.
        assertEquals("¥396.0", text(buy, R.id.tv_moneys));
        // Two decreases from 2 leave 1, so the count does not go below one.
        click(buy, R.id.iv_reduce);
        click(buy, R.id.iv_reduce);
        assertEquals("1", text(buy, R.id.tv_num));
        click(buy, R.id.btn_is_integral);
        // With the deduction on, 198 − 80 points leaves ¥118.0 to pay.
        assertEquals("¥118.0", text(buy, R.id.tv_moneys));
        click(buy, R.id.btn_pay);
        PayMoneyActivity2 pay = open(PayMoneyActivity2.class, started(buy, PayMoneyActivity2.class));
        assertEquals("¥118.00", text(pay, R.id.tv_money));
        payWithBalance(pay, "654321");
        OffLinePayResultActivity result = open(OffLinePayResultActivity.class, started(pay, OffLinePayResultActivity.class));
        ListView codes = (ListView) result.findViewById(R.id.noScrollListView);
        waitFor("the code", rowCount(codes, 1));
        Map<?, ?> order = lastOrder();
        // A goods order is stored with status 1, where a bill paid in the earlier test got status
        // 2; 300 − 118 leaves a balance of 182.
        assertEquals(1, ((Number) order.get("status")).intValue());
        assertEquals(182.0, ((Number) user(1).get("balance")).doubleValue(), 0);
        assertEquals(0.0, ((Number) user(1).get("offLineXFB")).doubleValue(), 0);
        String code = decode((ImageView) result.findViewById(R.id.img_code));
        assertTrue(code, code.matches("code://3\\d{11}"));
        assertTrue(control("GET", "/stub/get?path=codes", null).contains(code.substring(7)));
        click(result, R.id.btn_order_detail);
        OffLineOrderDetailActivity detail = open(OffLineOrderDetailActivity.class, started(result, OffLineOrderDetailActivity.class));
        waitForText(detail, (String) order.get("orderCode"));
        String texts = texts(detail.getWindow().getDecorView()).toString();
        // The detail groups the code in fours, so its first four digits are followed by a space.
        assertTrue(texts, texts.contains("积分抵扣, ¥80.0") && texts.contains("实付金额, ¥118.0") && texts.contains(code.substring(7, 11) + " "));
    }

    @Test
    public void couponCodesShowAQrEachAndUsedOnceTheMerchantRedeemsOne() throws Exception {
        signIn(1);
        // OFF202406170001 is the seeded order whose one code is not yet used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class).putExtra("orderCode", "OFF202406170001");
        CouponListActivity coupons = open(CouponListActivity.class, intent);
        ListView list = (ListView) coupons.findViewById(R.id.list);
        waitFor("one code", rowCount(list, 1));
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), texts(row).contains("2000 0000 0013") && texts(row).contains("待使用"));
        assertEquals("code://200000000013", decode((ImageView) row.findViewById(R.id.img_code)));
        // Redeems the code through the merchant's settlement endpoint; a screen opened afterwards
        // shows it as used.
        control("POST", "/rest/bus/settle/applycode.json", "{\"shopId\":3,\"accountId\":12,\"codes\":[\"2000 0000 0013\"]}");
        CouponListActivity again = open(CouponListActivity.class, intent);
        ListView list2 = (ListView) again.findViewById(R.id.list);
        waitFor("one code", rowCount(list2, 1));
        assertTrue(texts(list2.getAdapter().getView(0, null, list2)).contains("已使用"));
        // Opened without an orderCode extra, the list refuses with a toast.
        open(CouponListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class));
        waitForToast("无订单号");
    }

    // ---------------------------------------------------------------- my offline orders, order detail

    static ListView orderList(MyOffLineOrderActivity orders, int page) throws Exception {
        // Takes the tab's fragment from the activity's private myOrderFragments array; the
        // fragment's view must already exist, or getView() returns null and this throws.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) orders.findViewById(R.id.viewPager);
        android.util.SparseArray<?> fragments = field(orders, "myOrderFragments");
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) fragments.get(page);
        return (ListView) f.getView().findViewById(R.id.list);
    }

    static String statuses(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Footer rows are left out of the count; each row is built anew with getView and a null
        // convertView.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.order_status)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void myOfflineOrdersShowEachTabAndEachRowsAction() throws Exception {
        signIn(1);
        MyOffLineOrderActivity orders = open(MyOffLineOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOffLineOrderActivity.class).putExtra("type", 2));
        final ListView toUse = orderList(orders, 2);
        waitFor("the orders to use", rowCount(toUse, 1));
        assertEquals("待使用;", statuses(toUse));
        View row = toUse.getAdapter().getView(0, null, toUse);
        row.findViewById(R.id.btn_look_code).performClick();
        assertEquals("OFF202406170001", started(orders, CouponListActivity.class).getStringExtra("orderCode"));
        // a tapped tab reloads its own list: 待评价 loses the bill reviewed meanwhile
        final ListView toReview = orderList(orders, 3);
        waitFor("two orders to review", rowCount(toReview, 2));
        // Marking order 3 as reviewed and then tapping tab 3 in ll_tables makes that tab reload,
        // so its count drops from two to one.
        control("POST", "/stub/set?path=offLineOrders.3.status", "3");
        ((ViewGroup) orders.findViewById(R.id.ll_tables)).getChildAt(3).performClick();
        waitFor("one order to review", rowCount(toReview, 1));
        // the 全部 tab
        control("POST", "/stub/set?path=offLineOrders.3.status", "2");
        control("POST", "/stub/set?path=offLineOrders.5.status", "3");
        ((ViewGroup) orders.findViewById(R.id.ll_tables)).getChildAt(0).performClick();
        final ListView all = orderList(orders, 0);
        // The all tab lists one unpaid order, one to use, two to review and two finished, in this
        // order.
        waitFor("all orders", () -> all.getAdapter() != null && statuses(all).equals("待付款;待使用;待评价;待评价;已完成;已完成;"));
        all.getAdapter().getView(0, null, all).findViewById(R.id.btn_pay).performClick();
        assertEquals("OFF202406180001", ((com.dorvivex.customer.bean.OffLineOrder) started(orders, PayMoneyActivity2.class)
                .getSerializableExtra("offLineOrder")).getOrderCode());
        // The evaluate button passes the shop and goods ids as long extras (4 and 204).
        all.getAdapter().getView(2, null, all).findViewById(R.id.btn_evaluate).performClick();
        Intent review = started(orders, OffLineGoodsCommentActivity.class);
        assertEquals(4L, review.getLongExtra("shopId", 0));
        assertEquals(204L, review.getLongExtra("offLineGoodsId", 0));
        all.getAdapter().getView(1, null, all).findViewById(R.id.btn_order_detail).performClick();
        started(orders, OffLineOrderDetailActivity.class);
    }

    @Test
    public void orderDetailShowsPayTypeCodesGoodsShopAndTheCommentEntry() throws Exception {
        signIn(1);
        // With no type extra the screen opens on the all tab.
        MyOffLineOrderActivity orders = open(MyOffLineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOffLineOrderActivity.class));
        final ListView all = orderList(orders, 0);
        waitFor("all orders", rowCount(all, 6));
        all.getAdapter().getView(1, null, all).findViewById(R.id.btn_order_detail).performClick();
        OffLineOrderDetailActivity detail = open(OffLineOrderDetailActivity.class, started(orders, OffLineOrderDetailActivity.class));
        waitForText(detail, "OFF202406170001");
        String texts = texts(detail.getWindow().getDecorView()).toString();
        // The seeded order had no payment method, so the detail shows "支付方式, 无".
        for (String t : new String[] {"火锅四人套餐", "¥258", "2000 0000 0013", "待使用", "东单老火锅", "东单北大街66号", "支付方式, 无", "实付金额, ¥258.0"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        click(detail, R.id.btn_to_goods);
        // The goods button opens the goods page with goods 203 passed as a serializable extra.
        assertEquals(203, ((OffLineGoods) started(detail, com.dorvivex.customer.app.OffLineGoodsActivity.class).getSerializableExtra("offLineGoods")).getId());
        // an order to review (status 2) opens the review screen
        all.getAdapter().getView(2, null, all).findViewById(R.id.btn_order_detail).performClick();
        OffLineOrderDetailActivity toReview = open(OffLineOrderDetailActivity.class, started(orders, OffLineOrderDetailActivity.class));
        waitForText(toReview, "去评价");
        click(toReview, R.id.ll_comment);
        assertEquals("OFF202406160001", started(toReview, OffLineGoodsCommentActivity.class).getStringExtra("orderCode"));
        // a reviewed order (status 3) opens the shop's comments, with 5 stars when the shop has none
        control("POST", "/stub/set?path=comments", "[]");
        all.getAdapter().getView(4, null, all).findViewById(R.id.btn_order_detail).performClick();
        OffLineOrderDetailActivity done = open(OffLineOrderDetailActivity.class, started(orders, OffLineOrderDetailActivity.class));
        waitForText(done, "OFF202406140001");
        waitForText(done, "已评价");
        assertTrue(texts(done.getWindow().getDecorView()).toString().contains("支付方式, 支付宝支付"));
        click(done, R.id.ll_comment);
        Intent comments = started(done, CommentListActivity.class);
        assertEquals("7", comments.getStringExtra("shopId"));
        assertEquals(5f, comments.getFloatExtra("score", -1), 0);
    }

    // ---------------------------------------------------------------- reviews

    /** Touches the rating bar on the given star (0 = left of the first star). */
    static void rate(RatingBar bar, int stars) {
        // The star size is the smaller of the inner height and a fifth of the inner width; for
        // example, a width of 200, a height of 50 and no padding give 40.
        float size = Math.min(bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom(),
                (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5f);
        // Touches the middle of the chosen star: with a size of 40, 4 stars gives x = 40 × 3.5 =
        // 140; 0 touches x = 0, left of the first star.
        float x = stars == 0 ? 0 : bar.getPaddingLeft() + size * (stars - 0.5f);
        // Only ACTION_DOWN is dispatched, at y = 1, with no matching ACTION_UP.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
    }

    @Test
    public void reviewOfAPaidBillNeedsAScoreAndTextThenShowsInTheShopsComments() throws Exception {
        signIn(1);
        // Writes two 8×8 PNGs to a new temporary directory and puts its path in the
        // stub.gallery.dir system property.
        File dir = Files.createTempDirectory("gallery").toFile();
        dir.deleteOnExit();
        writePng(new File(dir, "a.png"), 8, 8);
        writePng(new File(dir, "b.png"), 8, 8);
        System.setProperty("stub.gallery.dir", dir.getPath());
        OffShopCommentActivity review = open(OffShopCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), OffShopCommentActivity.class)
                .putExtra("shopId", "2").putExtra("orderCode", "OFF202406150001"));
        // Each missing input, text or score, is refused by its own toast before anything is
        // posted.
        click(review, R.id.tv_post);
        waitForToast("说点什么吧");
        rate((RatingBar) review.findViewById(R.id.rb_score), 0);
        click(review, R.id.tv_post);
        waitForToast("您还没评分");
        rate((RatingBar) review.findViewById(R.id.rb_score), 4);
        android.widget.GridView photos = (android.widget.GridView) review.findViewById(R.id.noScrollgridview);
        photos.performItemClick(null, 0, 0);
        // The grid holds three items once both photos are in.
        waitFor("two uploaded photos", () -> photos.getAdapter().getCount() == 3);
        type(review, R.id.et_content, "烤鸭很香");
        click(review, R.id.tv_post);
        waitForToast("发布成功！");
        String comments = control("GET", "/stub/get?path=comments", null);
        // The stored comment keeps the score as an integer and its images as a string that starts
        // with "upload".
        assertTrue(comments, comments.contains("\"content\":\"烤鸭很香\",\"score\":4,\"images\":\"upload"));
        CommentListActivity list = open(CommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("shopId", "2").putExtra("score", 4.5f));
        final ListView rows = (ListView) list.findViewById(R.id.lv_shopsDeatails);
        // The shop's comment list must show three rows with the new comment first.
        waitFor("the new comment first", () -> rows.getAdapter() != null && rows(rows).size() == 3 && rows(rows).get(0).contains("烤鸭很香"));
        // Posting also marks the stub's order at index 3 with isComment 1.
        assertEquals(1, ((Number) ((Map<?, ?>) new Gson().fromJson(control("GET", "/stub/get?path=offLineOrders.3", null), Map.class)).get("isComment")).intValue());
    }

    @Test
    public void reviewOfOfflineGoodsShowsInTheGoodsComments() throws Exception {
        signIn(1);
        OffLineGoodsCommentActivity review = open(OffLineGoodsCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), OffLineGoodsCommentActivity.class)
                .putExtra("shopId", 4L).putExtra("offLineGoodsId", 204L).putExtra("orderCode", "OFF202406160001"));
        rate((RatingBar) review.findViewById(R.id.rb_score), 0);
        click(review, R.id.btn_right);
        waitForToast("您还没评分");
        rate((RatingBar) review.findViewById(R.id.rb_score), 3);
        type(review, R.id.et_content, "画面清楚");
        click(review, R.id.btn_right);
        waitForToast("发布成功！");
        // A successful goods review finishes with result code 100.
        assertEquals(100, shadowOf(review).getResultCode());
        com.dorvivex.customer.app.ShopsGoodsCommentListActivity list = open(com.dorvivex.customer.app.ShopsGoodsCommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.dorvivex.customer.app.ShopsGoodsCommentListActivity.class).putExtra("offLineGoodsId", 204L));
        final ListView rows = (ListView) list.findViewById(R.id.lv_shopsDeatails);
        // The goods comment list for goods 204 must contain the new text.
        waitFor("the goods comment", () -> rows.getAdapter() != null && rows(rows).toString().contains("画面清楚"));
    }
}
