/*
 * AbstractActivity screen whose setTitle override supplies the title for requesting a rate change.
 */
package com.dorvivex.business.app;

public class ShopsRateActivity extends AbstractActivity {
    @Override
    String setTitle() {
        return "申请修改费率";
    }
}
