/*
 * Drives the customer app's account screens under Robolectric against the stub server reached
 * through control(). Each test starts from MainActivity's "Mine" tab or from LoginActivity, types
 * and clicks through sign-in, registration, password recovery, SMS sign-in, sign-out and profile
 * edits, and then checks both the screens and the users stored on the server. The step helpers
 * locate the UserFragment among the main screen's fragments and read its views and private badge
 * fields, so they only work once openMine() has selected that tab. Signed-in state lives in the
 * CINAPP singleton, which the tests read directly and which one test rebuilds to show that it
 * survives a restart.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivex.business.app.MyAssetActivity;
import com.dorvivex.business.appfragment.MyAssetFragment;
import com.dorvivex.customer.app.AboutWeActivity;
import com.dorvivex.customer.app.AfterSaleActivity;
import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.app.LogonActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.MyCollectingActivity;
import com.dorvivex.customer.app.MyFansActivity;
import com.dorvivex.customer.app.MyFootmarkActivity;
import com.dorvivex.customer.app.MyOffLineOrderActivity;
import com.dorvivex.customer.app.MyOrderActivity;
import com.dorvivex.customer.app.MyReferralCodeActivity;
import com.dorvivex.customer.app.MyRewardsActivity;
import com.dorvivex.customer.app.NewMessageActivity;
import com.dorvivex.customer.app.PasswordActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.RelationServicesActivity;
import com.dorvivex.customer.app.UserSettingsActivity;
import com.dorvivex.customer.app.WebViewActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.fragment.UserFragment;
import com.dorvivex.customer.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, register, forgot password, SMS login, log out, "Mine", the profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends CustomerTest {

    /**
     * The exact value the restarted application must return from getPassword() for the user who
     * signed in above with the password 123456; it is compared as a string, so it must change if
     * the form in which the app keeps the password changes.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    // ---------------------------------------------------------------- steps

    /** The main screen on its "Mine" tab. */
    private static MainActivity openMine() throws Exception {
        // Clicking btn_user switches the bottom bar to "Mine", so that mine() and the helpers
        // below can find its UserFragment.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_user);
        return main;
    }

    /**
     * Returns the first UserFragment attached to the main screen's fragment manager; if none is
     * attached, the test fails with an AssertionError instead of a later NullPointerException.
     */
    private static UserFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return (UserFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Taps a view of the "Mine" tab (the other tabs' views share some ids). */
    private static void tapMine(MainActivity main, int id) {
        // Searching from the fragment's own root view picks the "Mine" view even where another tab
        // uses the same id. Idling the main looper then runs whatever the click posted, such as an
        // activity start.
        mine(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mineName(MainActivity main) {
        // tv_name1 shows the nickname, the mobile number of a user without one, or the signed-out
        // text 您还没有登录, as the tests below assert.
        return ((TextView) mine(main).getView().findViewById(R.id.tv_name1)).getText().toString();
    }

    /** The text of a badge of the "Mine" tab while it shows, or "" while it is hidden. */
    private static String badge(MainActivity main, String field) throws Exception {
        // Reads the fragment's private BadgeView field by name through reflection, so renaming
        // that field in UserFragment makes this lookup fail with NoSuchFieldException.
        Field f = UserFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        BadgeView badge = (BadgeView) f.get(mine(main));
        // A hidden badge is detached from its parent, so a null parent reads as "" whatever text
        // the view still holds. This lets a count that falls to 0 be checked as isEmpty().
        return badge.getParent() == null ? "" : badge.getText().toString();
    }

    private static String user(int index, String field) throws Exception {
        // Reads one field of users[index] from the server's JSON store. String values arrive
        // quoted, so the quotes are stripped: a stored "0" reads as 0 and "\"abc\"" reads as abc.
        return control("GET", "/stub/get?path=users." + index + "." + field, null).replace("\"", "");
    }

    /** Fills in the login screen and taps login. */
    private static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.ed_account, phone);
        type(login, R.id.ed_password, password);
        click(login, R.id.btn_login);
    }

    /**
     * waitFor polls this until the CINAPP singleton reports the given id. The signed-out id is -1,
     * as the SMS and sign-out tests assert.
     */
    private static Callable<Boolean> signedIn(final int userId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return CINAPP.getInstance().getUserId() == userId;
            }
        };
    }

    /** The profile screen, opened from "Mine" as a signed-in user taps the name. */
    private static UserSettingsActivity openSettings(MainActivity main) throws Exception {
        // rl_login opens the profile only for a signed-in user; signed out, it starts
        // LoginActivity instead, so callers must sign in first.
        tapMine(main, R.id.rl_login);
        return follow(main, UserSettingsActivity.class);
    }

    // ---------------------------------------------------------------- jobs

    /** A wrong phone, a wrong password, then the right one; "Mine" shows the name and head. */
    @Test
    public void passwordLoginSignsInAndMineShowsTheUser() throws Exception {
        final MainActivity main = openMine();
        // Before any sign-in, the name row shows the signed-out text.
        assertEquals("您还没有登录", mineName(main));
        tapMine(main, R.id.rl_login);
        LoginActivity login = follow(main, LoginActivity.class);

        // A ten-digit phone number is refused on its format with its own toast, not the
        // wrong-password one.
        login(login, "1390000000", "123456");
        waitForToast("您输入的手机号有误，请重新输入");
        // A well-formed phone number with a wrong password is refused by the server, and the login
        // screen stays open for another try.
        login(login, "13900000002", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // The head view is fetched before the login so that the default mipmap can be checked; the
        // same view is then polled after the login.
        final ImageView head = (ImageView) mine(main).getView().findViewById(R.id.img_header);
        assertEquals(R.mipmap.wdltx, shadowOf(head.getDrawable()).getCreatedFromResId());
        login(login, "13900000002", "123456");
        // finished(login) waits for the login screen to close itself. Its result is then delivered
        // to main so that "Mine" refreshes its name.
        waitFor("signed in", finished(login));
        // Phone 13900000002 belongs to user id 2, the same id that signIn(1) produces in the
        // sign-out test.
        assertEquals(2, CINAPP.getInstance().getUserId());
        deliverResult(main, login);
        assertEquals("小明", mineName(main));
        // The head image arrives asynchronously; a BitmapDrawable 64 pixels wide shows that a
        // decoded bitmap has replaced the default resource.
        waitFor("the head image", new Callable<Boolean>() {
            public Boolean call() {
                Drawable d = head.getDrawable();
                return d instanceof BitmapDrawable && d.getIntrinsicWidth() == 64;
            }
        });
    }

    /** Register with the captcha; a short code and an unticked agreement are refused; then log in. */
    @Test
    public void registerAddsAUserWhoCanThenLogIn() throws Exception {
        MainActivity main = openMine();
        tapMine(main, R.id.rl_login);
        LoginActivity login = follow(main, LoginActivity.class);
        click(login, R.id.tv_register);
        LogonActivity logon = follow(login, LogonActivity.class);
        assertEquals("手机快速注册", text(logon, R.id.title_text));

        type(logon, R.id.ed_phone, "13900000009");
        click(logon, R.id.tv_send);
        // The code the server issued for this phone after tv_send asked for one.
        String code = captchaFor("13900000009");
        // Only the first five characters of the real code are typed, to provoke the wrong-code
        // toast.
        type(logon, R.id.ed_send, code.substring(0, 5));
        click(logon, R.id.btn_logon);
        waitForToast("您输入的验证码有误，请重新输入");
        type(logon, R.id.ed_send, code);
        // The agreement box starts ticked. This click unticks it so that the next submit is
        // refused, and the click after the toast ticks it again.
        click(logon, R.id.btn_status);
        click(logon, R.id.btn_logon);
        waitForToast("请先阅读示例商城用户注册协议");
        click(logon, R.id.btn_status);
        click(logon, R.id.btn_logon);

        // A correct code with the agreement ticked moves on to setting the password.
        PasswordActivity password = follow(logon, PasswordActivity.class);
        type(password, R.id.ed_password, "abc123");
        type(password, R.id.ed_password_affirm, "abc123");
        click(password, R.id.btn_logon);
        waitForToast("注册成功,快去登录吧!");
        assertTrue(password.isFinishing());
        // PasswordActivity's result makes LogonActivity finish as well, which returns to the same
        // LoginActivity; the new account then signs in there.
        deliverResult(logon, password);
        assertTrue(logon.isFinishing());

        login(login, "13900000009", "abc123");
        waitFor("signed in", finished(login));
        assertEquals("13900000009", CINAPP.getInstance().getMobile());
        deliverResult(main, login);
        // Without a nickname, "Mine" shows the mobile number as the name.
        assertEquals("13900000009", mineName(main));
    }

    /** A new password by the captcha; the old one no longer works, the new one does. */
    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget);
        // This is the same LogonActivity as in registration, opened in its password-recovery mode,
        // as its title shows.
        LogonActivity logon = follow(login, LogonActivity.class);
        assertEquals("密码找回", text(logon, R.id.title_text));
        type(logon, R.id.ed_phone, "13900000003");
        click(logon, R.id.tv_send);
        type(logon, R.id.ed_send, captchaFor("13900000003"));
        click(logon, R.id.btn_logon);

        PasswordActivity password = follow(logon, PasswordActivity.class);
        type(password, R.id.ed_password, "654321");
        // A mismatched confirmation is refused with a toast, and the password screen stays open
        // for a corrected retry.
        type(password, R.id.ed_password_affirm, "654322");
        click(password, R.id.btn_logon);
        waitForToast("您两次密码输入有误，请重新输入...");
        type(password, R.id.ed_password_affirm, "654321");
        click(password, R.id.btn_logon);
        waitForToast("找回密码成功,快去登录吧!");
        deliverResult(logon, password);
        assertTrue(logon.isFinishing());

        // The old password must now fail and the new one succeed, which shows that the server's
        // record changed and not just the screen.
        login(login, "13900000003", "123456");
        waitForToast("用户名或密码错误");
        login(login, "13900000003", "654321");
        waitFor("signed in", signedIn(3));
        assertTrue(login.isFinishing());
    }

    /** The SMS code signs the user in; a wrong code is refused by the server. */
    @Test
    public void smsLoginSignsInWithTheCaptcha() throws Exception {
        // Built through a controller so that the login screen can be paused while LogonActivity is
        // in front and resumed afterwards; the final assert shows LoginActivity finishing once it
        // is resumed after the SMS sign-in.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.tv_logon);
        controller.pause();
        LogonActivity logon = follow(login, LogonActivity.class);
        assertEquals("手机快捷登录", text(logon, R.id.title_text));
        type(logon, R.id.ed_phone, "13900000003");
        click(logon, R.id.tv_send);
        String code = captchaFor("13900000003");
        // Any six digits other than the issued code: if the issued code happens to be 000000,
        // 111111 is sent instead, so this attempt is always wrong.
        type(logon, R.id.ed_send, code.equals("000000") ? "111111" : "000000");
        click(logon, R.id.btn_logon);
        waitForToast("验证码错误");
        // The refused code leaves nobody signed in (id -1).
        assertEquals(-1, CINAPP.getInstance().getUserId());

        click(logon, R.id.tv_send);
        // A second tv_send must issue a new code. Waiting until it differs from the first keeps
        // the test from typing the stale one.
        waitFor("the second captcha", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !captchaFor("13900000003").equals(code);
            }
        });
        type(logon, R.id.ed_send, captchaFor("13900000003"));
        click(logon, R.id.btn_logon);
        waitFor("signed in", finished(logon));
        assertEquals(3, CINAPP.getInstance().getUserId());
        // The SMS sign-in also stores user id 3's nickname in CINAPP.
        assertEquals("小红", CINAPP.getInstance().getNickName());
        controller.resume();
        assertTrue(login.isFinishing());
    }

    /** The dialog's cancel keeps the user; confirm signs out, and "Mine" says so. */
    @Test
    public void logOutAsksThenSignsOut() throws Exception {
        // signIn(1) leaves CINAPP on user id 2, as the check after the cancelled dialog shows.
        signIn(1);
        MainActivity main = openMine();
        assertEquals("小明", mineName(main));
        UserSettingsActivity settings = openSettings(main);

        click(settings, R.id.btn_bowout);
        // The sign-out question is in the latest dialog shown; its message is searched among all
        // texts under the dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要退出吗？"));
        // Cancelling must keep both the profile screen and the signed-in id.
        dialog.findViewById(R.id.btnNo_updata).performClick();
        assertFalse(settings.isFinishing());
        assertEquals(2, CINAPP.getInstance().getUserId());

        click(settings, R.id.btn_bowout);
        // Confirming finishes the profile and resets the id to -1. Delivering its result to main
        // makes "Mine" show the signed-out text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm_updata).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(-1, CINAPP.getInstance().getUserId());
        deliverResult(main, settings);
        assertEquals("您还没有登录", mineName(main));
    }

    /** The badges are the server's counts, and are hidden when a count falls to 0. */
    @Test
    public void mineBadgesShowTheServersCounts() throws Exception {
        signIn(1);
        // Built through a controller so that the screen can later be paused and resumed, which is
        // what this test relies on to reload the counts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        click(main, R.id.btn_user);
        // The counts are filled in asynchronously, so the test waits for three of them and then
        // reads the rest directly.
        waitFor("the badges", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return badge(main, "msgBadgeView").equals("3") && badge(main, "bvWaitCommentOff").equals("2")
                        && badge(main, "bVWaitComment").equals("1");
            }
        });
        assertEquals("1", badge(main, "bVWaitPay"));
        assertEquals("1", badge(main, "bVWaitOut"));
        assertEquals("1", badge(main, "bVWaitIn"));
        assertEquals("1", badge(main, "bvWaitpayOff"));
        assertEquals("1", badge(main, "bvWaitUserOff"));

        // the orders are settled and the messages read; back on the screen, every badge is gone
        control("POST", "/stub/set?path=lineOrders", "[]");
        control("POST", "/stub/set?path=offLineOrders", "[]");
        control("POST", "/stub/set?path=messages", "[]");
        // Pausing and resuming brings "Mine" back to the foreground. With the three server lists
        // emptied, every count is 0 and each badge must detach.
        controller.pause().resume();
        final List<String> fields = Arrays.asList("msgBadgeView", "bVWaitPay", "bVWaitOut", "bVWaitIn", "bVWaitComment",
                "bvWaitpayOff", "bvWaitUserOff", "bvWaitCommentOff");
        waitFor("no badges", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (String field : fields) {
                    if (!badge(main, field).isEmpty()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Each row of "Mine" opens its screen for a signed-in user. */
    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        signIn(1);
        MainActivity main = openMine();
        // Each row holds the view id to tap, the activity it must start, and the int "type" extra
        // that activity must receive, or null where the extra is not checked. For example,
        // tv_mywaitout must open MyOrderActivity with type 2.
        Object[][] rows = {
                {R.id.img_setup, UserSettingsActivity.class, null}, {R.id.rl_login, UserSettingsActivity.class, null},
                {R.id.img_message, NewMessageActivity.class, null},
                {R.id.rl_myAllorder, MyOrderActivity.class, 0}, {R.id.tv_mywaitpay, MyOrderActivity.class, 1},
                {R.id.tv_mywaitout, MyOrderActivity.class, 2}, {R.id.tv_mywaitin, MyOrderActivity.class, 3},
                {R.id.tv_mywaitcomment, MyOrderActivity.class, 4}, {R.id.tv_returnedgoods, AfterSaleActivity.class, null},
                {R.id.rl_myAllorder_off, MyOffLineOrderActivity.class, 0}, {R.id.tv_mywaitpay_off, MyOffLineOrderActivity.class, 1},
                {R.id.tv_mywaituser_off, MyOffLineOrderActivity.class, 2}, {R.id.tv_mywaitcomment_off, MyOffLineOrderActivity.class, 3},
                {R.id.rl_my_referral_code, MyReferralCodeActivity.class, null}, {R.id.rl_mycollect, MyCollectingActivity.class, null},
                {R.id.rl_myfootmark, MyFootmarkActivity.class, null}, {R.id.rl_myfans, MyFansActivity.class, null},
                {R.id.rl_my_rewards, MyRewardsActivity.class, null}, {R.id.rl_relationServices, RelationServicesActivity.class, null},
                {R.id.rl_aboutwe, AboutWeActivity.class, null},
                {R.id.btn_bus_login, com.dorvivex.business.app.LoginActivity.class, null},
        };
        for (Object[] row : rows) {
            tapMine(main, (Integer) row[0]);
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own start and nothing is left over for the next row.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[2], next.getIntExtra("type", -1));
            }
        }
        tapMine(main, R.id.rl_joincooperate);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("我要合作", web.getStringExtra("title"));
        assertEquals("http://m.shop.example/bzwd/linker.html", web.getStringExtra("url"));

        // "我的资产" opens the merchant's asset screen for this user: the user's balance and points
        tapMine(main, R.id.rl_mymeans);
        MyAssetActivity asset = follow(main, MyAssetActivity.class);
        // The asset screen receives the user id under MyAssetFragment.TAG; signIn(1) gives id 2.
        assertEquals(2, asset.getIntent().getExtras().get(MyAssetFragment.TAG));
        waitForText(asset, "300.00");
        waitForText(asset, "120.50");
    }

    /** Signed out, the rows that need a user open the login screen; the others open their own. */
    @Test
    public void mineRowsSendASignedOutUserToLogin() throws Exception {
        MainActivity main = openMine();
        // Rows that need a user must each start LoginActivity instead of their own screen.
        for (int id : new int[] {R.id.img_setup, R.id.rl_login, R.id.img_message, R.id.rl_myAllorder, R.id.tv_mywaitpay,
                R.id.tv_returnedgoods, R.id.tv_mywaitcomment_off, R.id.rl_mymeans, R.id.rl_my_referral_code, R.id.rl_mycollect,
                R.id.rl_myfans, R.id.rl_my_rewards}) {
            tapMine(main, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // These rows open their own screen even when nobody is signed in.
        Object[][] open = {{R.id.rl_myfootmark, MyFootmarkActivity.class}, {R.id.rl_relationServices, RelationServicesActivity.class},
                {R.id.rl_aboutwe, AboutWeActivity.class}, {R.id.rl_joincooperate, WebViewActivity.class},
                {R.id.btn_bus_login, com.dorvivex.business.app.LoginActivity.class}};
        for (Object[] row : open) {
            tapMine(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The profile shows what the server's user info answers, and "Mine" follows it. */
    @Test
    public void profileShowsTheServersUserInfo() throws Exception {
        // signIn(2) signs in user id 3, whose stored nickname is 小红.
        signIn(2);
        // The server's copy now differs from the name stored at sign-in. "Mine" keeps 小红 until the
        // profile has fetched 红红 and its result is delivered back.
        control("POST", "/stub/set?path=users.2.nickName", "\"红红\"");
        // A superior of -1 is shown as 未绑定.
        control("POST", "/stub/set?path=users.2.superior", "-1");
        MainActivity main = openMine();
        assertEquals("小红", mineName(main));
        UserSettingsActivity settings = openSettings(main);
        waitForText(settings, "红红");
        assertEquals("女", text(settings, R.id.tv_sex));
        assertEquals("1995-08-08", text(settings, R.id.tv_birthday));
        assertEquals("贵阳", text(settings, R.id.tv_address));
        assertEquals("未绑定", text(settings, R.id.tv_bindingsuperior));
        assertEquals("修改", text(settings, R.id.tv_pwd_info));
        assertEquals("设置密码", text(settings, R.id.tv_paypwd_info));
        click(settings, R.id.img_back);
        deliverResult(main, settings);
        assertEquals("红红", mineName(main));
    }

    /** The camera's photo, cropped by the system, is uploaded and saved as the head image. */
    @Test
    public void avatarFromTheCameraIsUploadedAndSaved() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings(openMine());
        // Registered before the head row is tapped, so that the MediaStore call described on
        // MediaScanner has a provider to answer it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(settings, R.id.rl_head);
        popup().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();

        // the device's camera writes its photo where the app asked (into an existing folder only)
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera writes only into an existing folder, so the app must have created the photo's
        // directory before starting the camera.
        assertTrue("no folder for the photo", photo.getParentFile().isDirectory());
        // A 300x200 PNG written at the requested path plays the camera's photo.
        writePng(photo, 300, 200);
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // the system crop answers the 96x96 picture of that photo in "data"
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo.getPath(), crop.intent.getData().getPath());
        byte[] png = Files.readAllBytes(photo.toPath());
        // The crop answers with that photo scaled to 96x96, passed as a Bitmap extra rather than
        // as a file.
        Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(png, 0, png.length), 96, 96, true);
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        waitForToast("修改头像成功");
        String headImg = user(1, "headImg");
        // The server names the stored upload, and CINAPP must keep exactly the same name.
        assertTrue(headImg, headImg.startsWith("upload"));
        assertEquals(headImg, CINAPP.getInstance().getHeadImg());
        // The stored image is fetched from the local server as that name plus .png. Its 96x96 size
        // shows that the cropped bitmap was uploaded, not the 300x200 photo.
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/" + headImg + ".png").openStream()) {
            BufferedImage uploaded = ImageIO.read(in);
            assertEquals(96, uploaded.getWidth());
            assertEquals(96, uploaded.getHeight());
        }
    }

    /** The sex popup's 女 is saved and shown. */
    @Test
    public void sexIsSavedAndShown() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings(openMine());
        // User index 1 starts as 男. In this popup, the item_popupwindows_Photo row is the 女
        // choice.
        waitForText(settings, "男");
        click(settings, R.id.rl_sex);
        popup().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        waitForToast("修改成功");
        assertEquals("女", text(settings, R.id.tv_sex));
        // Both the server and CINAPP keep 女 as 0.
        assertEquals("0", user(1, "sex"));
        assertEquals(0, CINAPP.getInstance().getSex());
    }

    /** The day picked is saved and shown. */
    @Test
    public void birthdayIsSavedAndShown() throws Exception {
        signIn(1);
        UserSettingsActivity settings = openSettings(openMine());
        click(settings, R.id.rl_birthday);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from 0, so (1992, 2, 3) is the third of March, saved and shown
        // as 1992-03-03.
        picker.updateDate(1992, 2, 3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        assertEquals("1992-03-03", text(settings, R.id.tv_birthday));
        assertEquals("1992-03-03", user(1, "brithday"));
    }

    // ---------------------------------------------------------------- rules

    /** The signed-in user is kept across a restart of the app: a new CINAPP still has them. */
    @Test
    public void signedInStateSurvivesARestart() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login(login, "13900000002", "123456");
        waitFor("signed in", finished(login));

        // A second CINAPP instance plays the restarted application.
        CINAPP restarted = new CINAPP();
        // attachBaseContext is protected in ContextWrapper, so reflection gives the new instance
        // the running application's base context. onCreate then has to restore the user from what
        // that context keeps.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, RuntimeEnvironment.getApplication().getBaseContext());
        restarted.onCreate();
        // onCreate must replace the singleton, because the screens read CINAPP.getInstance().
        assertTrue(CINAPP.getInstance() == restarted);
        assertEquals(2, restarted.getUserId());
        assertEquals("13900000002", restarted.getUserName());
        assertEquals(MD5_123456, restarted.getPassword());
        // A "Mine" tab opened afterwards must show the restored user.
        assertEquals("小明", mineName(openMine()));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The device's media provider, as far as starting the camera needs it: for an app targeting
     * API 28 the framework asks it to scan the photo's file (MediaStore.scanFile) and hands the
     * camera the uri it answers; here that is the file's own uri.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call with the file uri of arg under EXTRA_STREAM, taking arg as a file
         * path. The camera intent's output uri is therefore a file uri of that path, which the
         * avatar test turns back into a File.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * There is nothing to set up; returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining operations are not needed to start the camera, and they answer null or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, root included, or null
     * when there is none; the birthday test uses it to reach the DatePicker inside the dialog.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
