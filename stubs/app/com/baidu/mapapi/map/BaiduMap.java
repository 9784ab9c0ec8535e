// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (the Baidu SDK is not served).
// Nothing is drawn; the map centre is kept: animateMapStatus moves it at once and tells the
// status-change listener (start, change, finish) on the calling thread, as a pan would. Markers
// and the marker-click listener are kept; the MapView shows each marker as a tappable row.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0));
    private OnMapStatusChangeListener onMapStatusChangeListener;
    final List<Marker> markers = new ArrayList<>();
    OnMarkerClickListener onMarkerClickListener;
    /** Told of each marker added (the MapView shows it). */
    Runnable onMarkersChanged;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap() {
    }

    public void setMapType(int mapType) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.onMapStatusChangeListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = update.toMapStatus();
        if (listener != null) {
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
            if (onMarkersChanged != null) {
                onMarkersChanged.run();
            }
        }
        return overlay;
    }
}
