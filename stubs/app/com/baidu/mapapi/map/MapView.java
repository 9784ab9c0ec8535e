// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (the Baidu SDK is not served).
// The map renderer is not available: this is a plain list that holds a BaiduMap keeping the map
// centre, and shows one tappable row per marker (its number and position) that tells the map's
// marker-click listener, as tapping the marker on a drawn map would.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapView extends LinearLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        map.onMarkersChanged = new Runnable() {
            @Override
            public void run() {
                final Marker marker = map.markers.get(map.markers.size() - 1);
                TextView row = new TextView(getContext());
                row.setText("标记" + map.markers.size() + " (" + marker.getPosition().latitude + ", " + marker.getPosition().longitude + ")");
                row.setTextSize(16);
                row.setPadding(24, 24, 24, 24);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (map.onMarkerClickListener != null) {
                            map.onMarkerClickListener.onMarkerClick(marker);
                        }
                    }
                });
                addView(row);
            }
        };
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
