// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (the Baidu SDK is not
// served): one location fix, with its city, address and accuracy radius in metres.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;
    private final float radius;

    BDLocation(double latitude, double longitude, String city, String addrStr, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getRadius() {
        return radius;
    }
}
