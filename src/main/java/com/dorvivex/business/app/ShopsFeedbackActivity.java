/*
 * AbstractActivity screen whose setTitle override supplies the feedback page title.
 */
package com.dorvivex.business.app;

public class ShopsFeedbackActivity extends AbstractActivity {
    @Override
    String setTitle() {
        return "意见反馈";
    }
}
