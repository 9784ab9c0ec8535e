// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption (the Baidu SDK is
// not served). The stand-in client reports the configured position as is, with its city and
// address, so the options are not used.
package com.baidu.location;

public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void disableCache(boolean disableCache) {
    }

    public void setPriority(int priority) {
    }
}
