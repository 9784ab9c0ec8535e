// Stand-in for the Baidu Map SDK's com.baidu.mapapi.navi.NaviParaOption (the Baidu SDK is not
// served): start, end and end name of a navigation. The stand-in navigation never opens, so
// they are not kept.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {

    public NaviParaOption startPoint(LatLng startPoint) {
        return this;
    }

    public NaviParaOption endPoint(LatLng endPoint) {
        return this;
    }

    public NaviParaOption endName(String endName) {
        return this;
    }
}
