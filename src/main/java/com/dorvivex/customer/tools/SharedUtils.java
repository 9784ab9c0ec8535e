package com.dorvivex.customer.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small flags and the search history kept in SharedPreferences. The two histories are
 * comma-terminated key lists ("鞋,书,"), empty when nothing was searched, never null.
 */
public class SharedUtils {
    private static final String NAME = "customer_shared";
    private static final String IS_FIRST_START = "isFirstStart";
    private static final String HIS_KEY = "hisKey";
    private static final String ONLINE_HIS_KEY = "onlineHisKey";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until putIsFirstStart(context, false) has been called once.
     */
    public static boolean isFirstStart(Context context) {
        return preferences(context).getBoolean(IS_FIRST_START, true);
    }

    public static void putIsFirstStart(Context context, boolean isFirstStart) {
        preferences(context).edit().putBoolean(IS_FIRST_START, isFirstStart).apply();
    }

    /**
     * Offline (shop) search history.
     */
    public static String getHisKey(Context context) {
        return preferences(context).getString(HIS_KEY, "");
    }

    public static void putHisKey(Context context, String hisKey) {
        preferences(context).edit().putString(HIS_KEY, hisKey).apply();
    }

    /**
     * Online (goods) search history.
     */
    public static String getOnlineHisKey(Context context) {
        return preferences(context).getString(ONLINE_HIS_KEY, "");
    }

    public static void putOnlineHisKey(Context context, String onlineHisKey) {
        preferences(context).edit().putString(ONLINE_HIS_KEY, onlineHisKey).apply();
    }
}
