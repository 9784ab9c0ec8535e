// Stand-in for the Baidu Map SDK's com.baidu.mapapi.navi.BaiduMapNavigation (the Baidu SDK is not
// served). Baidu's web navigation service cannot be reached, so opening it always fails with
// BaiduMapAppNotSupportNaviException.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openWebBaiduMapNavi(NaviParaOption para, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu web navigation is not available");
    }
}
