/*
 * Hosts its name-mapped fragment and always hides the title bar, whatever the fragment returns.
 */
package com.dorvivex.business.app;

public class ApplyCodeSegmentListActivity extends AbstractActivity {
    @Override
    boolean setVisibleTitleBar() {
        return false;
    }
}
