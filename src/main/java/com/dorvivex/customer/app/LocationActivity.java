/*
 * Shows one destination on a Baidu map and lets the user start turn-by-turn directions to it.
 * onCreate reads the destination latitude, longitude and name from the launching intent and pins
 * it. It then queues a scan of installed apps that keeps only the three known map packages, and
 * the isFinish flag tells startNavi when that scan has run. startNavi then chooses web navigation,
 * a single app, or a chooser dialog, depending on how many map apps were found. The route start
 * point is the current position held in CINAPP, which the location listener also updates.
 */
package com.dorvivex.customer.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.dorvivex.customer.adaptet.AppInfoAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.AppInfo;
import com.dorvivex.customer.json.GetSearchShops;
import com.dorvivex.customer.service.AppInfoService;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity {
    @BindView(R.id.bmapView)
    MapView mMapView;
    /**
     * Taken from mMapView in initView; every overlay and camera call goes through it, so initView
     * must run before showLocation.
     */
    BaiduMap mBaiduMap = null;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    private ProgressDialog progressDialog;
    /**
     * Destination coordinates parsed from the intent; used for the pin, for each navigation call
     * and as the web route's end point.
     */
    private double lat, lng;
    private String name;
    private static final String MAP_PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String MAP_PKG_GAODE = "com.autonavi.minimap";
    private static final String MAP_PKG_GOOGLE = "com.google.android.apps.maps";
    ArrayList<GetSearchShops.ResultBean> list;
    private List<AppInfo> appInfoList = new ArrayList<>();
    private AppInfoAdapter appInfoAdapter;
    /**
     * Written only at the end of the posted scan in getMapApps; startNavi keeps rescheduling
     * itself while it is false.
     */
    private boolean isFinish=false;//地图包名获取是否在线程中完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialized before setContentView inflates a layout containing
        // its MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        Intent intent = getIntent();

        // Both extras are expected as decimal strings such as "31.23"; Double.valueOf throws on
        // null or non-numeric text, so the caller must supply them.
        lat = Double.valueOf(intent.getStringExtra("lat"));
        lng = Double.valueOf(intent.getStringExtra("lng"));
        name = intent.getStringExtra("name");
        initView();
        showLocation();
        tvTitle.setText(name);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("导航");
        // The adapter is built now over the still-empty appInfoList; the scan fills that same list
        // later, and the chooser in startNavi reads rows from it by position.
        appInfoAdapter = new AppInfoAdapter(this, appInfoList);
        getMapApps();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    private void showLocation() {
        // Values are concatenated without a separator, so 31.2 and 121.5 are logged as
        // "31.2121.5".
        Log.e("latlngstring:", "" + lat + lng);
        LatLng point = new LatLng(lat, lng);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.pin_purple);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap).draggable(false);

        mBaiduMap.addOverlay(option);
        // Zoom level 14 centres the camera on the destination; the location listener uses the same
        // level when it recentres on the device.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(new LatLng(lat, lng), 14);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Configures a client that reports positions as bd09ll latitude and longitude and enables the
     * map's own-location layer before starting, so fixes delivered to MyLocationListener can be
     * drawn.
     */
    private void location() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocationClient.setLocOption(option);
        //启用定位图层
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationListener mListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mListener); // 注册监听函数
        mLocationClient.start();
    }

    private LocationClient mLocationClient; // 定位相关

    @OnClick({R.id.img_back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                startNavi();
                break;
        }
    }

    private void getMapApps() {

        // Posting to the title view defers the scan to the main thread's message queue until after
        // onCreate returns; the loop and the flag write therefore run on the same thread as
        // startNavi's checks.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                AppInfoService appInfoService = new AppInfoService(LocationActivity.this);

                List<AppInfo> list = appInfoService.getAppInfos();

                // Cleared first so that a repeated scan cannot leave duplicate entries.
                appInfoList.clear();
                for (AppInfo appInfo : list) {

                    String pkgName = appInfo.getPackagename();
                    // Only exact matches to the three package constants are kept; any other
                    // installed app falls through the switch, which has no default.
                    switch (pkgName) {
                        case MAP_PKG_BAIDU:
                        case MAP_PKG_GAODE:
                        case MAP_PKG_GOOGLE:
                            appInfoList.add(appInfo);
                            break;
                    }
                }
                isFinish=true;
            }
        });
    }

    private void startNavi() {
        // The isShowing check stops each 500 ms retry from resetting the dialog.
        if(!progressDialog.isShowing()){
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        // While the scan has not finished, startNavi reposts itself every 500 ms, and the dialog
        // stays up until a pass finds isFinish true.
        if (!isFinish){
            tvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNavi();
                }
            }, 500);
            return;
        }
        progressDialog.dismiss();
        // With no map app installed, falls back to web navigation starting from the position
        // stored in CINAPP; the floats widen to double here.
        if (appInfoList.size()==0){
            float slng = CINAPP.getInstance().getCurrlon();
            float slat = CINAPP.getInstance().getCurrlat();
            openWebBaiduMapNavi(slat, slng, lat, lng, name);
        }else if (appInfoList.size()==1){
            AppInfo appInfo = appInfoList.get(0);
            openNavi(appInfo.getPackagename());
        }else{
            // Two or three apps: a single-choice list with the first row checked; which is the
            // tapped row and indexes appInfoList directly, and the dialog closes after launching.
            new AlertDialog.Builder(this).setTitle("请选择")
                    .setSingleChoiceItems(appInfoAdapter, 0,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    AppInfo appInfo = appInfoList.get(which);
                                    LogUtil.d("======" + appInfo.getAppName());
                                    openNavi(appInfo.getPackagename());
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).show();
        }
    }

    private void openNavi(String pkgName) {

        // Baidu and Gaode get only the destination; the Google branch also passes the stored
        // current position as a labelled start point. A package not among the constants does
        // nothing.
        switch (pkgName) {
            case MAP_PKG_BAIDU:
                MapUtils.openBaiduMap(this, lat, lng, name);
                break;
            case MAP_PKG_GAODE:
                MapUtils.openGaoDeMap(this, lat, lng, name);
                break;
            case MAP_PKG_GOOGLE:
                float slng = CINAPP.getInstance().getCurrlon();
                float slat = CINAPP.getInstance().getCurrlat();
                MapUtils.openGoogleMap(this, slat, slng, "您的位置", lat, lng, name);
                break;
        }
    }

    /**
     * 调起百度web导航
     * @param slat 起点纬度
     * @param slng 起点经度
     * @param dlat 终点纬度
     * @param dlng 终点经度
     * @param addr 终点名称
     */
    private void openWebBaiduMapNavi(double slat, double slng, double dlat, double dlng, String addr){
        LatLng pt1 = new LatLng(slat,slng);
        LatLng pt2 = new LatLng(dlat,dlng);
        LogUtil.d("pt1:" + pt1 + "==pt2:" + pt2 + "==name:" + addr);
        // Builds the start point, end point and end name for the SDK's web navigation call.
        NaviParaOption para = new NaviParaOption().startPoint(pt1).
                endPoint(pt2).endName(addr);
        try {
            BaiduMapNavigation.openWebBaiduMapNavi(para,this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            Toast.makeText(this, "调用失败", Toast.LENGTH_SHORT).show();
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, leaving the map layer and the stored position unchanged.
            if (location == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            double currlat = location.getLatitude();
            double currlon = location.getLongitude();
            // Each fix is stored application-wide as a float, and this is the value startNavi and
            // openNavi read back as the route start.
            CINAPP.getInstance().setCurrlat((float) currlat);
            CINAPP.getInstance().setCurrlon((float) currlon);
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(new LatLng(currlat, currlon), 14);
            mBaiduMap.animateMapStatus(u);
            // After recentring, initData lays the shop markers from the intent onto the map.
            initData();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private void initData() {
        // Reads the "shops" extra; size() is called on it immediately, so the extra must be
        // present.
        list = getIntent().getParcelableArrayListExtra("shops");
        Log.e("list.size", list.size() + "");
        for (GetSearchShops.ResultBean resultBean : list) {
            Log.e("resultBean.getLatitude", resultBean.getLatitude() + "");
            double p1 = 0;
            double p2 = 0;
            // An empty coordinate string leaves its value at 0; a non-empty one must parse as a
            // number.
            if (!TextUtils.isEmpty(resultBean.getLatitude())) {
                p1 = Double.valueOf(resultBean.getLatitude());
            }
            if (!TextUtils.isEmpty(resultBean.getLongitude())) {
                p2 = Double.valueOf(resultBean.getLongitude());
            }
            // 纬度为正数时才添加 Marker
            if (p1 > 0) {
                Bundle bm = new Bundle();
                // The shop name travels with the marker as extra info, so the click listener can
                // show it without looking up the list.
                bm.putString("name", resultBean.getName());
                LatLng point = new LatLng(p1, p2);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.pin_purple);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap).draggable(false)
                        .extraInfo(bm);
                //在地图上添加Marker，并显示
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
            }
        }
        //给地图添加一个点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(Marker marker) {
                // Shows the name stored in the clicked marker's extra bundle, which initData
                // attached when it built that marker.
                Toast.makeText(getApplicationContext(), marker.getExtraInfo().getString("name"), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView needs its host's lifecycle forwarded to it; destroy, resume and pause are
        // passed through here and below.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Closes the loading dialog from startNavi when the screen goes to the background.
        progressDialog.dismiss();
    }
}
