/*
 * Drives the merchant app's sign-in and home screens under Robolectric, using the shared AppTest
 * helpers and the stub server they talk to. Each test opens a screen, polls until asynchronous
 * replies arrive, then checks the next started screen, the toasts and the visible views. A cached
 * merchant skips the form, typed credentials are checked locally and then by the server, the
 * stub's version decides the update popup, and the cached role decides the cash entry.
 */
package com.dorvivex.business;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvivex.business.app.LoginActivity;
import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering the merchant area, signing in, the home screen's update prompt. */
public class SignInAndHomeTest extends AppTest {

    @Test
    public void cachedMerchantGoesStraightToHome() throws Exception {
        cacheMerchant(1, 1, "admin");
        LoginActivity login = open(LoginActivity.class);
        // With a merchant already cached, the login screen finishes itself at once instead of
        // waiting for input.
        assertTrue(login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_orderlist).getVisibility());
    }

    @Test
    public void loginChecksNameThenOpensHome() throws Exception {
        final LoginActivity login = open(LoginActivity.class);
        // Right after opening, the button is not yet shown, so the test polls for it before
        // typing.
        assertFalse(login.findViewById(R.id.btn_login).isShown());
        waitFor("login form", new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE;
            }
        });
        type(login, R.id.ed_account, "1380000");
        type(login, R.id.ed_password, "123456");
        // The seven-digit account is refused by the app itself, and the assertion below confirms
        // that no screen was started.
        click(login, R.id.btn_login);
        waitForToast("请输入正确用户名");
        assertNull(shadowOf(login).getNextStartedActivity());

        // Only the account changes and the password typed earlier stays, so this eleven-digit
        // account passes the check and the login goes ahead.
        type(login, R.id.ed_account, "13800000001");
        click(login, R.id.btn_login);
        waitFor("home screen", finished(login));
        MainActivity main = follow(login, MainActivity.class);
        assertTrue(texts(main.getWindow().getDecorView()).contains("返回客户端"));
        // the cached role is admin, so the cash entry shows
        assertEquals(View.VISIBLE, main.findViewById(R.id.bus_rl_cash).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.ed_account, "13800000001");
        type(login, R.id.ed_password, "654321");
        click(login, R.id.btn_login);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void newerServerVersionShowsUpdatePopup() throws Exception {
        cacheMerchant(1, 1, "admin");
        // The stub is told to report version 1.1, which the home screen answers with a popup
        // naming that version.
        control("POST", "/stub/set?path=version.version", "\"1.1\"");
        open(MainActivity.class);
        waitFor("update popup", new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(popup.getContentView()).contains("有新的版本(1.1)"));
    }

    @Test
    public void equalServerVersionShowsNoPopup() throws Exception {
        cacheMerchant(1, 1, "user");
        final MainActivity main = open(MainActivity.class);
        // the home screen keeps the version reply it has handled
        final Fragment home = main.getFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        // With an equal version nothing appears, so the test reads the fragment's private result
        // field by reflection and waits until a reply is stored; checking for a popup any earlier
        // could pass before the reply arrived.
        final Field reply = home.getClass().getDeclaredField("result");
        reply.setAccessible(true);
        waitFor("version reply", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return reply.get(home) != null;
            }
        });
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p == null || !p.isShowing());
        // A merchant cached with the user role gets no cash entry, unlike the admin case.
        assertEquals(View.GONE, main.findViewById(R.id.bus_rl_cash).getVisibility());
    }
}
