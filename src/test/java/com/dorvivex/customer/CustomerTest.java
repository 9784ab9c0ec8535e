package com.dorvivex.customer;

import com.dorvivex.customer.app.GoodsOrderPreActivity;
import com.dorvivex.customer.app.GoodsPayPreActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.testing.AppTest;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Base of the customer app's tests. */
public abstract class CustomerTest extends AppTest {

    /**
     * Signs a customer in the way the login screen does, by keeping the server's user in CINAPP;
     * index is the user's row in the stand-in server's users (1 = 13900000002, 2 = 13900000003).
     */
    protected static void signIn(int index) throws Exception {
        String user = control("GET", "/stub/get?path=users." + index, null);
        CINAPP.getInstance().setUserInfo(new Gson().fromJson(user, UserBean.class));
    }

    /** Confirms the order and opens the payment screen it starts. */
    protected static GoodsPayPreActivity generate(GoodsOrderPreActivity pre) throws Exception {
        click(pre, R.id.btn_Pay);
        waitFor("payment screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pre).peekNextStartedActivity() != null;
            }
        });
        GoodsPayPreActivity pay = follow(pre, GoodsPayPreActivity.class);
        waitFor("balance loaded", new Callable<Boolean>() {
            public Boolean call() {
                return text(pay, R.id.tv_balance).startsWith("当前余额");
            }
        });
        return pay;
    }
}
