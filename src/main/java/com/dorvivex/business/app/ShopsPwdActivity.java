/*
 * AbstractActivity screen whose setTitle override supplies the change-password page title.
 */
package com.dorvivex.business.app;

public class ShopsPwdActivity extends AbstractActivity {
    @Override
    String setTitle() {
        return "修改密码";
    }
}
