/*
 * Runs the customer's shopping flow under Robolectric against the stub server: the cart tab of
 * MainActivity, the order confirmation screens, balance and third-party payment, and the My Orders
 * lists with their cancel, pay, receipt, refund, logistics and review actions. Row helpers build
 * list rows straight from the adapters with new views, so taps reach the row listeners without any
 * layout pass. Other helpers read and change the server's JSON store by dotted path through
 * control(). Most tests chain these helpers: openCart or fromMine signs in and opens a tab,
 * checkout and generate walk on to the payment screen, and the asserts then compare the screens
 * with the orders and balances stored on the server.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dorvivex.customer.app.GoodsOrderPreActivity;
import com.dorvivex.customer.app.CartOrderPreActivity;
import com.dorvivex.customer.bean.GoodsOptionBean;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorvivex.customer.app.AfterSaleActivity;
import com.dorvivex.customer.app.GoodsCommentActivity;
import com.dorvivex.customer.app.GoodsOrderDetailActivity;
import com.dorvivex.customer.app.LogisticsActivity;
import com.dorvivex.customer.app.MyOrderActivity;
import com.dorvivex.customer.app.OrderDetailActivity;
import com.dorvivex.customer.app.RefundActivity;
import com.dorvivex.customer.app.StoreCommentListActivity;
import com.dorvivex.customer.app.GoodsPayPreActivity;
import com.dorvivex.customer.app.LinePayResultActivity;
import com.dorvivex.customer.app.LocationCityActivity;
import com.dorvivex.customer.app.PayPwdInputActivity;
import com.dorvivex.customer.app.wxapi.WXPayEntryActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.bean.CartBean;

import com.dorvivex.customer.json.OrderVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, the online order from confirmation to payment, the order lists and their actions. */
public class CartAndOrderTest extends CustomerTest {

    // ---------------------------------------------------------------- helpers

    /** Signs user 2 in and opens the cart tab, waiting for its first load. */
    private static MainActivity openCart() throws Exception {
        // signIn(1) signs in the user with id 2.
        signIn(1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_shopping);
        // The first shop's name appearing marks the end of the cart's first load.
        waitForText(main, "数码旗舰店");
        return main;
    }

    /** A cart row (shop group, line) as the list shows it, with its listeners bound. */
    private static View child(Activity main, int group, int line) {
        // getChildView with a null convertView inflates a new row and binds its listeners, so the
        // row can be clicked although it was never laid out. Each call builds another view, so
        // fetch the row again after any change before reading it.
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lv_cart);
        return list.getExpandableListAdapter().getChildView(group, line, false, null, list);
    }

    private static View group(Activity main, int group) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lv_cart);
        // Builds an expanded group header in the same way, so its shop tick and edit button can be
        // clicked.
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    private static void tap(View v) {
        // Idling the main looper runs what the click posted, such as the recalculated total.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the stored JSON text exactly, so "3" matches the number 3 but not 3.0 or a quoted
     * "3".
     */
    private static Callable<Boolean> serverHas(final String path, final String json) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return json.equals(control("GET", "/stub/get?path=" + path, null));
            }
        };
    }

    /** The stand-in server's store at a dotted path. */
    private static JsonElement server(String path) throws Exception {
        return JsonParser.parseString(control("GET", "/stub/get?path=" + path, null));
    }

    /**
     * Presses the positive button of the latest platform AlertDialog; the order list's own dialog
     * is confirmed through confirmCustomDialog instead.
     */
    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Ticks the given cart lines (shop group, line pairs) and checks out. */
    private static GoodsOrderPreActivity checkout(int... groupLine) throws Exception {
        MainActivity main = openCart();
        // Arguments come in (group, line) pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < groupLine.length; i += 2) {
            tap(child(main, groupLine[i], groupLine[i + 1]).findViewById(R.id.iv_select));
        }
        click(main, R.id.btn_Pay);
        GoodsOrderPreActivity pre = follow(main, GoodsOrderPreActivity.class);
        // The default address text shows that the confirmation has loaded. The price is then
        // awaited until it has the form ¥ digits, point, two digits, which the tests take as the
        // points having loaded.
        waitForText(pre, "王府井大街1号");
        waitFor("points loaded", new Callable<Boolean>() {
            public Boolean call() {
                return text(pre, R.id.tv_goodsprice2).matches("¥\\d+\\.\\d\\d");
            }
        });
        return pre;
    }

    /** Types the pay password on the password screen's keypad. */
    private static void typePayPassword(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit is matched to the clickable view with that text, so the keypad key is
            // tapped rather than a display cell.
            tap(findText(screen.getWindow().getDecorView(), String.valueOf(c)));
        }
    }

    private static View findText(View v, String text) {
        // hasOnClickListeners skips views that show the same text but cannot be clicked.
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

    /** Pays the open payment screen with the balance and the given password; answers the password screen. */
    private static PayPwdInputActivity payWithBalance(GoodsPayPreActivity pay, String password) throws Exception {
        // Chooses the balance, submits, types the password on the keypad, then delivers the
        // password screen's result back so that the payment screen acts on it.
        click(pay, R.id.ll_pay_balance);
        click(pay, R.id.btn_pay);
        PayPwdInputActivity pwd = follow(pay, PayPwdInputActivity.class);
        typePayPassword(pwd, password);
        deliverResult(pay, pwd);
        return pwd;
    }


    /** Opens "Mine" and taps the entry with that id, following the screen it opens. */
    private static <T extends Activity> T fromMine(int id, Class<T> screen) throws Exception {
        signIn(1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_user);
        // Waiting for the name ensures that "Mine" has applied the signed-in state, so the tapped
        // row opens its own screen instead of login.
        waitForText(main, "小明");
        click(main, id);
        return follow(main, screen);
    }

    /** The order list of tab num (0 全部 ... 4 待评价), once it has loaded n rows. */
    private static ListView orders(MyOrderActivity screen, int num, int n) throws Exception {
        ListView list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Each tab's fragment carries its tab number in the argument "num"; if no fragment
            // matches, list stays null.
            if (f.getArguments() != null && f.getArguments().getInt("num") == num) {
                list = (ListView) f.getView().findViewById(R.id.list);
            }
        }
        waitFor("tab " + num + " with " + n + " rows", rowCount(list, n));
        return list;
    }

    /** Row i of a list, bound with its listeners. */
    private static View row(ListView list, int i) {
        // Adds the header count so that i indexes data rows. A null convertView builds a bound
        // row, as child() does.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String status(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.order_status)).getText().toString();
    }

    private static void confirmCustomDialog() {
        // The order screens confirm through a custom dialog whose positive view is
        // dialog_positive.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- cart

    @Test
    public void cartSelectsEditsDeletesAndChecksOut() throws Exception {
        MainActivity main = openCart();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lv_cart);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertTrue(texts(group(main, 1)).contains("潮流服饰馆"));
        // A line reads as name, option, unit price and count.
        assertEquals("[智能手机X1, 黑色,128G, ¥2299.0, x1]", texts(child(main, 0, 0)).toString());

        // Tick one line, then raise its quantity in the shop's editor and finish editing.
        tap(child(main, 0, 1).findViewById(R.id.iv_select));
        // Ticking line (0,1) alone gives 2 x 199 = 398.00; the button counts pieces, not lines,
        // hence 结算(2).
        assertEquals("合计：¥398.00", text(main, R.id.tv_count_money));
        assertEquals("结算(2)", text(main, R.id.btn_Pay));
        tap(group(main, 0).findViewById(R.id.tv_edit));
        View line = child(main, 0, 1);
        // Child 2 of the cart_net stepper raises the count: 3 x 199 = 597.00, still only on the
        // screen.
        tap(((ViewGroup) line.findViewById(R.id.cart_net)).getChildAt(2));
        assertEquals("合计：¥597.00", text(main, R.id.tv_count_money));
        // Tapping edit again closes the editor, and that is when the new count is sent: the
        // server's carts.1.count becomes 3.
        tap(group(main, 0).findViewById(R.id.tv_edit));
        waitFor("count stored", serverHas("carts.1.count", "3"));

        // Delete the other shop's line: the server drops it and the cart reloads.
        tap(child(main, 1, 0).findViewById(R.id.iv_cart_delete));
        confirmDialog();
        waitForToast("删除成功！");
        // The group count drops to 1 only once the cart has reloaded from the server.
        waitFor("one shop left", new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
        // Of the three cart entries the server starts with, two remain after the delete.
        assertEquals(2, server("carts").getAsJsonArray().size());

        // Checkout hands the ticked line, grouped by its shop, to the confirmation page.
        click(main, R.id.btn_Pay);
        GoodsOrderPreActivity pre = follow(main, GoodsOrderPreActivity.class);
        @SuppressWarnings("unchecked")
        List<CartBean> params = (List<CartBean>) pre.getIntent().getSerializableExtra("params");
        assertEquals(1, params.size());
        assertEquals("数码旗舰店", params.get(0).getShopName());
        assertEquals(1, params.get(0).getGoods().size());
        assertEquals("蓝牙耳机", params.get(0).getGoods().get(0).getName());
        assertEquals(3, params.get(0).getGoods().get(0).getCount());
    }

    @Test
    public void cartTabOpensOnTocart() throws Exception {
        signIn(1);
        MainActivity main = open(MainActivity.class);
        // Posting the plain string "tocart" on the default EventBus must switch MainActivity to
        // the cart tab and load it.
        EventBus.getDefault().post("tocart");
        waitForText(main, "数码旗舰店");
        assertTrue(((RadioButton) main.findViewById(R.id.btn_shopping)).isChecked());
    }

    @Test
    public void cartTotalFollowsShopLineAndSelectAllTicks() throws Exception {
        MainActivity main = openCart();
        ImageView all = (ImageView) main.findViewById(R.id.rb_store_all);
        click(main, R.id.rb_store_all);
        // Select-all ticks every line: 6 pieces for 2934.00, and the icon becomes xuanze2.
        assertEquals("合计：¥2934.00", text(main, R.id.tv_count_money));
        assertEquals("结算(6)", text(main, R.id.btn_Pay));
        assertEquals(R.drawable.xuanze2, shadowOf(all.getDrawable()).getCreatedFromResId());
        click(main, R.id.rb_store_all);
        assertEquals("合计：¥0.00", text(main, R.id.tv_count_money));
        assertEquals("结算(0)", text(main, R.id.btn_Pay));

        // A shop's tick takes all its lines; ticking the last line by hand makes it all.
        tap(group(main, 0).findViewById(R.id.iv_select));
        // Shop 0's tick takes both of its lines, 2299 + 2 x 199 = 2697.00 for 3 pieces, and the
        // select-all icon falls back to xuanze1png.
        assertEquals("合计：¥2697.00", text(main, R.id.tv_count_money));
        assertEquals("结算(3)", text(main, R.id.btn_Pay));
        assertEquals(R.drawable.xuanze1png, shadowOf(all.getDrawable()).getCreatedFromResId());
        // Shop 1's single line adds 237.00 and makes the selection complete again: 2934.00 with
        // the ticked icon.
        tap(child(main, 1, 0).findViewById(R.id.iv_select));
        assertEquals("合计：¥2934.00", text(main, R.id.tv_count_money));
        assertEquals(R.drawable.xuanze2, shadowOf(all.getDrawable()).getCreatedFromResId());
        tap(group(main, 0).findViewById(R.id.iv_select));
        // Unticking shop 0 leaves only shop 1's 237.00.
        assertEquals("合计：¥237.00", text(main, R.id.tv_count_money));

        // Two taps on select-all tick and then untick everything, so checkout is refused with
        // nothing ticked.
        click(main, R.id.rb_store_all);
        click(main, R.id.rb_store_all);
        click(main, R.id.btn_Pay);
        waitForToast("请先选择一个订单哟！");
    }

    @Test
    public void quantitiesStayWithinTheStock() throws Exception {
        // With stock 2 on the server, raising line (0,1) from 2 to 3 is refused when the editor
        // closes.
        control("POST", "/stub/set?path=lineGoods.1.stock", "2");
        MainActivity main = openCart();
        tap(child(main, 0, 1).findViewById(R.id.iv_select));
        tap(group(main, 0).findViewById(R.id.tv_edit));
        tap(((ViewGroup) child(main, 0, 1).findViewById(R.id.cart_net)).getChildAt(2));
        tap(group(main, 0).findViewById(R.id.tv_edit));
        waitForToast("编辑失败！库存不足");
        // The server still holds the count 2.
        assertEquals(2, server("carts.1.count").getAsInt());
        // The refused line shows again the count that the server holds, and the total follows.
        waitFor("the held count", () -> "x2".equals(((TextView) child(main, 0, 1).findViewById(R.id.tv_count)).getText().toString()));
        assertEquals("合计：¥398.00", text(main, R.id.tv_count_money));

        // Stock sold meanwhile: the order is refused and can be sent again.
        control("POST", "/stub/set?path=lineGoods.1.stock", "1");
        click(main, R.id.btn_Pay);
        GoodsOrderPreActivity pre = follow(main, GoodsOrderPreActivity.class);
        waitForText(pre, "王府井大街1号");
        click(pre, R.id.btn_Pay);
        waitForToast("蓝牙耳机库存不足");
        assertTrue(pre.findViewById(R.id.btn_Pay).isEnabled());
        assertEquals(7, server("lineOrders").getAsJsonArray().size());
    }

    // ---------------------------------------------------------------- confirm order

    @Test
    public void confirmOrderTakesTheChosenAddressPointsAndNote() throws Exception {
        control("POST", "/stub/set?path=users.1.lineXFB", "12.25");
        // The goods' own online-points limit is set high enough that it does not cap the user's
        // 12.25.
        control("POST", "/stub/set?path=lineGoods.1.xfb", "7");
        GoodsOrderPreActivity pre = checkout(0, 1);
        assertEquals("共计2件商品", text(pre, R.id.tv_goodscount2));
        // Two pieces of the earphones are payable at ¥408.00 before any points.
        assertEquals("¥408.00", text(pre, R.id.tv_goodsprice2));

        // Another address, from the address list.
        click(pre, R.id.rl_address);
        LocationCityActivity addresses = follow(pre, LocationCityActivity.class);
        final ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        waitFor("addresses", rowCount(list, 2));
        // performItemClick on row 1 picks the second address; delivering the result hands it back
        // to the confirmation screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        deliverResult(pre, addresses);
        assertEquals("建国路88号", text(pre, R.id.tv_add_address));

        // Online points pay part of the price; a note for the shop.
        click(pre, R.id.tv_goodsxfbLine);
        assertEquals("可用线上积分抵扣12.25元", text(pre, R.id.tv_goodsxsb));
        // 408.00 - 12.25 = 395.75.
        assertEquals("¥395.75", text(pre, R.id.tv_goodsprice2));
        ListView shops = (ListView) pre.findViewById(R.id.lv_goods_order);
        ((EditText) shops.getChildAt(0).findViewById(R.id.et_bz)).setText("请周末送");
        // generate submits the order and follows to the payment screen, which must show the same
        // 395.75.
        assertEquals("¥395.75", text(generate(pre), R.id.tv_money));

        // The new order is entry 7 of lineOrders, after the seven that were there.
        JsonObject order = server("lineOrders.7").getAsJsonObject();
        assertEquals(2, order.get("addressId").getAsInt());
        assertEquals(395.75, order.get("payMoney").getAsDouble(), 0.001);
        assertEquals(12.25, order.get("xfb").getAsDouble(), 0.001);
        JsonObject shopOrder = order.getAsJsonArray("lineOrderList").get(0).getAsJsonObject();
        assertEquals("请周末送", shopOrder.get("leaveMessage").getAsString());
        assertEquals(0, shopOrder.get("status").getAsInt());
        // All 12.25 online points left the user. The cart drops from three entries to two, because
        // the ordered line is removed.
        assertEquals(0.0, server("users.1.lineXFB").getAsDouble(), 0.001);
        assertEquals(2, server("carts").getAsJsonArray().size());
    }

    @Test
    public void confirmOrderWithoutAnAddressIsRefused() throws Exception {
        // With address 0 no longer the default there is no address, so submitting is refused and
        // no order is stored.
        control("POST", "/stub/set?path=addresses.0.isDefault", "0");
        signIn(1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_shopping);
        waitForText(main, "数码旗舰店");
        tap(child(main, 0, 1).findViewById(R.id.iv_select));
        click(main, R.id.btn_Pay);
        GoodsOrderPreActivity pre = follow(main, GoodsOrderPreActivity.class);
        waitForText(pre, "暂无默认收货地址，请去设置或选择。");
        click(pre, R.id.btn_Pay);
        waitForToast("请选择收货地址后提交订单！");
        assertEquals(7, server("lineOrders").getAsJsonArray().size());
    }

    @Test
    public void buyNowConfirmationOrdersTheGoodsOptionAndCount() throws Exception {
        signIn(1);
        GoodsOptionBean option = new GoodsOptionBean();
        option.setId(7);
        option.setSalesPrice(79);
        option.setXfb(2);
        // The buy-now screen is started directly with goodsId, a count passed as a String, and a
        // GoodsOptionBean; the stored order is checked for the option's id.
        CartOrderPreActivity pre = open(CartOrderPreActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartOrderPreActivity.class)
                .putExtra("goodsId", 1004).putExtra("count", "2").putExtra("option", option));
        waitForText(pre, "王府井大街1号");
        click(pre, R.id.btn_Pay);
        // A started activity shows that the order was accepted and the app moved on to payment.
        waitFor("payment screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pre).peekNextStartedActivity() != null;
            }
        });
        JsonObject goods = server("lineOrders.7.lineOrderList.0.lineOrderGoods.0").getAsJsonObject();
        assertEquals(1004, goods.get("goodsId").getAsInt());
        // goodsOptoinId is the stored field's own spelling.
        assertEquals(7, goods.get("goodsOptoinId").getAsInt());
        assertEquals(2, goods.get("count").getAsInt());
    }

    /** Recommendation points: whole points, at most 20 % of the goods price; online points: at most the goods' own. */
    @Test
    public void pointsDeductionsKeepTheirLimits() throws Exception {
        // 100 recommendation points against goods of 398: 20 % is 79.60, and only whole points
        // count, so 79 are used, and 408 - 79 = 329.00.
        control("POST", "/stub/set?path=users.1.recommendXFB", "100");
        GoodsOrderPreActivity pre = checkout(0, 1);
        click(pre, R.id.tv_goodstjbLine);
        assertEquals("可用推荐积分抵扣79元", text(pre, R.id.tv_goodstjb));
        assertEquals("¥329.00", text(pre, R.id.tv_goodsprice2));
        // Both: the online points left after the recommendation points are none, never less.
        click(pre, R.id.tv_goodsxfbLine);
        // With 79 used, the online points offered fall to 0.00 rather than below zero, and the
        // total stays 329.00.
        assertEquals("可用线上积分抵扣0.00元", text(pre, R.id.tv_goodsxsb));
        assertEquals("¥329.00", text(pre, R.id.tv_goodsprice2));
        // Dropping the recommendation points offers 10.00 online points again.
        click(pre, R.id.tv_goodstjbLine);
        assertEquals("可用线上积分抵扣10.00元", text(pre, R.id.tv_goodsxsb));
        // With both ticked again, the order carries 79 recommendation points and 0 online points,
        // and the user keeps 100 - 79 = 21.
        click(pre, R.id.tv_goodstjbLine);
        generate(pre);
        JsonObject order = server("lineOrders.7").getAsJsonObject();
        assertEquals(79.0, order.get("userRecommendXFB").getAsDouble(), 0.001);
        assertEquals(0.0, order.get("xfb").getAsDouble(), 0.001);
        assertEquals(329.0, order.get("payMoney").getAsDouble(), 0.001);
        assertEquals(21.0, server("users.1.recommendXFB").getAsDouble(), 0.001);
    }

    // ---------------------------------------------------------------- pay, result and summary

    @Test
    public void balancePaysTheOrderWithThePayPasswordAndShowsTheResult() throws Exception {
        GoodsPayPreActivity pay = generate(checkout(1, 0));
        // Line (1,0) is shop 1's 237 order; this screen shows the amount with one decimal.
        assertEquals("¥237.0", text(pay, R.id.tv_money));
        click(pay, R.id.btn_pay);
        // Submitting without a payment method is refused.
        waitForToast("请先选择支付方式！");

        payWithBalance(pay, "111111");
        // A wrong pay password leaves isPay at 0; the right password is 654321.
        waitForToast("支付失败：支付密码错误");
        assertEquals(0, server("lineOrders.7.isPay").getAsInt());

        payWithBalance(pay, "654321");
        waitFor("payment done", finished(pay));
        assertEquals(1, server("lineOrders.7.isPay").getAsInt());
        assertEquals(1, server("lineOrders.7.lineOrderList.0.status").getAsInt());
        // 300 - 237 = 63 is left on the balance.
        assertEquals(63.0, server("users.1.balance").getAsDouble(), 0.001);

        // The result, then the order summary.
        LinePayResultActivity result = follow(pay, LinePayResultActivity.class);
        assertEquals("小明", text(result, R.id.tv_add_username));
        assertEquals("北京市东城区王府井大街1号", text(result, R.id.tv_add_address));
        assertEquals("¥237.00", text(result, R.id.tv_money));
        // 2.37 is 1 % of the 237.00 paid.
        assertEquals("您获得了2.37个线下积分", text(result, R.id.tv_back));
        click(result, R.id.btn_order);
        GoodsOrderDetailActivity detail = follow(result, GoodsOrderDetailActivity.class);
        assertEquals("小明 13900000002", text(detail, R.id.tv_add_username));
        waitForText(detail, "潮流服饰馆");
        waitForText(detail, "纯棉T恤");
        waitForText(detail, "共3件商品");
    }

    @Test
    public void balanceShortAndThirdPartyPaymentsLeaveTheOrderUnpaid() throws Exception {
        // Line (0,1) costs 408.00, more than the 300 balance, so choosing the balance alone is
        // refused.
        GoodsPayPreActivity pay = generate(checkout(0, 1));
        click(pay, R.id.ll_pay_balance);
        waitForToast("余额不足");
        click(pay, R.id.ll_payZHIFUBAO);
        click(pay, R.id.btn_pay);
        // The Alipay path ends with 支付失败 and leaves the pay button enabled.
        waitForToast("支付失败");
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
        click(pay, R.id.ll_payWEIXIN);
        click(pay, R.id.btn_pay);
        // WeChat pay starts WXPayEntryActivity, which reports a cancel; the order and the 300
        // balance stay untouched.
        waitFor("WeChat asked", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pay).peekNextStartedActivity() != null;
            }
        });
        follow(pay, WXPayEntryActivity.class);
        waitForToast("支付取消");
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
        assertTrue(!pay.isFinishing());
        assertEquals(0, server("lineOrders.7.isPay").getAsInt());
        assertEquals(0, server("lineOrders.7.status").getAsInt());
        assertEquals(300.0, server("users.1.balance").getAsDouble(), 0.001);
    }

    // ---------------------------------------------------------------- my orders

    @Test
    public void myOrdersShowEveryStatusAndApplyEachRowsAction() throws Exception {
        MyOrderActivity screen = fromMine(R.id.rl_myAllorder, MyOrderActivity.class);
        // The 8 rows are shop orders: lineOrders.2 supplies rows 2 and 3, as the receipt check
        // below shows.
        ListView all = orders(screen, 0, 8);
        assertEquals("[待付款, 已取消, 待发货, 待收货, 已完成, 已完成, 退款申请, 已退款]", statuses(all).toString());
        // Only an unpaid row shows pay, and a row still to be shipped shows no receipt button.
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.btn_confirm_receipt).getVisibility());

        // Pay opens the payment screen for that order.
        tap(row(all, 0).findViewById(R.id.btn_pay));
        GoodsPayPreActivity pay = follow(screen, GoodsPayPreActivity.class);
        assertEquals("L202406180001", text(pay, R.id.tv_order_code));
        assertEquals("¥209.0", text(pay, R.id.tv_money));

        // Cancel, after its dialog: the order stays in 全部, cancelled.
        tap(row(all, 0).findViewById(R.id.btn_cancel));
        // Cancelling goes through the custom dialog. The row stays in 全部 as 已取消, and the server
        // order gets status -1.
        confirmCustomDialog();
        waitFor("cancelled", new Callable<Boolean>() {
            public Boolean call() {
                return status(all, 0).equals("已取消");
            }
        });
        assertEquals(-1, server("lineOrders.0.status").getAsInt());
        assertEquals(8, rows(all).size());

        // Confirm receipt of the shipped shop order.
        tap(row(all, 3).findViewById(R.id.btn_confirm_receipt));
        waitForToast("确认成功");
        assertEquals("已完成", status(all, 3));
        // Row 3 is the second shop order of lineOrders.2; receipt sets its status to 3, and the
        // row stays in 全部.
        assertEquals(3, server("lineOrders.2.lineOrderList.1.status").getAsInt());
        assertEquals(8, rows(all).size());
    }

    @Test
    public void payingAnUnpaidOrderFromTheListShowsItsResult() throws Exception {
        MyOrderActivity screen = fromMine(R.id.tv_mywaitpay, MyOrderActivity.class);
        // The only unpaid order, lineOrders.0, costs 209.00, leaving 300 - 209 = 91.
        tap(row(orders(screen, 1, 1), 0).findViewById(R.id.btn_pay));
        GoodsPayPreActivity pay = follow(screen, GoodsPayPreActivity.class);
        waitFor("balance loaded", new Callable<Boolean>() {
            public Boolean call() {
                return text(pay, R.id.tv_balance).startsWith("当前余额");
            }
        });
        payWithBalance(pay, "654321");
        waitFor("payment done", finished(pay));
        LinePayResultActivity result = follow(pay, LinePayResultActivity.class);
        assertEquals("北京市东城区王府井大街1号", text(result, R.id.tv_add_address));
        assertEquals("¥209.00", text(result, R.id.tv_money));
        assertEquals(1, server("lineOrders.0.status").getAsInt());
        assertEquals(1, server("lineOrders.0.lineOrderList.0.status").getAsInt());
        assertEquals(91.0, server("users.1.balance").getAsDouble(), 0.001);
    }

    @Test
    public void orderTabsFollowTheStatusChanges() throws Exception {
        MyOrderActivity screen = fromMine(R.id.tv_mywaitpay, MyOrderActivity.class);
        // Each tab drops a row once its status moves on: the cancelled order leaves 待付款 and the
        // received one leaves 待收货.
        ListView unpaid = orders(screen, 1, 1);
        assertEquals("[蓝牙耳机]", texts(row(unpaid, 0).findViewById(R.id.goods_group)).subList(0, 1).toString());
        tap(row(unpaid, 0).findViewById(R.id.btn_cancel));
        confirmCustomDialog();
        waitFor("cancelled order gone", rowCount(unpaid, 0));

        ListView toShip = orders(screen, 2, 1);
        assertEquals("潮流服饰馆", ((TextView) row(toShip, 0).findViewById(R.id.shop_name)).getText().toString());
        ListView shipped = orders(screen, 3, 1);
        tap(row(shipped, 0).findViewById(R.id.btn_confirm_receipt));
        waitFor("received order gone", rowCount(shipped, 0));

        // 待评价 (status 6) holds the received shop orders with goods not yet reviewed.
        ListView toReview = orders(screen, 4, 1);
        assertEquals("智能手机X1", ((TextView) row(toReview, 0).findViewById(R.id.goods_name)).getText().toString());
        screen.finish();
        // A new screen started with type 4 loads every tab again: 待评价 now also holds the received
        // order (2 rows), and 待付款 is empty.
        MyOrderActivity again = open(MyOrderActivity.class, new Intent().putExtra("type", 4));
        orders(again, 4, 2);
        orders(again, 1, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderListIsPagedByTenOrders() throws Exception {
        // Six copies of order 4, ids 100 to 105, each one day (86400000 ms) older than the one
        // before, bring the rows to 14 in all.
        JsonArray totals = server("lineOrders").getAsJsonArray();
        for (int i = 0; i < 6; i++) {
            JsonObject copy = totals.get(4).getAsJsonObject().deepCopy();
            copy.addProperty("id", 100 + i);
            copy.addProperty("orderCode", "L2024050100" + i);
            copy.addProperty("createDate", 1714521600000L - i * 86400000L);
            totals.add(copy);
        }
        control("POST", "/stub/set?path=lineOrders", totals.toString());
        MyOrderActivity screen = fromMine(R.id.rl_myAllorder, MyOrderActivity.class);
        // The first page shows 11 rows; scrolling to the end asks for the next page.
        ListView all = orders(screen, 0, 11);
        scrollToEnd(all);
        // a second stop at the end while the page loads
        ((AbsListView.OnScrollListener) all).onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("second page", rowCount(all, 14));
        // After the pause the list must still hold 14 rows, which shows that the second stop added
        // nothing.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the second page once", rowCount(all, 14).call());
        // The last row is copy 5, the oldest, so the second page keeps the newest-first order.
        assertEquals("L2024050100" + 5, ((OrderVo) all.getAdapter().getItem(13)).totalOrderCode);
    }

    /**
     * Reads each row's status text in order, so that a whole tab can be compared as one list.
     */
    private static List<String> statuses(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list).size(); i++) {
            out.add(status(list, i));
        }
        return out;
    }

    // ---------------------------------------------------------------- order detail

    @Test
    public void orderDetailShowsTheReceiverTotalsAndActions() throws Exception {
        MyOrderActivity screen = fromMine(R.id.rl_myAllorder, MyOrderActivity.class);
        ListView all = orders(screen, 0, 8);
        // Row 3 is the shipped shop order of 全球美食汇.
        tap(row(all, 3).findViewById(R.id.btn_order_detail));
        OrderDetailActivity detail = follow(screen, OrderDetailActivity.class);
        assertEquals("待收货", text(detail, R.id.tv_order_status));
        assertEquals("收件人：小明  13900000002", text(detail, R.id.tv_name_info));
        assertEquals("北京市 北京市 东城区 王府井大街1号", text(detail, R.id.tv_address_info));
        assertEquals("全球美食汇", text(detail, R.id.shop_name));
        assertEquals("¥0.00", text(detail, R.id.tv_dispatch_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_look_logistics).getVisibility());
        // Confirming receipt in the detail turns the order 已完成, shows the review button and hides
        // the receipt button.
        click(detail, R.id.btn_confirm_receipt);
        waitFor("received", new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_order_status).equals("已完成");
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_evaluate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_confirm_receipt).getVisibility());
    }

    // ---------------------------------------------------------------- refund, after-sale

    @Test
    public void refundAsksACauseAndTheOrderShowsIt() throws Exception {
        MyOrderActivity screen = fromMine(R.id.tv_mywaitout, MyOrderActivity.class);
        ListView toShip = orders(screen, 2, 1);
        // The only order to ship opens the refund form; submitting without a cause is refused.
        tap(row(toShip, 0).findViewById(R.id.btn_refund));
        RefundActivity refund = follow(screen, RefundActivity.class);
        assertEquals("退货退款", text(refund, R.id.tv_title));
        click(refund, R.id.btn_submit);
        waitForToast("请先选择退款原因");

        click(refund, R.id.ll_refund_cause);
        // Item 2 of the cause list is 质量问题.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("质量问题", text(refund, R.id.tv_refund_cause));
        type(refund, R.id.et_description, "领口开线");
        // The counter shows the characters typed out of 100; 领口开线 is 4.
        assertEquals("4/100", text(refund, R.id.tv_max));
        click(refund, R.id.btn_submit);
        waitForToast("退款申请成功");
        deliverResult(screen, refund);
        // The refunded order leaves 待发货. On the server its shop order turns to status 4 and
        // refunds gains entry 2.
        waitFor("refunded order left 待发货", rowCount(toShip, 0));

        JsonObject asked = server("refunds.2").getAsJsonObject();
        assertEquals("L202406150001-1", asked.get("orderCode").getAsString());
        assertEquals("质量问题", asked.get("cause").getAsString());
        assertEquals("领口开线", asked.get("desc").getAsString());
        assertEquals(4, server("lineOrders.2.lineOrderList.0.status").getAsInt());

        // The after-sale list now holds it too.
        screen.finish();
        // The after-sale list shows the new request first, ahead of the two it held before.
        AfterSaleActivity afterSale = fromMine(R.id.tv_returnedgoods, AfterSaleActivity.class);
        ListView list = (ListView) afterSale.findViewById(R.id.list);
        waitFor("after-sale rows", rowCount(list, 3));
        assertEquals("[退款申请, 退款申请, 已退款]", statuses(list).toString());
        assertEquals("潮流服饰馆", ((TextView) row(list, 0).findViewById(R.id.shop_name)).getText().toString());
    }

    // ---------------------------------------------------------------- logistics

    @Test
    public void logisticsShowsTheWaybillsTrackingLines() throws Exception {
        MyOrderActivity screen = fromMine(R.id.tv_mywaitin, MyOrderActivity.class);
        ListView shipped = orders(screen, 3, 1);
        tap(row(shipped, 0).findViewById(R.id.btn_look_logistics));
        LogisticsActivity logistics = follow(screen, LogisticsActivity.class);
        // Carrier and waybill come from the order, while the tracking lines load afterwards.
        assertEquals("承运来源：圆通速递", text(logistics, R.id.tv_express_name));
        assertEquals("运单编号：YT2000000002", text(logistics, R.id.tv_express_code));
        waitForText(logistics, "物流状态：派送中，派送员：王师傅");
        waitForText(logistics, "快件已揽收");

        // With expressCode null, the screen shows 无 for the waybill and the no-tracking text.
        control("POST", "/stub/set?path=lineOrders.2.lineOrderList.1.expressCode", "null");
        screen.finish();
        screen = fromMine(R.id.tv_mywaitin, MyOrderActivity.class);
        tap(row(orders(screen, 3, 1), 0).findViewById(R.id.btn_look_logistics));
        LogisticsActivity none = follow(screen, LogisticsActivity.class);
        waitForText(none, "物流状态：没有任何动态");
        assertEquals("运单编号：无", text(none, R.id.tv_express_code));
    }

    // ---------------------------------------------------------------- review

    @Test
    public void reviewWithPhotosShowsInTheGoodsCommentsAndLeavesToReview() throws Exception {
        // A temporary folder holding two 8x8 PNGs, named through the stub.gallery.dir property,
        // supplies the photos the review picks.
        File gallery = Files.createTempDirectory("gallery").toFile();
        gallery.deleteOnExit();
        writePng(new File(gallery, "a.png"), 8, 8);
        writePng(new File(gallery, "b.png"), 8, 8);
        System.setProperty("stub.gallery.dir", gallery.getAbsolutePath());
        try {
            MyOrderActivity screen = fromMine(R.id.tv_mywaitcomment, MyOrderActivity.class);
            ListView toReview = orders(screen, 4, 1);
            tap(row(toReview, 0).findViewById(R.id.btn_evaluate));
            GoodsCommentActivity review = follow(screen, GoodsCommentActivity.class);
            click(review, R.id.btn_right);
            // Submitting with no text is refused.
            waitForToast("说点什么吧");

            GridView photos = (GridView) review.findViewById(R.id.noScrollgridview);
            // Tapping the grid's first tile picks the gallery photos; the grid's count reaches 3
            // once both are uploaded.
            photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
            waitFor("two photos uploaded", new Callable<Boolean>() {
                public Boolean call() {
                    return photos.getAdapter().getCount() == 3;
                }
            });
            type(review, R.id.et_content, "屏幕清楚，电池耐用");
            click(review, R.id.btn_right);
            waitForToast("发布成功！");
            deliverResult(screen, review);
            waitFor("reviewed order left 待评价", rowCount(toReview, 0));

            JsonObject comment = server("goodsComments.4").getAsJsonObject();
            assertEquals(1001, comment.get("goodsId").getAsInt());
            assertEquals("屏幕清楚，电池耐用", comment.get("content").getAsString());
            // Score 5 is stored although the test picks no score.
            assertEquals(5, comment.get("score").getAsInt());
            // images holds the two uploaded names joined by commas.
            assertEquals(2, comment.get("images").getAsString().split(",").length);

            // The goods' comments show it first.
            StoreCommentListActivity comments = open(StoreCommentListActivity.class,
                    new Intent().putExtra("goodsId", "1001"));
            waitForText(comments, "屏幕清楚，电池耐用");
        } finally {
            // Cleared in finally so that later tests never see this gallery folder.
            System.clearProperty("stub.gallery.dir");
        }
    }
}
