// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (the Baidu SDK is not
// served): names the image resource of a marker.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
