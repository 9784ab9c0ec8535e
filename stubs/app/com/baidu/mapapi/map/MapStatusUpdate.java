// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (the Baidu SDK is not
// served): a change of the map centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus toMapStatus() {
        return new MapStatus(target, zoom);
    }
}
