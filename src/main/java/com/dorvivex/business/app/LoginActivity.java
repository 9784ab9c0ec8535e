/*
 * Hosts its name-mapped fragment with the title bar hidden and the title text cleared.
 */
package com.dorvivex.business.app;

public class LoginActivity extends AbstractActivity {

    @Override
    boolean setVisibleTitleBar() {
        return false;
    }

    @Override
    String setTitle() {
        return null;
    }
}
