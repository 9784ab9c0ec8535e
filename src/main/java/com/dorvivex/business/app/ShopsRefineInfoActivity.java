/*
 * AbstractActivity screen whose setTitle override supplies the complete-merchant-information page
 * title.
 */
package com.dorvivex.business.app;

public class ShopsRefineInfoActivity extends AbstractActivity {
    @Override
    String setTitle() {
        return "完善商户信息";
    }
}
