// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption (the Baidu SDK is
// not served). The stand-in client reports the configured position as is, so the coordinate type
// is only kept.
package com.baidu.location;

public class LocationClientOption {

    private String coorType;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
