// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatus (the Baidu SDK is not served):
// the map centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
