/*
 * A Handler subclass that only stores the given Context and overrides no message handling.
 */
package com.dorvivex.customer.widget.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
