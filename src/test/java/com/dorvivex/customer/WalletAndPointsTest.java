/*
 * Exercises the customer wallet and points screens against server data, reaching them mostly
 * through the business package's assets screen as a signed-in user. The jobs section walks each
 * screen through its flow, checks input rules by their toasts, and reads the stored values back
 * with control calls. The rules section covers statement paging and a paid recharge answer. The
 * steps section holds the navigation: openAssets feeds openWallet and openPoints, and openWallet
 * feeds openWithdraw, openRecharge and openAccounts. pickAccount, pickPayType and enterPayPassword
 * each open a child screen, tap it, and pass its result back with deliverResult before the
 * caller's next tap.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivex.business.app.MyAssetActivity;
import com.dorvivex.customer.app.AddBindingActivity;
import com.dorvivex.customer.app.BindingListActivity;
import com.dorvivex.customer.app.IntegralActivity;
import com.dorvivex.customer.app.IntegralDetailActivity;
import com.dorvivex.customer.app.IntegralTransfer2Activity;
import com.dorvivex.customer.app.IntegralTransfer3Activity;
import com.dorvivex.customer.app.IntegralTransferActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.MyWalletActivity;
import com.dorvivex.customer.app.MyWalletListActivity;
import com.dorvivex.customer.app.PayPwdInputActivity;
import com.dorvivex.customer.app.PayTypeActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.WithdrawActivity;
import com.dorvivex.customer.app.WithdrawListActivity;
import com.dorvivex.customer.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, its statement, withdrawal, recharge and withdrawal accounts, the
 * points account, its records, giving points, converting offline points, the pay password, and the
 * merchant "my assets" screen's buttons that open them; then the rules they rest on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletAndPointsTest extends CustomerTest {

    /** md5("654321"), user 13900000002's pay password. */
    private static final String PAY_PASSWORD = "c3a5d5e3db1f84500ea96e43e1d80fe1";

    // ---------------------------------------------------------------- jobs

    @Test
    public void assetsButtonsOpenTheWalletAndPointsScreens() throws Exception {
        // Signs in as the user at index 1, the record that later control paths read as users.1.
        signIn(1);
        MyAssetActivity asset = openAssets();
        // The balance and interest texts arrive from the server and are awaited; the online points
        // field is then read directly.
        waitForText(asset, "300.00");
        waitForText(asset, "0.456元");
        assertEquals("120.50", text(asset, com.dorvivex.business.app.R.id.myasset_xsjf));

        // Each button starts its screen from the same assets activity, and the started intent is
        // taken right after each click.
        click(asset, com.dorvivex.business.app.R.id.my_money);
        MyWalletActivity wallet = follow(asset, MyWalletActivity.class);
        waitForText(wallet, "¥300.00");
        assertEquals("我的钱包", text(wallet, R.id.tv_title));

        click(asset, com.dorvivex.business.app.R.id.rl_withdraw);
        // rl_withdraw opens the points screen in its online mode, and rl_recharge below opens the
        // offline mode.
        IntegralActivity line = follow(asset, IntegralActivity.class);
        assertEquals("线上积分", text(line, R.id.tv_title));
        // The same online points as the 120.50 above are shown here as '120.5元'.
        waitForText(line, "120.5元");

        click(asset, com.dorvivex.business.app.R.id.rl_recharge);
        IntegralActivity offLine = follow(asset, IntegralActivity.class);
        assertEquals("线下积分", text(offLine, R.id.tv_title));
        waitForText(offLine, "80.0元");
        // The offline screen also states the conversion multiple, 2, which the convert test works
        // with.
        waitForText(offLine, "线下积分可以2倍转成线上积分");
    }

    @Test
    public void statementListsTheUsersRecordsOnceNewestFirst() throws Exception {
        // openWallet signs in and waits for the ¥300.00 balance itself, so the wallet is ready to
        // tap.
        MyWalletActivity wallet = openWallet().get();
        assertEquals("明细", text(wallet, R.id.btn_right));
        click(wallet, R.id.btn_right);
        MyWalletListActivity list = follow(wallet, MyWalletListActivity.class);
        assertEquals("收支明细", text(list, R.id.tv_title));
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Waits for the user's four records; row 0 must be the newest, a spend of 258.0 shown with
        // its minus sign.
        waitFor("four records", rowCount(rows, 4));
        assertTrue(rows(rows).get(0).toString(), rows(rows).get(0).contains("火锅四人套餐"));
        assertTrue(rows(rows).get(0).toString(), rows(rows).get(0).contains("-258.0元"));
    }

    @Test
    public void withdrawChecksInputThenTakesTheAmountOffAndListsIt() throws Exception {
        // The controller is kept as well as the activity, so the wallet can be paused and resumed
        // later to reload its balance.
        ActivityController<MyWalletActivity> walletScreen = openWallet();
        MyWalletActivity wallet = walletScreen.get();
        WithdrawActivity withdraw = openWithdraw(wallet);
        assertEquals("提现", text(withdraw, R.id.tv_title));

        // Bad input is tried in the order the screen checks it: no account, then an empty amount,
        // then an amount under the 125 minimum.
        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("请选择提现方式");
        pickAccount(withdraw, "xiaoming@alipay.example");
        assertEquals("支付宝:小明", text(withdraw, R.id.tv_type));

        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("请输入金额");
        // 124.99 is one cent under the 125 minimum and is refused.
        type(withdraw, R.id.et_withdraw_num, "124.99");
        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("提现金额不能小于125");
        // A lone '.' brings the empty-amount toast, not the minimum toast.
        type(withdraw, R.id.et_withdraw_num, ".");
        click(withdraw, R.id.btn_to_withdraw);
        waitForToast("请输入金额");

        // Exactly 125 meets the minimum and leads on to the pay-password screen.
        type(withdraw, R.id.et_withdraw_num, "125");
        click(withdraw, R.id.btn_to_withdraw);
        // A wrong password keeps the screen open, so the button can be tapped again with the right
        // one.
        enterPayPassword(withdraw, "111111");
        waitForToast("支付密码错误");
        assertFalse(withdraw.isFinishing());
        click(withdraw, R.id.btn_to_withdraw);
        enterPayPassword(withdraw, "654321");
        waitForToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());

        // Pausing and resuming makes the wallet reload: 300.00 minus the 125 withdrawn gives
        // ¥175.00.
        walletScreen.pause().resume();
        waitForText(wallet, "¥175.00");
        // A new withdraw screen is needed because the first has finished; its 明细 button opens the
        // withdrawal list.
        WithdrawActivity again = openWithdraw(wallet);
        assertEquals("明细", text(again, R.id.btn_right));
        click(again, R.id.btn_right);
        WithdrawListActivity list = follow(again, WithdrawListActivity.class);
        assertEquals("提现明细", text(list, R.id.tv_title));
        ListView rows = (ListView) list.findViewById(R.id.list);
        waitFor("the new withdrawal", rowCount(rows, 1));
        // The new withdrawal shows its amount with two decimals and a status of 处理中.
        assertTrue(rows(rows).get(0).toString(), rows(rows).get(0).containsAll(Arrays.asList("125.00元", "处理中")));
    }

    @Test
    public void alipayRechargeStaysUnpaidAndLeavesTheBalance() throws Exception {
        // Recharge reuses WithdrawActivity, started from rl_delta, and shows the recharge wording
        // in its title and toasts.
        WithdrawActivity recharge = openRecharge(openWallet().get());
        assertEquals("充值", text(recharge, R.id.tv_title));
        // Tapping before a method is chosen is refused first.
        click(recharge, R.id.btn_to_withdraw);
        waitForToast("请选择充值方式");

        // The pay-type screen opens with the recharge title, and the rl_zhifubao pick sets the
        // recharge screen's type text once delivered.
        PayTypeActivity payType = pickPayType(recharge, R.id.rl_zhifubao);
        assertEquals("选择充值方式", text(payType, R.id.tv_title));
        assertEquals("支付宝", text(recharge, R.id.tv_type));
        type(recharge, R.id.et_withdraw_num, "50");
        click(recharge, R.id.btn_to_withdraw);
        // This payment ends with the failure toast, and the screen stays open.
        waitForToast("支付失败");
        assertFalse(recharge.isFinishing());

        // The server keeps the recharge record at status 0 with payType 2, and the balance stays
        // 300.0.
        assertEquals("0", control("GET", "/stub/get?path=userRecharges.0.status", null));
        assertEquals("2", control("GET", "/stub/get?path=userRecharges.0.payType", null));
        assertEquals("300.0", control("GET", "/stub/get?path=users.1.balance", null));
    }

    @Test
    public void wechatRechargeAnswersThroughThePayCallbackUnpaid() throws Exception {
        WithdrawActivity recharge = openRecharge(openWallet().get());
        pickPayType(recharge, R.id.rl_weixin);
        assertEquals("微信", text(recharge, R.id.tv_type));
        type(recharge, R.id.et_withdraw_num, "50");
        click(recharge, R.id.btn_to_withdraw);

        // The WeChat row makes the recharge screen start WXPayEntryActivity; built from that
        // intent, the callback finishes at once.
        WXPayEntryActivity callback = open(WXPayEntryActivity.class, waitForStart(recharge, WXPayEntryActivity.class));
        assertTrue(callback.isFinishing());
        // The callback answers by broadcast; the last broadcast sent is taken as its answer.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("BroadcastAction", answer.getAction());
        // A default of 1 means the -2 can only come from the extra itself.
        assertEquals(-2, answer.getIntExtra("resp.errCode", 1));
        // Idling the main looper delivers the broadcast to the recharge screen before its state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an unpaid answer leaves the recharge screen open", recharge.isFinishing());
        assertEquals("0", control("GET", "/stub/get?path=userRecharges.0.status", null));
        // This recharge is stored with payType 3, against 2 for the rl_zhifubao row.
        assertEquals("3", control("GET", "/stub/get?path=userRecharges.0.payType", null));
        assertEquals("300.0", control("GET", "/stub/get?path=users.1.balance", null));
    }

    @Test
    public void accountsListUnbindsAfterItsDialog() throws Exception {
        // the same id as a merchant's account
        control("POST", "/stub/set?path=userAccounts.0.id", "1");
        // The user's account record now shares id 1 with a merchant account, which the checks at
        // the end rely on.
        BindingListActivity list = openAccounts();
        assertEquals("提现账户", text(list, R.id.tv_title));
        View row = row((ListView) list.findViewById(R.id.list), "xiaoming@alipay.example");
        assertTrue(texts(row).contains("小明"));
        // The row's unbind button opens a confirmation dialog, and the unbind goes through on its
        // positive button.
        row.findViewById(R.id.btn_unbind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要解除绑定吗？"));
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitForToast("解绑成功");
        // After the success toast the list reloads to zero rows.
        waitFor("the list without the account", rowCount((ListView) list.findViewById(R.id.list), 0));
        // The user's accounts on the server are empty afterwards; the next line checks the
        // merchant's list despite the shared id.
        assertEquals("[]", control("GET", "/stub/get?path=userAccounts", null));
        // the merchant's accounts are untouched
        assertTrue(control("GET", "/stub/get?path=accounts", null).contains("zhangsan@alipay.example"));
    }

    @Test
    public void addAccountChecksItsFieldsAndAppendsTheNewAccount() throws Exception {
        BindingListActivity list = openAccounts();
        ListView rows = (ListView) list.findViewById(R.id.list);
        // One account is bound from the start, so the new one must land in the second row.
        waitFor("the bound account", rowCount(rows, 1));
        assertEquals("绑定提现方式", text(list, R.id.btn_right));
        click(list, R.id.btn_right);
        AddBindingActivity add = follow(list, AddBindingActivity.class);
        assertEquals("添加提现账号", text(add, R.id.tv_title));

        // Fields are checked in order: account, then name, then method, and each round fills in
        // one more.
        click(add, R.id.btn_banding);
        waitForToast("请输入绑定账号");
        type(add, R.id.et_account_info, "xm2@alipay.example");
        click(add, R.id.btn_banding);
        waitForToast("请输入用户姓名");
        type(add, R.id.et_account_name, "小明");
        click(add, R.id.btn_banding);
        waitForToast("请选择绑定方式");

        click(add, R.id.ll_withdraw_type);
        PayTypeActivity payType = follow(add, PayTypeActivity.class);
        assertEquals("绑定提现方式", text(payType, R.id.tv_title));
        // In bind mode the pay-type screen hides the rl_weixin row.
        assertEquals(View.GONE, payType.findViewById(R.id.rl_weixin).getVisibility());
        click(payType, R.id.rl_zhifubao);
        // The chosen type reaches the add screen through deliverResult, and its type text is read
        // after that.
        deliverResult(add, payType);
        assertEquals("支付宝", text(add, R.id.tv_type));

        click(add, R.id.btn_banding);
        // Binding closes the add screen after the server answers, so its finish is awaited before
        // its result goes to the list.
        waitFor("the add screen to close", finished(add));
        deliverResult(list, add);
        assertEquals(2, rows(rows).size());
        assertTrue(rows(rows).get(1).contains("xm2@alipay.example"));
        // The server record at index 1 holds bingdingType 2, from the rl_zhifubao pick.
        assertTrue(control("GET", "/stub/get?path=userAccounts.1", null).contains("\"bingdingType\":2"));
    }

    @Test
    public void withdrawPayTypeOpensWithTheWithdrawTitle() throws Exception {
        // Opens the pay-type screen directly in withdraw mode, TYPE_1, with PAY_TYPE_WEIXIN passed
        // in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class);
        intent.putExtra("type", PayTypeActivity.TYPE_1);
        intent.putExtra("payType", PayTypeActivity.PAY_TYPE_WEIXIN);
        PayTypeActivity payType = open(PayTypeActivity.class, intent);
        assertEquals("选择提现方式", text(payType, R.id.tv_title));
        // In this mode the rl_weixin row stays visible, unlike in bind mode.
        assertEquals(View.VISIBLE, payType.findViewById(R.id.rl_weixin).getVisibility());
        click(payType, R.id.rl_weixin);
        // The pick returns result code 10 with the chosen payType; the -1 default proves the extra
        // was set.
        assertEquals(10, shadowOf(payType).getResultCode());
        assertEquals(PayTypeActivity.PAY_TYPE_WEIXIN, shadowOf(payType).getResultIntent().getIntExtra("payType", -1));
    }

    @Test
    public void pointsRecordsListEachTypeIncludingInterest() throws Exception {
        signIn(1);
        MyAssetActivity asset = openAssets();
        click(asset, com.dorvivex.business.app.R.id.rl_withdraw);
        IntegralActivity line = follow(asset, IntegralActivity.class);
        assertEquals("明细", text(line, R.id.btn_right));
        click(line, R.id.btn_right);
        IntegralDetailActivity records = follow(line, IntegralDetailActivity.class);
        assertEquals("线上积分记录", text(records, R.id.tv_title));
        ListView rows = (ListView) records.findViewById(R.id.list);
        // Row 0's first column is the record's kind and its third the signed amount, here 20.0
        // given away.
        waitFor("the three online records", rowCount(rows, 3));
        assertEquals("转赠好友", rows(rows).get(0).get(0));
        assertEquals("-20.0元", rows(rows).get(0).get(2));

        // btn_bus_login1 opens the same records screen in its interest mode.
        click(asset, com.dorvivex.business.app.R.id.btn_bus_login1);
        IntegralDetailActivity interest = follow(asset, IntegralDetailActivity.class);
        assertEquals("利息收入明细", text(interest, R.id.tv_title));
        ListView interestRows = (ListView) interest.findViewById(R.id.list);
        waitFor("the interest record", rowCount(interestRows, 1));
        // The interest row shows 0.456 with a plus sign, the same value as 0.456元 on the assets
        // screen.
        assertEquals("+0.456元", rows(interestRows).get(0).get(2));
    }

    @Test
    public void shopInterestRecordsOpenFromTheMerchantsAssets() throws Exception {
        // With a merchant cached instead of a customer signed in, the interest screen lists the
        // shop's record.
        cacheMerchant(1, 1, "admin");
        MyAssetActivity asset = open(MyAssetActivity.class);
        click(asset, com.dorvivex.business.app.R.id.btn_bus_login1);
        IntegralDetailActivity interest = follow(asset, IntegralDetailActivity.class);
        assertEquals("利息收入明细", text(interest, R.id.tv_title));
        ListView rows = (ListView) interest.findViewById(R.id.list);
        waitFor("the shop's interest record", rowCount(rows, 1));
        assertEquals("店铺利息收入", rows(rows).get(0).get(0));
        // 24-hour time: the record was made at 20:00 UTC
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1718740800000L)), rows(rows).get(0).get(1));
    }

    @Test
    public void givePointsFindsTheFriendChecksTheCountAndMovesThePoints() throws Exception {
        // Opens the online points screen, whose btn_comment starts the give flow.
        IntegralActivity line = openPoints(com.dorvivex.business.app.R.id.rl_withdraw);
        assertEquals("转赠线上积分", text(line, R.id.btn_comment));
        click(line, R.id.btn_comment);
        IntegralTransferActivity search = follow(line, IntegralTransferActivity.class);
        assertEquals("转赠线上积分", text(search, R.id.tv_title));

        // The search checks an empty name first, then the user's own number, then a number with no
        // user.
        click(search, R.id.btn_next);
        waitForToast("请输入账户名");
        type(search, R.id.et_phone, "13900000002");
        click(search, R.id.btn_next);
        waitForToast("不能转给自己");
        type(search, R.id.et_phone, "13900000099");
        click(search, R.id.btn_next);
        // A number with no user is reported in the screen itself, so its text is awaited instead
        // of a toast.
        waitForText(search, "用户不存在");
        type(search, R.id.et_phone, "13900000003");
        click(search, R.id.btn_next);

        // A found user makes the search start the give screen after the server answers, so that
        // start is awaited.
        IntegralTransfer2Activity give = open(IntegralTransfer2Activity.class, waitForStart(search, IntegralTransfer2Activity.class));
        assertEquals("小红", text(give, R.id.tv_nick_name));
        waitForText(give, "可转赠线上积分：120.5");
        click(give, R.id.btn_comment);
        waitForToast("请输入数量");
        // 200 is more than the 120.5 available and is refused.
        type(give, R.id.et_xfb, "200");
        click(give, R.id.btn_comment);
        waitForToast("数量不足");
        type(give, R.id.et_xfb, ".");
        click(give, R.id.btn_comment);
        waitForToast("请输入数量");
        // Giving 20 leaves the giver 120.5 − 20 = 100.5 and raises the friend from 10.0 to 30.0.
        type(give, R.id.et_xfb, "20");
        click(give, R.id.btn_comment);
        enterPayPassword(give, "654321");
        waitForToast("转赠成功");
        assertTrue(give.isFinishing());
        assertEquals("100.5", control("GET", "/stub/get?path=users.1.lineXFB", null));
        assertEquals("30.0", control("GET", "/stub/get?path=users.2.lineXFB", null));
    }

    @Test
    public void convertOfflinePointsPreviewsThenConvertsAtTheMultiple() throws Exception {
        IntegralActivity offLine = openPoints(com.dorvivex.business.app.R.id.rl_recharge);
        waitForText(offLine, "线下积分可以2倍转成线上积分");
        click(offLine, R.id.btn_comment1);
        IntegralTransfer3Activity convert = follow(offLine, IntegralTransfer3Activity.class);
        assertEquals("线下积分转线上积分", text(convert, R.id.tv_title));
        // 80.0 offline points are available to convert.
        waitForText(convert, "可转换积分 80.0");
        assertEquals("线下积分可以2倍转成线上积分", text(convert, R.id.tv_lable1));

        click(convert, R.id.btn_comment);
        waitForToast("请输入数量");
        // The preview follows the typed amount before any tap: 30 × 2 gives 60.00 online points.
        type(convert, R.id.et_xfb, "30");
        assertEquals("将获得线上积分:60.00", text(convert, R.id.tv_max_xfb));
        click(convert, R.id.btn_comment);
        enterPayPassword(convert, "654321");
        waitForToast("转换成功");
        // 80.0 − 30 leaves 50.0 offline, and 120.5 + 60 gives 180.5 online.
        assertEquals("50.0", control("GET", "/stub/get?path=users.1.offLineXFB", null));
        assertEquals("180.5", control("GET", "/stub/get?path=users.1.lineXFB", null));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void statementPagingEndsAfterTheLastPage() throws Exception {
        // Builds twelve records for userId 2. Record i has amount i.0 and a time i seconds before
        // a fixed base, so record 1 is the newest and record 12 the oldest.
        StringBuilder records = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            records.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"userId\":2,\"source\":1,\"operateType\":1,\"amount\":")
                    .append(i).append(".0,\"description\":\"记录").append(i).append("\",\"updateDate\":").append(1718000000000L - i * 1000L).append("}");
        }
        // Replaces the server's wallet records with these twelve.
        control("POST", "/stub/set?path=walletRecords", records.append("]").toString());
        MyWalletActivity wallet = openWallet().get();
        click(wallet, R.id.btn_right);
        MyWalletListActivity list = follow(wallet, MyWalletListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.list);
        // A page holds ten rows, and the footer offers more.
        waitFor("the first page", rowCount(rows, 10));
        assertEquals("加载更多", footer(rows));
        // Scrolling to the end asks for the next page, which brings the last two rows and the
        // all-loaded footer.
        scrollToEnd(rows);
        waitFor("the second and last page", rowCount(rows, 12));
        // Row 11, the twelfth, holds the oldest record, 记录12, so newest-first order holds across
        // pages.
        assertTrue(rows(rows).get(11).toString(), rows(rows).get(11).contains("记录12"));
        assertEquals("全部加载完", footer(rows));
    }

    @Test
    public void paidWechatAnswerClosesTheRechargeScreen() throws Exception {
        WithdrawActivity recharge = openRecharge(openWallet().get());
        pickPayType(recharge, R.id.rl_weixin);
        type(recharge, R.id.et_withdraw_num, "50");
        click(recharge, R.id.btn_to_withdraw);
        Intent unpaid = waitForStart(recharge, WXPayEntryActivity.class);
        // A paid answer, as the WeChat app would give it: only this test makes one.
        Intent paid = new Intent(unpaid).putExtra("_wxapi_baseresp_errcode", 0);
        // Opening the callback with the copied intent plus errcode 0 makes it broadcast a paid
        // answer.
        open(WXPayEntryActivity.class, paid);
        // Idling delivers the broadcast, and the recharge screen then finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recharge.isFinishing());
    }

    // ---------------------------------------------------------------- steps

    /** 我的 tab → 我的资产, as the signed-in user. */
    private static MyAssetActivity openAssets() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_user);
        // The user tab's name text is awaited, so the profile has loaded before rl_mymeans is
        // tapped.
        waitForText(main, "小明");
        click(main, R.id.rl_mymeans);
        return follow(main, MyAssetActivity.class);
    }

    /** 我的资产 → 我的钱包, as user 13900000002. */
    private static ActivityController<MyWalletActivity> openWallet() throws Exception {
        signIn(1);
        MyAssetActivity asset = openAssets();
        click(asset, com.dorvivex.business.app.R.id.my_money);
        // The intent is read here and the wallet built through a controller, so callers can drive
        // its lifecycle.
        Intent next = shadowOf(asset).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume; the wallet is returned only after its balance
        // shows.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, next).setup();
        waitForText(wallet.get(), "¥300.00");
        return wallet;
    }

    /** 我的资产 → the points account that the button opens, as user 13900000002. */
    private static IntegralActivity openPoints(int button) throws Exception {
        signIn(1);
        MyAssetActivity asset = openAssets();
        click(asset, button);
        IntegralActivity points = follow(asset, IntegralActivity.class);
        // The user's name text shows that the points screen has loaded.
        waitForText(points, "小明");
        return points;
    }

    private static WithdrawActivity openWithdraw(MyWalletActivity wallet) throws Exception {
        // rl_withdraw opens WithdrawActivity in withdraw mode; openRecharge below opens the same
        // class from rl_delta.
        click(wallet, R.id.rl_withdraw);
        return follow(wallet, WithdrawActivity.class);
    }

    private static WithdrawActivity openRecharge(MyWalletActivity wallet) throws Exception {
        click(wallet, R.id.rl_delta);
        return follow(wallet, WithdrawActivity.class);
    }

    private static BindingListActivity openAccounts() throws Exception {
        // Goes through openWallet, so it signs in as well.
        MyWalletActivity wallet = openWallet().get();
        click(wallet, R.id.rl_binding);
        return follow(wallet, BindingListActivity.class);
    }

    /** The withdrawal method: the account list in pick mode, tap the account's row. */
    private static void pickAccount(WithdrawActivity withdraw, String account) throws Exception {
        click(withdraw, R.id.ll_withdraw_type);
        BindingListActivity select = follow(withdraw, BindingListActivity.class);
        ListView list = (ListView) select.findViewById(R.id.list);
        View row = row((ListView) select.findViewById(R.id.list), account);
        // In pick mode the row's unbind button is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.btn_unbind).getVisibility());
        // performItemClick needs the row's adapter position and item id, which the list works out
        // from the row view.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling lets the pick finish the account screen before that is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
        // Hands the picked account back, so the withdraw screen shows it.
        deliverResult(withdraw, select);
    }

    /** The recharge method: the pay-type screen, tap a row. */
    private static PayTypeActivity pickPayType(WithdrawActivity recharge, int rowId) throws Exception {
        click(recharge, R.id.ll_withdraw_type);
        PayTypeActivity payType = follow(recharge, PayTypeActivity.class);
        // The row tap sets the result; the pay-type screen is returned so callers can check its
        // title.
        click(payType, rowId);
        deliverResult(recharge, payType);
        return payType;
    }

    /** The pay-password screen the activity opened: taps the six digits, then hands its result back. */
    private static void enterPayPassword(Activity from, String digits) throws Exception {
        // The pay-password screen is started after a server answer, so its start is awaited.
        PayPwdInputActivity input = open(PayPwdInputActivity.class, waitForStart(from, PayPwdInputActivity.class));
        assertEquals("请输入支付密码", text(input, R.id.tv_title));
        for (char c : digits.toCharArray()) {
            // Each digit is entered by clicking the pad key that shows it.
            key(input.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
        // The sixth digit completes the input and finishes the screen with result code 666.
        assertTrue(input.isFinishing());
        assertEquals(666, shadowOf(input).getResultCode());
        // Only 654321 has its hash held in PAY_PASSWORD, so other digits skip this check.
        if ("654321".equals(digits)) {
            assertEquals(PAY_PASSWORD, shadowOf(input).getResultIntent().getStringExtra("payPwd"));
        }
        // The result goes back to the calling screen, which then acts on it.
        deliverResult(from, input);
    }

    /** The pad key that shows the text. */
    private static View key(View view, String text) {
        // Searches the view tree depth-first for the first TextView with a click listener whose
        // text equals the key. A label showing the same digit without a listener is passed over,
        // and null is returned when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity starts the expected screen (after a server answer) and answers its Intent. */
    private static Intent waitForStart(final Activity from, Class<?> expected) throws Exception {
        // Polls like waitForNextScreen in StartTest, but also asserts the started screen's class
        // and returns the intent, so callers can open the screen with its extras.
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

}
