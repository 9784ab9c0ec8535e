/*
 * Hosts its name-mapped fragment under the title bar with a fixed title.
 */
package com.dorvivex.business.app;

public class GoodsListActivity extends AbstractActivity {

    @Override
    String setTitle() {
        return "商品信息";
    }

}
