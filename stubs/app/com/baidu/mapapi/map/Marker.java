// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker (the Baidu SDK is not served): a
// marker on the map whose position can be read and moved.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
