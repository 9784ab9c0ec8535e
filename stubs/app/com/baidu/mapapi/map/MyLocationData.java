// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationData (the Baidu SDK is not
// served): the device position shown on the map. Nothing is drawn, so the position is not kept.
package com.baidu.mapapi.map;

public class MyLocationData {

    private MyLocationData() {
    }

    public static class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
