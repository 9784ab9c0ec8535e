/*
 * Checks the main screen's bottom tabs: a signed-in user sees each tab's first server load after
 * tapping it. A signed-out user tapping the cart is sent to login, and the home tab is checked
 * again.
 */
package com.dorvivex.customer;

import android.widget.RadioButton;

import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs, each with its first load from the server. */
public class TabsTest extends CustomerTest {

    @Test
    public void tabsSwitchFragmentsAndShowTheirFirstLoad() throws Exception {
        // Signing in first lets the cart tab load its content instead of sending the user to
        // login.
        signIn(1);
        MainActivity main = open(MainActivity.class);
        // The starting tab's load is awaited before any tab is tapped.
        waitForText(main, "智能手机X1");
        click(main, R.id.btn_home);
        waitForText(main, "花溪牛肉粉");
        click(main, R.id.btn_shopping);
        waitForText(main, "蓝牙耳机");
        click(main, R.id.btn_user);
        waitForText(main, "小明");
    }

    @Test
    public void cartTabSendsASignedOutUserToLoginAndChecksHomeAgain() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_shopping);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The checked button goes back to home, so the tab bar does not stay on a cart the user
        // could not open.
        assertTrue(((RadioButton) main.findViewById(R.id.btn_home)).isChecked());
        waitForText(main, "花溪牛肉粉");
    }
}
