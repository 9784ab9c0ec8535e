// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (the Baidu SDK is not served).
// The map renderer is not available: this is a plain, empty view that holds a BaiduMap keeping the
// map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
