// Stand-in for the Baidu Map SDK's com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException (the
// Baidu SDK is not served): navigation could not be opened.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
