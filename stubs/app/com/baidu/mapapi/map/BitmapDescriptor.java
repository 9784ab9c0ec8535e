// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (the Baidu SDK is not
// served): a marker's image; nothing is drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
