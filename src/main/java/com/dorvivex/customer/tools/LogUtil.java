package com.dorvivex.customer.tools;

import android.util.Log;

/**
 * Debug log under one tag, so the customer part's messages can be filtered together.
 */
public class LogUtil {
    private static final String TAG = "customer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
