/*
 * Shows a Baidu map centred on the device's location and lets the user pick a point by panning,
 * then returns that point to the calling activity. initView starts the location client; a location
 * fix places a marker at the map centre, and each finished pan or zoom moves that marker to the
 * new centre. The title button reads the marker's position and returns it as a latitude,longitude
 * string with RESULT_OK.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorvivex.business.app.R;

/**
 * 门店认证 地图
 */
public class ShopsRefineMapFragment extends AbstractFragment {
    public final static String TAG = ShopsRefineMapFragment.class.getName();
    @BindView(R.id.bmapView)
    MapView bmapView;
    /**
     * Created in location and stopped in onDestroy; null until initView runs.
     */
    private LocationClient mLocationClient;
    BaiduMap baiduMap;
    /**
     * Newest marker added by the location listener; null until the first fix, which the confirm
     * button checks.
     */
    Marker marker;

    @Override
    protected void initView(View view) {
        baiduMap = bmapView.getMap();
        location();
        baiduMap.setOnMapStatusChangeListener(listener);
    }

    /**
     * 定位
     */
    private void location() {
        mLocationClient = new LocationClient(getActivity()); //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's latitude and longitude system, so the returned coordinates are in that
        // system.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        baiduMap.setMyLocationEnabled(true);
        MyLocationListener mListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mListener);    //注册监听函数
        mLocationClient.start();
    }

    @Override
    public String setTitle() {
        return "地图定位";
    }

    @Override
    public String setRightButtonTitle(View titleButton) {
        return "确定";
    }

    @Override
    public void setTitleButtOnClick() {
        // 尚未定位时没有标记点
        if (marker == null) {
            return;
        }
        LatLng latLng = marker.getPosition();
        Intent intent = new Intent();
        // This is the same comma form that ShopsRefineInfoFragment splits into latitude and
        // longitude.
        intent.putExtra("position",latLng.latitude + "," + latLng.longitude);
        // Finishing the host activity delivers the position to the caller's onActivityResult.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shops_refine_map, container, false);
        return rootView;
    }

    /**
     * MapView needs the host's lifecycle calls, so onResume, onPause and onDestroy forward them;
     * location updates stop before the map is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        bmapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    BaiduMap.OnMapStatusChangeListener listener= new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The target is the map centre after the gesture, and the marker follows it so the
            // confirmed position is where the user centred the map. Before the first fix there is
            // no marker, so changes are only logged.
            LatLng latLng = mapStatus.target;
            LatLng point = new LatLng(latLng.latitude,latLng.longitude);
            if (marker != null) {
                marker.setPosition(point);
            }
            Log.e(getClass().getName(),"" + latLng);
        }
    };

    /**
     * 定位结果回调
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix updates the my-location indicator and animates to zoom 14 on the location.
            // It then adds a new marker at the current map target, and marker is reassigned to
            // that newest one.
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), 14);
            baiduMap.animateMapStatus(u);
            //定义Maker坐标点
            LatLng point = baiduMap.getMapStatus().target;
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.pin_purple);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap).animateType(MarkerOptions.MarkerAnimateType.grow);
            //在地图上添加Marker，并显示
            marker = (Marker) baiduMap.addOverlay(option);
        }

        /**
         * Kept empty, so point-of-interest results are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
