// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the Umeng SDK is not served).
// The analytics service cannot be reached, so session, page and sign-in events are not recorded
// anywhere: every call returns at once.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
