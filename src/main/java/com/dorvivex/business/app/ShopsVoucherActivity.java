/*
 * AbstractActivity screen whose setTitle override supplies the complete-document-information page
 * title.
 */
package com.dorvivex.business.app;

public class ShopsVoucherActivity extends AbstractActivity {
    @Override
    String setTitle() {
        return "完善证件信息";
    }
}
