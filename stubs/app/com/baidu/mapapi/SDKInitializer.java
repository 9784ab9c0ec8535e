// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (the Baidu SDK is not served).
// The stand-in map needs no engine or key check, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
