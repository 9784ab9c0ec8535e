// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (the Baidu SDK is not
// served): a change of the map centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }

    MapStatus toMapStatus() {
        return new MapStatus(target);
    }
}
