/*
 * Walks the merchant's money screens under Robolectric: assets, wallet, withdraw, recharge, payout
 * accounts and the record lists, against the stub server behind AppTest. Private steps reach
 * assets from home and the wallet from assets, and keep each ActivityController so a test can
 * pause and resume a screen to make it reload. Tests change the stub's data through control and
 * then expect the refreshed values, or the old ones when the stub refuses the re-login. Choosers
 * are driven by tapping a list row and handing the chosen result back to the screen that opened
 * them.
 */
package com.dorvivex.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.app.MyAssetActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.RichesActivity;
import com.dorvivex.business.app.RichesCashFlowActivity;
import com.dorvivex.business.app.RichesCashFlowSelectActivity;
import com.dorvivex.business.app.RichesListActivity;
import com.dorvivex.business.app.RichesListDetailActivity;
import com.dorvivex.business.app.ShopsActivity;
import com.dorvivex.business.app.ShopsPwdActivity;
import com.dorvivex.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's assets, wallet, withdraw, recharge, payout accounts and money records. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest extends AppTest {

    @Test
    public void assetsShowReloginBalanceAndInterest() throws Exception {
        MyAssetActivity asset = openAssets().get();
        assertEquals("我的资产", text(asset, R.id.title_text));
        assertEquals("1.234元", text(asset, R.id.bus_login_txt2));
        // With this stub merchant the not_shop_Line view stays hidden.
        assertEquals(View.GONE, asset.findViewById(R.id.not_shop_Line).getVisibility());

        click(asset, R.id.my_money);
        RichesActivity riches = follow(asset, RichesActivity.class);
        assertEquals("我的财富", text(riches, R.id.title_text));
    }

    @Test
    public void walletShowsBalanceAndOpensBalanceRecords() throws Exception {
        RichesActivity riches = openWallet().get();
        waitForText(riches, "¥500.00");
        assertEquals("明细", text(riches, R.id.title_button));
        click(riches, R.id.title_button);
        RichesListActivity list = follow(riches, RichesListActivity.class);
        assertEquals("余额明细", text(list, R.id.title_text));
    }

    @Test
    public void withdrawChecksInputThenLowersBalance() throws Exception {
        ActivityController<RichesActivity> wallet = openWallet();
        RichesActivity riches = wallet.get();
        click(riches, R.id.rl_withdraw);
        RichesCashFlowActivity withdraw = follow(riches, RichesCashFlowActivity.class);
        assertEquals("提现", text(withdraw, R.id.title_text));

        // Pressing submit before a method is chosen only produces a toast, so each check below is
        // met in the order the form validates it: method, then amount, then the minimum.
        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("请选择提现方式");

        click(withdraw, R.id.ll_withdraw_type);
        RichesCashFlowSelectActivity select = follow(withdraw, RichesCashFlowSelectActivity.class);
        assertEquals("选择提现方式", text(select, R.id.title_text));
        tapRow(select, "zhangsan@alipay.example");
        assertTrue(select.isFinishing());
        // The chooser has already finished; its result is passed back so the withdraw form shows
        // the chosen account.
        deliverResult(withdraw, select);
        assertEquals("zhangsan@alipay.example", text(withdraw, R.id.tv_pay_type));

        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("请输入金额");
        type(withdraw, R.id.tv_withdraw_num, "124.99");
        click(withdraw, R.id.btn_to_withdraw);
        // 124.99 lies just under the 125 minimum in the message, so the form refuses it and stays
        // open.
        waitForToast("提现金额必须大于125元！");
        assertFalse(withdraw.isFinishing());
        // A lone dot is not a number and is answered like an empty amount.
        type(withdraw, R.id.tv_withdraw_num, ".");
        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("请输入金额");

        type(withdraw, R.id.tv_withdraw_num, "130");
        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("提现申请提交成功!");
        assertTrue(withdraw.isFinishing());

        // back on the wallet, the re-login brings the lowered balance
        wallet.pause().resume();
        // 500.00 minus the 130 withdrawn leaves 370.00.
        waitForText(riches, "¥370.00");
    }

    @Test
    public void alipayRechargeStaysUnpaid() throws Exception {
        RichesActivity riches = openWallet().get();
        click(riches, R.id.rl_recharge);
        RichesCashFlowActivity recharge = follow(riches, RichesCashFlowActivity.class);
        assertEquals("充值", text(recharge, R.id.title_text));

        click(recharge, R.id.btn_to_withdraw);
        waitForToast("请选择充值方式");

        click(recharge, R.id.ll_withdraw_type);
        RichesCashFlowSelectActivity select = follow(recharge, RichesCashFlowSelectActivity.class);
        tapRow(select, "支付宝");
        deliverResult(recharge, select);
        assertEquals("支付宝", text(recharge, R.id.tv_pay_type));

        type(recharge, R.id.tv_withdraw_num, "50");
        click(recharge, R.id.btn_to_withdraw);
        // The Alipay recharge ends in a payment-failure toast, and the form stays open.
        waitForToast("支付失败");
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void payoutAccountsUnbindAndBindWithTypedText() throws Exception {
        RichesActivity riches = openWallet().get();
        click(riches, R.id.rl_binding);
        // The controller is kept so the account list can be resumed after the new account is
        // bound.
        ActivityController<RichesCashFlowSelectActivity> accounts = followController(riches, RichesCashFlowSelectActivity.class);
        final RichesCashFlowSelectActivity list = accounts.get();
        assertEquals("绑定提现账号", text(list, R.id.title_text));
        waitForText(list, "wx_zhangsan");
        assertTrue(texts(list.getWindow().getDecorView()).contains("zhangsan@alipay.example"));

        row((ListView) list.findViewById(R.id.listview), "zhangsan@alipay.example").findViewById(R.id.btn_unbind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要解除绑定吗？"));
        // Confirming the dialog sends the unbind; the list refreshes afterwards, so the test polls
        // until the account's row is gone.
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitForToast("解除绑定成功!");
        waitFor("the list without the unbound account", new Callable<Boolean>() {
            public Boolean call() {
                return !texts(list.getWindow().getDecorView()).contains("zhangsan@alipay.example");
            }
        });
        assertTrue(texts(list.getWindow().getDecorView()).contains("wx_zhangsan"));

        assertEquals("绑定账户", text(list, R.id.title_button));
        click(list, R.id.title_button);
        RichesCashFlowActivity form = follow(list, RichesCashFlowActivity.class);
        assertEquals("绑定提现方式", text(form, R.id.title_text));
        click(form, R.id.ll_withdraw_type);
        RichesCashFlowSelectActivity type = follow(form, RichesCashFlowSelectActivity.class);
        tapRow(type, "支付宝");
        deliverResult(form, type);

        click(form, R.id.btn_to_withdraw);
        waitForToast("请输入绑定提现账户");

        // typed through the soft keyboard, as on a phone
        typeWithKeyboard(form, R.id.tv_name_num, "lisi@alipay.example");
        // On this form tv_name_num takes the account and tv_withdraw_num takes the holder name, as
        // the values typed here show.
        typeWithKeyboard(form, R.id.tv_withdraw_num, "李四");
        click(form, R.id.btn_to_withdraw);
        waitForToast("绑定成功!");
        assertTrue(form.isFinishing());

        // Pausing and resuming makes the list load again, now with the newly bound account.
        accounts.pause().resume();
        waitForText(list, "lisi@alipay.example");
        assertTrue(texts(list.getWindow().getDecorView()).contains("李四"));
    }

    @Test
    public void balanceRecordsPageAndOpenDetail() throws Exception {
        RichesActivity riches = openWallet().get();
        click(riches, R.id.title_button);
        final RichesListActivity records = follow(riches, RichesListActivity.class);
        final ListView listView = (ListView) records.findViewById(R.id.listview);
        waitFor("first page", rowCount(listView, 10));

        scrollToEnd(listView);
        // Scrolling to the end asks for the next page; ten rows plus a second page of two make
        // twelve, so position 10 is the first row of that second page.
        waitFor("second page", rowCount(listView, 12));

        // a row of the second page
        assertTrue(rows(listView).get(10).toString(), rows(listView).get(10).contains("-1.20"));
        // The click passes a null view and id 0; only the position 10 matters for opening that
        // record.
        listView.performItemClick(null, 10, 0);
        RichesListDetailActivity detail = follow(records, RichesListDetailActivity.class);
        assertEquals("收支详细", text(detail, R.id.title_text));
        assertEquals("-1.20元", text(detail, R.id.item_orderCode));
        assertEquals("扣除费率", text(detail, R.id.itme_price));
        assertEquals("150.25元", text(detail, R.id.item_pay_type));
    }

    @Test
    public void withdrawAndRechargeRecordsFromTheirScreens() throws Exception {
        RichesActivity riches = openWallet().get();
        click(riches, R.id.rl_withdraw);
        RichesCashFlowActivity withdraw = follow(riches, RichesCashFlowActivity.class);
        click(withdraw, R.id.title_button);
        RichesListActivity withdrawals = follow(withdraw, RichesListActivity.class);
        assertEquals("提现明细", text(withdrawals, R.id.title_text));
        waitForText(withdrawals, "W202406010001");
        List<String> shown = texts(withdrawals.getWindow().getDecorView());
        assertTrue(shown.contains("150.00"));
        assertTrue(shown.contains("微信"));

        // The same wallet instance is used again for the recharge path, while the withdraw screens
        // opened earlier are left as they are.
        click(riches, R.id.rl_recharge);
        RichesCashFlowActivity recharge = follow(riches, RichesCashFlowActivity.class);
        click(recharge, R.id.title_button);
        RichesListActivity recharges = follow(recharge, RichesListActivity.class);
        assertEquals("充值明细", text(recharges, R.id.title_text));
        waitForText(recharges, "R202406010001");
        assertTrue(texts(recharges.getWindow().getDecorView()).contains("200.00"));
    }

    @Test
    public void assetsShowTheServersNewBalanceOnResume() throws Exception {
        ActivityController<MyAssetActivity> assets = openAssets();
        control("POST", "/stub/set?path=users.0.balance", "42.5");
        assets.pause().resume();
        // The stub's 42.5 is shown with two decimals after the resume reloads it.
        waitForText(assets.get(), "42.50");
    }

    @Test
    public void walletKeepsBalanceWhenReloginIsRefused() throws Exception {
        ActivityController<RichesActivity> wallet = openWallet();
        waitForText(wallet.get(), "¥500.00");
        // Changing the stored password makes the wallet's re-login fail, so the new 42.5 balance
        // must not reach the screen.
        control("POST", "/stub/set?path=users.0.password", "\"changed\"");
        control("POST", "/stub/set?path=users.0.balance", "42.5");
        wallet.pause().resume();
        waitForToast("用户名或密码错误");
        // The refused re-login leaves the earlier ¥500.00 in place.
        assertEquals("¥500.00", text(wallet.get(), R.id.my_money));
    }

    @Test
    public void assetsAndWalletSignInAgainAfterAPasswordChange() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_shops);
        ShopsActivity shops = follow(main, ShopsActivity.class);
        click(shops, R.id.rl_shops_pwd);
        ShopsPwdActivity pwd = follow(shops, ShopsPwdActivity.class);
        type(pwd, R.id.ed_oldpaypassword, "123456");
        type(pwd, R.id.ed_paypassword, "654321");
        type(pwd, R.id.ed_paypassword2, "654321");
        click(pwd, R.id.btn_reset);
        waitForToast("修改密码成功!");
        // A 42.50 balance can only appear below if the assets and wallet screens sign in again
        // with the new password, unlike the refused case above.
        control("POST", "/stub/set?path=users.0.balance", "42.5");

        click(main, R.id.bus_rl_cash);
        MyAssetActivity asset = follow(main, MyAssetActivity.class);
        waitForText(asset, "42.50");
        click(asset, R.id.my_money);
        waitForText(follow(asset, RichesActivity.class), "¥42.50");
    }

    // ------------------------------------------------------------------ steps

    /** Home → 我的资产, once the re-login has shown the balance. */
    private ActivityController<MyAssetActivity> openAssets() throws Exception {
        // Both the balance and the 1.234元 interest are awaited, so callers start only after the
        // re-login reply has filled the screen.
        MainActivity main = openHome();
        click(main, R.id.bus_rl_cash);
        ActivityController<MyAssetActivity> assets = followController(main, MyAssetActivity.class);
        waitForText(assets.get(), "500.00");
        waitForText(assets.get(), "1.234元");
        return assets;
    }

    /** 我的资产 → 我的财富. */
    private ActivityController<RichesActivity> openWallet() throws Exception {
        MyAssetActivity asset = openAssets().get();
        click(asset, R.id.my_money);
        return followController(asset, RichesActivity.class);
    }

    /** Like follow, but keeps the controller so the screen can be resumed later. */
    private static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
        // Reading the next started intent consumes it, so a later follow from the same screen sees
        // only what was started after this call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs the new screen through create, start and resume, so it is live and its
        // controller can later pause and resume it.
        return Robolectric.buildActivity(expected, next).setup();
    }

    private static void tapRow(Activity activity, String text) throws Exception {
        ListView listView = (ListView) activity.findViewById(R.id.listview);
        View row = row(listView, text);
        // The row is found by its text, and its adapter position and id are looked up so the click
        // reaches the list's item listener as a real tap would.
        int position = listView.getPositionForView(row);
        listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        // Idling the main looper runs the work the click posted, such as finishing the chooser and
        // setting its result, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeWithKeyboard(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.requestFocus();
        EditorInfo asked = new EditorInfo();
        // The field fills the EditorInfo with the input type it requests from a keyboard and
        // returns the connection that keyboard would type through.
        InputConnection keyboard = field.onCreateInputConnection(asked);
        assertNotNull("the field takes no typing", keyboard);
        // Only the class bits are compared, so a field asking for a number or phone keyboard fails
        // here even if the typed text would fit.
        assertEquals("the keyboard the field asks for", InputType.TYPE_CLASS_TEXT, asked.inputType & InputType.TYPE_MASK_CLASS);
        // The text is committed in one piece, and the cursor position 1 places the cursor after
        // it.
        keyboard.commitText(text, 1);
        assertEquals(text, field.getText().toString());
    }
}
