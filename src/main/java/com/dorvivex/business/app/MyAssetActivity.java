/*
 * Hosts its name-mapped fragment under the title bar with a fixed title.
 */
package com.dorvivex.business.app;

public class MyAssetActivity extends AbstractActivity {
    @Override
    String setTitle() {
        return "我的资产";
    }
}
