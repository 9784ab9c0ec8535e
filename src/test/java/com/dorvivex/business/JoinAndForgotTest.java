/*
 * Robolectric tests of the login screen's links and of two flows started from it: resetting a
 * forgotten password and applying to join as a new shop. Each test opens a screen, clicks and
 * types by view id, follows started activities and waits on toasts and finished screens through
 * the AppTest helpers. The join test puts PNGs into a temporary gallery folder and location values
 * into system properties, which the @After method clears. pick() and indexOf() drive the list
 * pickers: pick() reopens a picker until its first entry has loaded, then taps one entry on each
 * level.
 */
package com.dorvivex.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorvivex.business.app.ForgetActivity;
import com.dorvivex.business.app.ForgetSetPwdActivity;
import com.dorvivex.business.app.LoginActivity;
import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.SettledInActivity;
import com.dorvivex.business.app.ShopsRefineMapActivity;
import com.dorvivex.testing.AppTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's links, the forgotten password, applying to join, the map picker. */
public class JoinAndForgotTest extends AppTest {

    /**
     * The seeded merchant's phone, used both to request a captcha and as the login account.
     */
    private static final String PHONE = "13800000001";

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; it serves as the device's
     * gallery.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    /**
     * Clears every property the join test sets, so later tests see no gallery or location.
     */
    @After
    public void clearDevice() {
        System.clearProperty("stub.gallery.dir");
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void serviceLinkDialsAndBackLinkLeaves() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_care);
        // The customer-service link starts a dial Intent and leaves the login screen open.
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        assertFalse(login.isFinishing());

        click(login, R.id.tv_settled1);
        // The back link finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetActivity forget = follow(login, ForgetActivity.class);
        assertTrue(texts(forget.getWindow().getDecorView()).contains("密码找回"));

        // Seven digits are too few for a phone number and the request is refused.
        type(forget, R.id.ed_phone, "1380000");
        click(forget, R.id.tv_send);
        waitForToast("您输入的手机号有误，请重新输入");

        type(forget, R.id.ed_phone, PHONE);
        click(forget, R.id.tv_send);
        // After a valid send the button counts down from 60s and stays disabled.
        assertEquals("60s后重发", text(forget, R.id.tv_send));
        assertFalse(forget.findViewById(R.id.tv_send).isEnabled());
        // captchaFor supplies the code issued for that phone.
        type(forget, R.id.ed_send, captchaFor(PHONE));
        click(forget, R.id.btn_logon);
        final ForgetSetPwdActivity setPwd = follow(forget, ForgetSetPwdActivity.class);

        type(setPwd, R.id.ed_password, "654321");
        // The confirmation differs in its last digit, so the reset must be refused.
        type(setPwd, R.id.ed_password_affirm, "654322");
        click(setPwd, R.id.btn_logon);
        waitForToast("输入校验密码有误，请重新输入");
        assertFalse(setPwd.isFinishing());

        type(setPwd, R.id.ed_password_affirm, "654321");
        click(setPwd, R.id.btn_logon);
        waitForToast("重置密码成功!");
        assertTrue(setPwd.isFinishing());
        // Passing the set-password screen's result back makes the forgot screen finish too.
        deliverResult(forget, setPwd);
        assertTrue(forget.isFinishing());

        // back on the login screen, the new password signs in
        final LoginActivity again = open(LoginActivity.class);
        // A new login screen instance signs in with the new password; reaching the home screen
        // proves the reset was stored.
        type(again, R.id.ed_account, PHONE);
        type(again, R.id.ed_password, "654321");
        click(again, R.id.btn_login);
        waitFor("home screen", finished(again));
        follow(again, MainActivity.class);
    }

    @Test
    public void joinApplicationWithPickedPlaceIsSubmitted() throws Exception {
        // Two 1×1 PNGs give the gallery two images to pick.
        writePng(new File(gallery.getRoot(), "a.png"), 1, 1);
        writePng(new File(gallery.getRoot(), "b.png"), 1, 1);
        System.setProperty("stub.gallery.dir", gallery.getRoot().getAbsolutePath());
        // The stubbed location is what the map picker later returns as "23.1291,113.2644".
        System.setProperty("stub.location.lat", "23.1291");
        System.setProperty("stub.location.lng", "113.2644");

        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_settled);
        final SettledInActivity settled = follow(login, SettledInActivity.class);
        assertTrue(texts(settled.getWindow().getDecorView()).contains("申请免费入驻"));

        // With every field empty, the shop name is the first thing checked.
        click(settled, R.id.bt_shop_commit);
        waitForToast("请输入店铺名称");

        type(settled, R.id.ev_shop_name, "小王面馆");
        // A two-level picker; the chosen levels are joined with underscores.
        pick(settled, R.id.ev_shop_classify, "美食", "火锅");
        assertEquals("美食_火锅", text(settled, R.id.ev_shop_classify));
        // pick() answers the title of the first picker level, here 选择城市.
        assertEquals("选择城市", pick(settled, R.id.ev_shop_city, "广东省", "广州市", "天河区"));
        assertEquals("广东省_广州市_天河区", text(settled, R.id.ev_shop_city));

        // The map picker centres on the device's location and returns it
        click(settled, R.id.ev_coordinate);
        ShopsRefineMapActivity map = follow(settled, ShopsRefineMapActivity.class);
        assertTrue(texts(map.getWindow().getDecorView()).contains("地图定位"));
        assertEquals("确定", text(map, R.id.title_button));
        click(map, R.id.title_button);
        assertTrue(map.isFinishing());
        // The map screen must return RESULT_OK before its result is delivered to the form.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        deliverResult(settled, map);
        assertEquals("23.1291,113.2644", text(settled, R.id.ev_coordinate));

        type(settled, R.id.ev_shop_addr, "天河路1号");
        type(settled, R.id.ev_shop_intro, "手工面");
        pick(settled, R.id.ev_shop_rate, "8%");
        assertEquals("8%", text(settled, R.id.ev_shop_rate));
        type(settled, R.id.ev_shop_phone, "13900000009");
        type(settled, R.id.ev_shop_perCapita, "30");
        // The captcha must be requested before a code for that phone can be typed.
        click(settled, R.id.bt_shop_captcha);
        type(settled, R.id.ev_shop_captcha, captchaFor("13900000009"));

        click(settled, R.id.bt_shop_commit);
        waitForToast("请上传主图");

        final ImageView head = (ImageView) settled.findViewById(R.id.img_head);
        // The placeholder is kept so the wait can tell the picked image apart from it.
        final Drawable placeholder = head.getDrawable();
        click(settled, R.id.img_head);
        waitFor("main image", new Callable<Boolean>() {
            public Boolean call() {
                return head.getDrawable() != null && head.getDrawable() != placeholder;
            }
        });
        click(settled, R.id.bt_shop_commit);
        waitForToast("请上传至少一张描述图");

        final GridView grid = (GridView) settled.findViewById(R.id.noScrollgridview);
        // The last grid cell is the add cell; tapping it brings in the gallery images, so two
        // images plus the add cell make three.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        waitFor("two description images and the add cell", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 3;
            }
        });

        // After clicking iv_select the submit is still refused for the agreement; only clicking
        // tv_select lets it through.
        click(settled, R.id.iv_select);
        click(settled, R.id.bt_shop_commit);
        waitForToast("请先阅读并同意《商家入驻协议》");
        assertFalse(settled.isFinishing());
        click(settled, R.id.tv_select);
        click(settled, R.id.bt_shop_commit);
        waitForToast("入驻申请提交成功,请耐心等待审核!");
        // The picked 8% must be stored as the fraction 0.08 in the first application.
        assertTrue(settled.isFinishing());
        // the application carries the picked fee rate
        assertEquals("0.08", control("GET", "/stub/get?path=applies.0.rate", null));
    }

    /**
     * Opens a picker (again, until its entries have come in) and taps the given entry on each of
     * its levels; answers the picker's title.
     */
    private static String pick(final Activity activity, final int id, String... entries) throws Exception {
        // Only the first entry is awaited; later levels are looked up after each tap.
        final String first = entries[0];
        waitFor("picker entry " + first, new Callable<Boolean>() {
            public Boolean call() {
                // Each attempt opens the picker again, because one opened before its entries
                // arrived stays empty.
                click(activity, id);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (indexOf(dialog, first) >= 0) {
                    return true;
                }
                // A picker without the entry is dismissed so the next attempt opens a fresh one.
                dialog.dismiss();
                return false;
            }
        });
        // The title is read before any tap, while the first level is the latest dialog.
        String title = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        for (String entry : entries) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            int index = indexOf(dialog, entry);
            assertTrue("no entry " + entry, index >= 0);
            // After each tap the main looper is idled so the next level's dialog is shown before
            // the next lookup.
            shadowOf(dialog).clickOnItem(index);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return title;
    }

    private static int indexOf(AlertDialog dialog, String entry) {
        // Fails unless a picker is open and showing.
        assertTrue("no picker open", dialog != null && dialog.isShowing());
        CharSequence[] items = shadowOf(dialog).getItems();
        // A dialog with no item list gives -1, as does a missing entry.
        for (int i = 0; items != null && i < items.length; i++) {
            // contentEquals compares characters, so String and other CharSequence items match
            // alike.
            if (entry.contentEquals(items[i])) {
                return i;
            }
        }
        return -1;
    }

}
