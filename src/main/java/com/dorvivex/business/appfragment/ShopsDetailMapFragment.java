/*
 * initView asks for the cached shop's info through RestfulUtils.centerShopInfo. On a success code
 * it writes the address into tv_address, moves the Baidu map to the shop's latitude and longitude
 * at zoom 14, and drops a pin there. Any other code shows the returned error message as a toast.
 * The MapView also follows the fragment's resume, pause and destroy callbacks.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺导航: the cached shop on the map, with its address.
 */
public class ShopsDetailMapFragment extends AbstractFragment {
    public static final String TAG = ShopsDetailMapFragment.class.getName();
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Taken from bmapView in initView before the request is sent, so the callback can use it.
     */
    BaiduMap baiduMap;

    public ShopsDetailMapFragment() {
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops_detail_map, container, false);
    }

    @Override
    protected void initView(View view) {
        baiduMap = bmapView.getMap();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("shopId", MapCacheUtils.instance().findShopId());
        RestfulUtils.centerShopInfo(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    // The result is cast unchecked to a map, and latitude and longitude are read
                    // through their string form. A number 31.2 and a string "31.2" both parse,
                    // while a missing key becomes "null" and new Double throws
                    // NumberFormatException.
                    Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                    // A missing address shows as the text null.
                    tv_address.setText("" + result.get("address"));
                    LatLng point = new LatLng(new Double("" + result.get("latitude")), new Double("" + result.get("longitude")));
                    // Centres on the point at zoom 14 with an animation rather than an immediate
                    // jump.
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 14));
                    // Each successful response adds one more marker on top of any overlays already
                    // on the map.
                    baiduMap.addOverlay(new MarkerOptions().position(point)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_purple)));
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request leaves the map at its starting view and shows no message.
            @Override
            public void failure() { }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView relies on its host forwarding onResume, onPause and onDestroy so its map
        // rendering pauses and is released with the fragment.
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
}
