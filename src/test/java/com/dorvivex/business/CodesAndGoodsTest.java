/*
 * Robolectric tests that drive the merchant app from its home screen through the shop's QR code,
 * code scanning, coupon redemption, the coupon records, the goods list and one goods item,
 * checking the texts the screens show and the backend state read back through control. Each test
 * opens a screen, clicks views by id and follows the activity each click starts. It waits on
 * asynchronous loads, toasts and finished screens through the AppTest helpers. scan() encodes a
 * text as a QR PNG, points the system property stub.scan.image at it, runs the capture screen and
 * hands that screen's result back to the home screen; the @After method clears the property again.
 * page() finds the list of one coupon-record tab by its fragment's type argument.
 */
package com.dorvivex.business;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvivex.business.app.ApplyCodeActivity;
import com.dorvivex.business.app.ApplyCodeSegmentActivity;
import com.dorvivex.business.app.ApplyCodeSegmentDetailActivity;
import com.dorvivex.business.app.ApplyCodeSuccessActivity;
import com.dorvivex.business.app.GoodsListActivity;
import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.app.OffLineGoodsActivity;
import com.dorvivex.business.app.QrCodeActivity;
import com.dorvivex.business.app.QrScanVerifyActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.ShopsDetailsCommentListActivity;
import com.dorvivex.business.application.ApplyCodeFormat;
import com.dorvivex.business.widget.LoadMoreListView;
import com.dorvivex.business.widget.zxing.andrord.CaptureActivity;
import com.dorvivex.testing.AppTest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's QR code, scanning a customer's pay code or a coupon code,
 * redeeming coupon codes, the coupon records, the goods list and one goods item with its comments.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodesAndGoodsTest extends AppTest {

    /**
     * Runs after every test and clears the image path scan() may have set, so no later test scans
     * this test's file.
     */
    @After
    public void forgetScanImage() {
        System.clearProperty("stub.scan.image");
    }

    @Test
    public void barcodeShowsTheShopsQrCode() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_barcode);
        QrCodeActivity qr = follow(main, QrCodeActivity.class);
        // The QR view's drawable must be a BitmapDrawable, or this cast throws ClassCastException
        // before anything is decoded.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every ARGB pixel row by row into one array; a stride equal to the width packs the
        // rows with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and decodes the image; decode
        // throws NotFoundException if no code is found.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("1,shopId", new MultiFormatReader().decode(image).getText());
    }

    @Test
    public void scannedPayCodeIsConfirmedAndCharged() throws Exception {
        MainActivity main = openHome();
        // Once the payload "2,10.5" is scanned, the verify screen is expected to show the phone
        // 13900000002 and the amount 10.5元.
        scan(main, "2,10.5");
        final QrScanVerifyActivity verify = follow(main, QrScanVerifyActivity.class);
        // The phone number arrives from an asynchronous lookup, so the test waits for it before
        // reading the amount.
        waitForText(verify, "13900000002");
        assertEquals("10.5元", text(verify, R.id.tv_withdraw_num));

        click(verify, R.id.btn_to_withdraw);
        // The confirmation prompt is taken as the most recently shown dialog; its positive button
        // sends the charge.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定用户支付金额吗？"));
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitForToast("确认支付成功!");
        assertTrue(verify.isFinishing());
        // the customer paid 10.5 of the 300.0 seeded
        Map<?, ?> user = (Map<?, ?>) new ObjectMapper().readValue(
                control("POST", "/rest/mycenter/user/info.json", "{\"userId\":2}"), Map.class).get("result");
        // 300.0 − 10.5 = 289.5; the 0.001 delta absorbs floating-point error in the balance parsed
        // from JSON.
        assertEquals(289.5, ((Number) user.get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void unknownScannedCodeIsRejected() throws Exception {
        MainActivity main = openHome();
        scan(main, "http://elsewhere.example/x");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        // A null next-started activity proves the home screen opened no screen for the unknown
        // code.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scannedCouponCodeIsRedeemed() throws Exception {
        MainActivity main = openHome();
        scan(main, "code://100000000004");
        final ApplyCodeActivity apply = follow(main, ApplyCodeActivity.class);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_moreList).getVisibility());
        // rows() yields each row's texts; element 0 of row 0 is the first code shown.
        assertEquals("1000 0000 0004", rows((ListView) apply.findViewById(R.id.listview)).get(0).get(0));
        click(apply, R.id.btn_reset1);
        // The success screen only starts after the redeem response, so the test waits for the
        // apply screen to finish before following it.
        waitFor("success screen", finished(apply));
        ApplyCodeSuccessActivity success = follow(apply, ApplyCodeSuccessActivity.class);
        assertTrue(text(success, R.id.content).contains("优惠券码：1000 0000 0004\n"));
        assertTrue(text(success, R.id.content).contains("商品：双人套餐\n价格：88.00\n"));
    }

    @Test
    public void typedCouponCodeIsCheckedAndCorrected() throws Exception {
        // Caching a merchant session lets the test open the apply screen directly instead of going
        // through the home screen.
        cacheMerchant(1, 1, "admin");
        ApplyCodeActivity apply = open(ApplyCodeActivity.class);
        // An empty field is rejected at once, so the toast is read without waiting.
        click(apply, R.id.btn_login);
        assertEquals("请输入优惠券码！", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.ed_rate, "9999 0000 0000");
        click(apply, R.id.btn_login);
        // A well-formed but unknown code is rejected only after the server answers, hence
        // waitForToast.
        waitForToast("优惠券码无效！");
        // The screen stays open so the merchant can retype the code.
        assertFalse(apply.isFinishing());

        // the corrected code is the one sent, not the rejected one
        type(apply, R.id.ed_rate, "1000 0000 0005");
        // Retyping replaces the field's text; the success screen must name 0005, not the rejected
        // 9999 code.
        click(apply, R.id.btn_login);
        waitFor("success screen", finished(apply));
        ApplyCodeSuccessActivity success = follow(apply, ApplyCodeSuccessActivity.class);
        assertTrue(text(success, R.id.content).contains("优惠券码：1000 0000 0005\n"));
    }

    @Test
    public void scannedCodesOfOneQrAreRedeemedTogether() throws Exception {
        MainActivity main = openHome();
        // One QR can carry several comma-separated codes; they are listed in the order they were
        // given.
        scan(main, "code://100000000004,100000000009");
        ApplyCodeActivity apply = follow(main, ApplyCodeActivity.class);
        List<List<String>> codes = rows((ListView) apply.findViewById(R.id.listview));
        assertEquals("1000 0000 0004", codes.get(0).get(0));
        assertEquals("1000 0000 0009", codes.get(1).get(0));
        click(apply, R.id.btn_reset1);
        waitFor("success screen", finished(apply));
        String content = text(follow(apply, ApplyCodeSuccessActivity.class), R.id.content);
        // The content is passed as the assertion message so a failure shows what the screen said.
        assertTrue(content, content.contains("优惠券码：1000 0000 0004\n") && content.contains("优惠券码：1000 0000 0009\n"));
    }

    /**
     * Trace of formatStr: "12 345 67890" loses its spaces to "1234567890", ten digits, which split
     * into "1234", "5678" and the short "90".
     */
    @Test
    public void couponCodeIsShownInGroupsOfFour() {
        // spaces are dropped and regrouped; a last group shorter than four keeps all its digits
        assertEquals("1234 5678 90", ApplyCodeFormat.formatStr("12 345 67890"));
    }

    @Test
    public void couponRecordsPageAndOpenARedeemedOne() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_apply);
        ApplyCodeSegmentActivity records = follow(main, ApplyCodeSegmentActivity.class);
        // All three tab labels must be on screen before the pages are inspected.
        for (String tab : new String[]{"全部", "已核销", "待核销"}) {
            assertTrue(texts(records.getWindow().getDecorView()).contains(tab));
        }
        final LoadMoreListView all = page(records, 0);
        // Pages hold ten rows; the second page adds two more, giving twelve, after which the
        // footer turns from "加载更多" to "全部加载完".
        waitFor("first page", rowCount(all, 10));
        assertEquals("加载更多", footer(all));
        scrollToEnd(all);
        waitFor("second page", rowCount(all, 12));
        assertEquals("全部加载完", footer(all));

        LoadMoreListView used = page(records, 1);
        // Five redeemed and seven pending codes add up to the twelve rows of the 全部 tab.
        waitFor("redeemed codes", rowCount(used, 5));
        // Every row of the redeemed tab must carry the 已核销 status.
        for (List<String> row : rows(used)) {
            assertTrue(row.toString(), row.contains("已核销"));
        }
        waitFor("pending codes", rowCount(page(records, 2), 7));

        List<String> newest = rows(used).get(0);
        // Text 3 of the newest redeemed row holds the code line, grouped in fours.
        assertTrue(newest.toString(), newest.get(3).contains("优惠券码:1000 0000 0001\n"));
        // A null view and id 0 are enough, because only the position is used to open the detail.
        used.performItemClick(null, 0, 0);
        ApplyCodeSegmentDetailActivity detail = follow(records, ApplyCodeSegmentDetailActivity.class);
        String content = text(detail, R.id.content);
        assertTrue(content, content.startsWith("商品：双人套餐\n价格：88.00\n商家：东风小馆\n优惠券码：1000 0000 0001\n"));
        // The detail must end with the redeemer's line, the phone of the signed-in merchant
        // account.
        assertTrue(content, content.endsWith("核销员：13800000001\n"));
    }

    @Test
    public void goodsListShowsCountsAndOpensThatGoodsCodes() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_goods);
        GoodsListActivity goods = follow(main, GoodsListActivity.class);
        final ListView list = (ListView) goods.findViewById(R.id.listview);
        waitFor("goods", rowCount(list, 3));
        List<String> first = rows(list).get(0);
        // Sold and redeemed counts share one text, separated by three tab characters.
        assertTrue(first.toString(), first.contains("双人套餐") && first.contains("已售:56\t\t\t已核销:40")
                && first.contains("¥88.00"));

        // Builds a fresh row view for position 0 (no recycled view) and clicks its button to open
        // that goods item's codes.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_btn).performClick();
        ApplyCodeSegmentActivity records = follow(goods, ApplyCodeSegmentActivity.class);
        LoadMoreListView all = page(records, 0);
        // Six of the codes belong to this goods item, and each row must name it in its first text.
        waitFor("codes of that goods", rowCount(all, 6));
        for (List<String> row : rows(all)) {
            assertEquals("双人套餐", row.get(0));
        }
    }

    @Test
    public void goodsItemShowsDetailsAndItsOwnComments() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.rl_goods);
        GoodsListActivity goods = follow(main, GoodsListActivity.class);
        final ListView list = (ListView) goods.findViewById(R.id.listview);
        waitFor("goods", rowCount(list, 3));
        // Tapping the row itself, not its button, opens the goods item screen.
        list.performItemClick(null, 0, 0);
        final OffLineGoodsActivity item = follow(goods, OffLineGoodsActivity.class);
        // The comment count in the header shows the item's data has loaded.
        waitForText(item, "网友评价(12)");
        List<String> shown = texts(item.getWindow().getDecorView());
        for (String s : new String[]{"双人套餐, 两荤一素一汤", "¥88.0", "东风小馆", "人民路88号", "返还50%线上积分", "已售 56"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        final ListView comments = (ListView) item.findViewById(R.id.list_view);
        // The item screen shows the first ten comments; the full list is one tap away.
        waitFor("first comments", rowCount(comments, 10));
        assertTrue(rows(comments).get(0).contains("套餐性价比高，会再来"));

        click(item, R.id.rl_comment);
        ShopsDetailsCommentListActivity all = follow(item, ShopsDetailsCommentListActivity.class);
        LoadMoreListView commentList = (LoadMoreListView) all.findViewById(R.id.lv_shopsDeatails);
        waitFor("first comment page", rowCount(commentList, 10));
        assertTrue(texts(all.getWindow().getDecorView()).contains("网友评价(12)"));
        scrollToEnd(commentList);
        // Ten plus two gives twelve; every comment's text 2 must start with 套餐, so only this
        // item's comments are listed.
        waitFor("second comment page", rowCount(commentList, 12));
        for (List<String> row : rows(commentList)) {
            assertTrue(row.toString(), row.get(2).startsWith("套餐"));
        }
        // A scroll past the last page loads nothing: a toast appears and the list stays at twelve
        // rows.
        scrollToEnd(commentList);
        waitForToast("没有可加载的数据了");
        assertEquals(12, rows(commentList).size());
    }

    @Test
    public void goodsScreenWithoutGoodsCloses() throws Exception {
        cacheMerchant(1, 1, "admin");
        // An empty Intent carries no goods, so the screen must finish itself with a toast.
        OffLineGoodsActivity item = open(OffLineGoodsActivity.class, new Intent());
        assertTrue(item.isFinishing());
        assertEquals("没有商品信息", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Points the camera at a QR code of the text and takes the scan back to the home screen. */
    private static void scan(MainActivity main, String text) throws Exception {
        // A 300×300 QR matrix of the text; ZXing adds the quiet zone inside that size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become black pixels and the rest white, giving a plain
                // black-on-white code.
                img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The PNG is a temp file deleted when the JVM exits.
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        // The property points the stubbed camera at this file before the scan screen opens.
        System.setProperty("stub.scan.image", png.getPath());
        click(main, R.id.scan);
        CaptureActivity capture = follow(main, CaptureActivity.class);
        // The capture screen must have decoded the image and finished by itself before its result
        // is delivered.
        assertTrue(capture.isFinishing());
        // Hands the capture screen's result back to the home screen, which then acts on the
        // scanned text.
        deliverResult(main, capture);
    }

    /** The list of one tab of the coupon records (0 全部, 1 已核销, 2 待核销). */
    private static LoadMoreListView page(Activity records, int tab) {
        // The records screen hosts one segment fragment, whose child fragments are the tab pages.
        Fragment segment = records.getFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        for (Fragment page : segment.getChildFragmentManager().getFragments()) {
            // A page is matched by its integer type argument, so every child page must carry
            // arguments.
            if (page.getArguments().getInt("type") == tab) {
                return (LoadMoreListView) page.getView().findViewById(R.id.listview);
            }
        }
        // Fails the test when no child page has the requested tab number.
        throw new AssertionError("no page " + tab);
    }
}
