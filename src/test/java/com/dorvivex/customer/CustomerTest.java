package com.dorvivex.customer;

import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.testing.AppTest;
import com.google.gson.Gson;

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
}
