// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (the Baidu SDK is not
// served): the description of an overlay to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
