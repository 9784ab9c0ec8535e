// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (the Baidu SDK is not served): an
// object added to the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
