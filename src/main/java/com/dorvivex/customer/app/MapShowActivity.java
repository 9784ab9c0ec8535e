/*
 * Shows shops passed in by the caller as markers on a Baidu map, and opens a shop's detail screen
 * when its marker is tapped. onCreate reads the "shops" list from the intent and adds a marker for
 * each entry that has both coordinates. It stores each shop id as a string in the marker's extra
 * bundle, and the marker click listener reads that id back. The MapView is kept in step with the
 * activity through onResume, onPause and onDestroy.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvivex.customer.json.GetSearchShops;

import java.util.ArrayList;

/**
 * The listed shops ("shops") on a map, one marker a shop with a position; tapping a marker opens
 * the shop. The map starts at the first shop placed.
 */
public class MapShowActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialized before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map_show);
        ((TextView) findViewById(R.id.tv_title)).setText("地图");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mMapView = (MapView) findViewById(R.id.bmapView);
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // The extra may be absent, giving null; then no markers are added and the map is not
        // moved.
        ArrayList<GetSearchShops.ResultBean> shops = getIntent().getParcelableArrayListExtra("shops");
        LatLng first = null;
        if (shops != null) {
            for (GetSearchShops.ResultBean shop : shops) {
                // A shop missing either coordinate is skipped, so it can never become the first
                // point either.
                if (TextUtils.isEmpty(shop.getLatitude()) || TextUtils.isEmpty(shop.getLongitude())) {
                    continue;
                }
                // Coordinates arrive as strings; a value that is not a number makes Double.valueOf
                // throw NumberFormatException.
                LatLng point = new LatLng(Double.valueOf(shop.getLatitude()), Double.valueOf(shop.getLongitude()));
                Bundle extraInfo = new Bundle();
                // Concatenation turns the id into text, for example 42 becomes "42", and the click
                // listener reads it back with getString.
                extraInfo.putString("shopId", "" + shop.getId());
                baiduMap.addOverlay(new MarkerOptions()
                        .position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_purple))
                        .extraInfo(extraInfo));
                // Only the first shop that gets a marker sets the centre; later shops do not move
                // it.
                if (first == null) {
                    first = point;
                }
            }
        }
        if (first != null) {
            // The map zooms to level 14 around that shop; with no shop placed, it keeps its
            // default view.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(first, 14));
        }
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(MapShowActivity.this, ShopsDetailsActivity.class);
                // The id comes from the marker's own extra bundle, so each marker opens the shop
                // it was built from.
                intent.putExtra("shopId", marker.getExtraInfo().getString("shopId"));
                startActivity(intent);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls passed on to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
