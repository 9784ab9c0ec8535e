package com.dorvivex.customer.tools;

import android.text.TextUtils;

/**
 * Input checks.
 */
public class CommonUtils {

    /**
     * A mainland mobile number: 11 digits, "1", then 3-9, e.g. "13800000001". Null or empty is not.
     */
    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("1[3-9]\\d{9}");
    }
}
