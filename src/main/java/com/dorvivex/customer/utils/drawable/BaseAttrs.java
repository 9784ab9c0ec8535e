/*
 * Base class that takes its Context from CINAPP.getInstance() and defines -1 as the invalid-value
 * marker.
 */
package com.dorvivex.customer.utils.drawable;

import android.content.Context;

import com.dorvivex.customer.application.CINAPP;

public class BaseAttrs {
    protected Context mContext;

    public static final int INVAILD_VALUE = -1;

    protected BaseAttrs() {
        mContext = CINAPP.getInstance();
    }
}
