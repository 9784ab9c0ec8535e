/*
 * Robolectric tests that drive the customer app's "Mine" tab screens against a stub server and
 * check what they list and which screens they start. Most tests begin with mine(), which signs in
 * and opens the tab, then row() taps an entry and returns the screen it starts. Screens with two
 * tabs are read through shownList(), which picks whichever fragment is visible at that moment.
 * addTradeMessages() rewrites the stub's whole message list over the control endpoint, so it has
 * to run before any screen loads messages. QR pictures, both on screen and saved to a file, are
 * checked by decoding them with ZXing and comparing the text to SHARE_LINK.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvivex.customer.app.InvitationActivity;
import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.MessageActivity;
import com.dorvivex.customer.app.MyCollectingActivity;
import com.dorvivex.customer.app.MyFansActivity;
import com.dorvivex.customer.app.MyFootmarkActivity;
import com.dorvivex.customer.app.MyReferralCodeActivity;
import com.dorvivex.customer.app.MyRewardsActivity;
import com.dorvivex.customer.app.NewMessageActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.app.WebViewActivity;
import com.dorvivex.customer.widget.BadgeView;
import com.dorvivex.customer.widget.LoadMoreListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre and its lists, the referral QR code,
 * inviting friends, fans, rewards, the collection and the footprints.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialTest extends CustomerTest {

    /**
     * Both the on-screen and the saved referral QR code must decode to exactly this text.
     */
    private static final String SHARE_LINK = "http://appapi.example/rest/share/index.html?userId=2";

    /** Signs user 2 in and opens the "Mine" tab, as the user does from the app's main screen. */
    private static MainActivity mine() throws Exception {
        // No test calls signIn before mine(), so each test that uses it starts from its own
        // signed-in state.
        signIn(1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_user);
        // Waiting for the profile name means the tab has finished loading before any row is
        // tapped; tapping earlier could hit rows that are not yet ready.
        waitForText(main, "小明");
        return main;
    }

    /** Taps a row of the "Mine" tab and opens the screen it starts. */
    private static <T extends Activity> T row(MainActivity main, int id, Class<T> screen) throws Exception {
        // The click and the follow must stay in this order, because follow looks for the screen
        // that the click has started from main.
        click(main, id);
        return follow(main, screen);
    }

    /** The message centre's shown badge per row ("" when hidden), in row order. */
    private static List<String> badges(NewMessageActivity centre) {
        // Each row is built afresh below by passing a null convertView to getView, so every row is
        // inflated and bound on its own rather than reusing a recycled view.
        ListView list = (ListView) centre.findViewById(R.id.message_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The adapter keeps the row's BadgeView as the tag of the title view, and a badge only
            // shows while it is attached to a parent. A detached badge therefore counts as hidden.
            BadgeView badge = (BadgeView) row.findViewById(R.id.tv_title).getTag();
            // A hidden badge maps to "", so a row with no unread messages reads as "" however
            // stale its text may be.
            out.add(badge.getParent() != null ? badge.getText().toString() : "");
        }
        return out;
    }

    /**
     * Returns a condition for waitFor that is polled until the whole badge list matches. Order and
     * length both count, so {"1","1","1",""} fails if a fifth row appears.
     */
    private static Callable<Boolean> badgesAre(final NewMessageActivity centre, final String... expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return badges(centre).equals(Arrays.asList(expected));
            }
        };
    }

    /** The list of the tab that shows now (the tabs' fragments share one container). */
    private static LoadMoreListView shownList(Activity activity) {
        // The tabs' fragments are children of this one container, and switching tabs changes which
        // child is visible.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View tab = container.getChildAt(i);
            // The first VISIBLE child wins, so this relies on the hidden tabs being INVISIBLE or
            // GONE rather than merely covered.
            if (tab.getVisibility() == View.VISIBLE) {
                return (LoadMoreListView) tab.findViewById(R.id.list);
            }
        }
        // Reached when the container is empty or no child is visible yet. An AssertionError fails
        // the test directly instead of returning a null list.
        throw new AssertionError("no tab shows");
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // The buffer holds width*height ARGB ints copied in row-major order. A stride equal to the
        // width keeps the rows packed with no padding.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels pass from a luminance source through a hybrid binarizer to the multi-format
        // reader. If no code is found, ZXing throws NotFoundException, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Adds n trade messages (type "4") for user 2 to the server, older than the seeded ones. */
    private static void addTradeMessages(int n) throws Exception {
        // The stub returns the current messages as a JSON array, and trimming lets the last
        // character be its closing bracket.
        StringBuilder rows = new StringBuilder(control("GET", "/stub/get?path=messages", null).trim());
        // Dropping that bracket leaves the array open so new objects can be appended with leading
        // commas.
        rows.setLength(rows.length() - 1);
        for (int i = 1; i <= n; i++) {
            // Ids run from 101 to 100+n. createDate falls by one second per message, so i=1 is
            // 1699999999000 and i=11 is 1699999989000, which makes the highest i the oldest.
            rows.append(",{\"id\":").append(100 + i).append(",\"userId\":2,\"type\":\"4\",\"title\":\"订单提醒").append(i)
                    .append("\",\"content\":\"第").append(i).append("条\",\"isRead\":0,\"createDate\":").append(1700000000000L - i * 1000L).append("}");
        }
        // The closing bracket is restored and the whole list replaces the stub's data in a single
        // request.
        control("POST", "/stub/set?path=messages", rows.append("]").toString());
    }

    @Test
    public void messageCentreBadgesEachTypeWithItsUnreadCount() throws Exception {
        MainActivity main = mine();
        NewMessageActivity centre = row(main, R.id.img_message, NewMessageActivity.class);
        assertEquals(Arrays.asList("系统消息", "推荐消息", "交易消息", "物流消息"),
                texts(centre.findViewById(R.id.message_listview)));
        // The order matches the row titles above: system, recommendation, trade and logistics. The
        // logistics badge is expected to be hidden.
        waitFor("unread badges", badgesAre(centre, "1", "1", "1", ""));

        // Index 3 is the fourth row, the logistics messages, whose badge was just checked as
        // hidden.
        tapRow((ListView) centre.findViewById(R.id.message_listview), 3);
        MessageActivity logistics = follow(centre, MessageActivity.class);
        assertEquals("物流消息", text(logistics, R.id.tv_title));
        waitFor("the logistics message", rowCount((ListView) logistics.findViewById(R.id.list), 1));
        List<String> message = rows((ListView) logistics.findViewById(R.id.list)).get(0);
        // Only the last two cells are compared, the title and the body, so the row may carry other
        // cells ahead of them.
        assertEquals(Arrays.asList("已发货", "您的订单L202406120001已发货。"), message.subList(message.size() - 2, message.size()));
    }

    @Test
    public void messageListPagesRefreshesAndCountsAsRead() throws Exception {
        // Eleven extra trade messages raise the trade badge from 1 to 12.
        addTradeMessages(11);
        MainActivity main = mine();
        NewMessageActivity centre = row(main, R.id.img_message, NewMessageActivity.class);
        waitFor("unread badges", badgesAre(centre, "1", "1", "12", ""));
        tapRow((ListView) centre.findViewById(R.id.message_listview), 2);
        MessageActivity trade = follow(centre, MessageActivity.class);
        assertEquals("交易消息", text(trade, R.id.tv_title));

        LoadMoreListView list = (LoadMoreListView) trade.findViewById(R.id.list);
        // The first page stops at 10 rows, and the footer then offers to load more.
        waitFor("first page", rowCount(list, 10));
        // The newest message sorts first. The added messages are older than the seeded ones, so a
        // seeded title leads the list.
        assertEquals("退款完成", rows(list).get(0).get(1));
        assertEquals("加载更多", footer(list));
        scrollToEnd(list);
        // Scrolling to the end loads the rest, 13 rows in all. Row 12 is "订单提醒11", the oldest
        // added message because its createDate is the smallest.
        waitFor("second page", rowCount(list, 13));
        assertEquals("订单提醒11", rows(list).get(12).get(1));
        assertEquals("全部加载完", footer(list));

        // Pulling to refresh drops the loaded pages and reloads only the first one, so the count
        // falls back to 10 and more can be loaded again.
        pull((SwipeRefreshLayout) trade.findViewById(R.id.swipe_refresh_layout));
        waitFor("the first page again", rowCount(list, 10));
        assertEquals("加载更多", footer(list));

        // Reopening the centre from the same main screen shows that viewing the trade list cleared
        // its unread badge.
        NewMessageActivity again = row(main, R.id.img_message, NewMessageActivity.class);
        waitFor("read trade messages", badgesAre(again, "1", "1", "", ""));
    }

    @Test
    public void referralCodeEncodesTheInviteLinkSavesItAndShareIsCancelled() throws Exception {
        MainActivity main = mine();
        final MyReferralCodeActivity code = row(main, R.id.rl_my_referral_code, MyReferralCodeActivity.class);
        assertEquals("我的推荐码", text(code, R.id.tv_title));
        // The QR image is filled in after the screen opens, so the test polls until the ImageView
        // has a drawable.
        waitFor("the QR code", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) code.findViewById(R.id.img_referral_code)).getDrawable() != null;
            }
        });
        Bitmap shown = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.img_referral_code)).getDrawable()).getBitmap();
        assertEquals(SHARE_LINK, decode(shown));

        click(code, R.id.btn_save);
        waitFor("the saved picture opened", new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued so the condition can be polled repeatedly;
                // getNextStartedActivity below then takes it.
                return shadowOf(code).peekNextStartedActivity() != null;
            }
        });
        Intent view = shadowOf(code).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        File saved = new File(view.getData().getPath());
        // The file is written by the app under test and is removed when the JVM exits.
        saved.deleteOnExit();
        assertEquals("xzj_invite2.jpg", saved.getName());
        BufferedImage picture = ImageIO.read(saved);
        // getRGB returns packed ARGB in row-major order with the image width as the scan size, the
        // same layout that decode() builds from a Bitmap.
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        assertEquals(SHARE_LINK, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText());

        click(code, R.id.btn_right);
        // In the test environment, sharing ends with a cancelled-share toast rather than reaching
        // the share target.
        waitForToast("WEIXIN 分享取消了");
    }

    @Test
    public void invitationSharesTheLinkAndOpensTheInvitationRules() throws Exception {
        MainActivity main = mine();
        MyFansActivity fans = row(main, R.id.rl_myfans, MyFansActivity.class);
        click(fans, R.id.btn_invitation);
        InvitationActivity invitation = follow(fans, InvitationActivity.class);
        assertEquals("邀请好友注册", text(invitation, R.id.tv_title));

        click(invitation, R.id.btn_invitation);
        waitForToast("WEIXIN 分享取消了");

        click(invitation, R.id.tv_agreement);
        WebViewActivity rules = follow(invitation, WebViewActivity.class);
        assertEquals("用户协议", text(rules, R.id.tv_title));
        assertEquals("http://m.shop.example/bzwd/agreement.html",
                shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void fansTabsListEachLevelWithItsTotal() throws Exception {
        MainActivity main = mine();
        MyFansActivity fans = row(main, R.id.rl_myfans, MyFansActivity.class);
        assertEquals("我的粉丝", text(fans, R.id.tv_title));
        // The tab label carries the total, and waiting for it ensures the direct-fans data has
        // arrived before the list is read.
        waitForText(fans, "直接粉丝(1)");
        LoadMoreListView direct = shownList(fans);
        waitFor("direct fans", rowCount(direct, 1));
        assertEquals(Arrays.asList("小红", "13900000003", "加入时间：2024-03-21"), rows(direct).get(0));
        assertEquals("全部加载完", footer(direct));

        // btn_shops selects the second tab, here the indirect fans; the visible list changes, so
        // shownList is called again.
        click(fans, R.id.btn_shops);
        waitForText(fans, "间接粉丝(1)");
        LoadMoreListView indirect = shownList(fans);
        waitFor("indirect fans", rowCount(indirect, 1));
        assertEquals("阿强", rows(indirect).get(0).get(0));
        assertEquals("13900000004", rows(indirect).get(0).get(1));
    }

    @Test
    public void rewardsTabsListWhatEachLevelEarned() throws Exception {
        MainActivity main = mine();
        MyRewardsActivity rewards = row(main, R.id.rl_my_rewards, MyRewardsActivity.class);
        assertEquals("我的奖励", text(rewards, R.id.tv_title));
        LoadMoreListView direct = shownList(rewards);
        waitFor("direct rewards", rowCount(direct, 1));
        assertEquals("小红", rows(direct).get(0).get(0));
        // The third cell carries the points earned.
        assertEquals("+12.5推荐积分", rows(direct).get(0).get(2));

        click(rewards, R.id.btn_shops);
        LoadMoreListView indirect = shownList(rewards);
        waitFor("indirect rewards", rowCount(indirect, 1));
        assertEquals("阿强", rows(indirect).get(0).get(0));
        assertEquals("+3.2推荐积分", rows(indirect).get(0).get(2));
    }

    @Test
    public void collectionListsGoodsAndShopsAndOpensTheirPages() throws Exception {
        MainActivity main = mine();
        MyCollectingActivity collection = row(main, R.id.rl_mycollect, MyCollectingActivity.class);
        assertEquals("我的收藏", text(collection, R.id.tv_title));
        LoadMoreListView goods = shownList(collection);
        waitFor("collected goods", rowCount(goods, 2));
        assertEquals("碎花连衣裙", rows(goods).get(0).get(0));
        assertEquals("智能手机X1", rows(goods).get(1).get(0));
        // Index 1 is the second collected item, whose detail screen must receive id 1001 as a long
        // extra. A missing extra would read as the default 0.
        tapRow(goods, 1);
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("id", 0));

        click(collection, R.id.btn_shops);
        LoadMoreListView shops = shownList(collection);
        waitFor("collected shops", rowCount(shops, 2));
        assertEquals("花溪牛肉粉", rows(shops).get(0).get(0));
        assertEquals("王府井烤鸭店", rows(shops).get(1).get(0));
        tapRow(shops, 0);
        Intent shop = shadowOf(collection).getNextStartedActivity();
        assertEquals(ShopsDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // A shop's id travels as a String extra, unlike a goods id, which is a long.
        assertEquals("7", shop.getStringExtra("shopId"));
    }

    @Test
    public void footprintsListTheGoodsAndShopsOpenedBefore() throws Exception {
        MainActivity main = mine();
        // Opening a goods page and a shop page directly is what records them as footprints for the
        // list below.
        Intent goods = new Intent().putExtra("id", 1002L);
        StoreDetailsActivity goodsPage = open(StoreDetailsActivity.class, goods);
        // Waiting for each page's name means it has loaded and recorded the visit before the
        // footprints are read.
        waitForText(goodsPage, "蓝牙耳机");
        ShopsDetailsActivity shopPage = open(ShopsDetailsActivity.class, new Intent().putExtra("shopId", "3"));
        waitForText(shopPage, "东单老火锅");

        MyFootmarkActivity footprints = row(main, R.id.rl_myfootmark, MyFootmarkActivity.class);
        assertEquals("我的足迹", text(footprints, R.id.tv_title));
        LoadMoreListView seenGoods = shownList(footprints);
        waitFor("seen goods", rowCount(seenGoods, 1));
        assertEquals("蓝牙耳机", rows(seenGoods).get(0).get(0));
        assertEquals("全部加载完", footer(seenGoods));
        tapRow(seenGoods, 0);
        Intent detail = shadowOf(footprints).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002L, detail.getLongExtra("id", 0));

        click(footprints, R.id.btn_shops);
        LoadMoreListView seenShops = shownList(footprints);
        waitFor("seen shops", rowCount(seenShops, 1));
        assertEquals("东单老火锅", rows(seenShops).get(0).get(0));
        tapRow(seenShops, 0);
        Intent shop = shadowOf(footprints).getNextStartedActivity();
        assertEquals(ShopsDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("shopId"));
    }

    @Test
    public void signedOutUserOpensFootprintsButSignsInForFans() throws Exception {
        // There is no signIn here, so the tab opens signed out.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_user);
        waitForText(main, "您还没有登录");
        click(main, R.id.rl_myfans);
        // Fans need an account, so tapping that row starts the login screen instead of the fans
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Footprints open without signing in, unlike fans.
        MyFootmarkActivity footprints = row(main, R.id.rl_myfootmark, MyFootmarkActivity.class);
        final LoadMoreListView seen = shownList(footprints);
        // With no pages opened, the list's empty view becomes visible and the list has no rows.
        waitFor("nothing seen yet", new Callable<Boolean>() {
            public Boolean call() {
                return seen.findViewById(R.id.empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, rows(seen).size());
    }
}
