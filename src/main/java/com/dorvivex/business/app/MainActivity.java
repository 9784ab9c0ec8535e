/*
 * Hosts its name-mapped fragment with a fixed title, no back arrow and a fixed right-hand button
 * label. Clicks on that button still go to the fragment.
 */
package com.dorvivex.business.app;

import android.view.View;

public class MainActivity extends AbstractActivity {

    @Override
    boolean setVisibleBackButton() {
        return false;
    }

    @Override
    String setTitle() {
        return "熊掌柜商家";
    }

    @Override
    String setRightButtonTitle(View titleButton) {
        return "返回客户端";
    }

}
