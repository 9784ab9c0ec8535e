package com.dorvivex.customer.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * 描述:各种地图工具类
 */
public class MapUtils {

    /**
     * 启动百度地图客户端
     * @param slat 起点纬度
     * @param slon 起点经度
     * @param saddr 起点地址
     */
    public static void openBaiduMap(Context context,double slat,double slon,String saddr){

        // Any failure while building or starting the intent is only printed; the caller gets no
        // signal.
        try {

            StringBuilder location = new StringBuilder();
            // The route runs from the user's position to the given point, the destination.
            location.append("intent://map/direction?origin=").append("我的位置");
        /*终点*/
            location.append("&destination=latlng:").append(slat).append(",").append(slon).append("|name:").append(Uri.encode(saddr));
            location.append("&mode=driving");
            location.append("&src=thirdapp.navi.xzj.customer.app#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("百度URL："+location);

            // Parses the intent: URI, which carries the scheme and target package after #Intent.
            Intent intent = Intent.getIntent(location.toString());
            // Launches only when the package is installed; otherwise it only logs.
            if (isInstallPackage("com.baidu.BaiduMap")) {
                context.startActivity(intent); //启动调用
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装百度地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动高德地图客户端
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param dname 终点地址
     */
    public static void openGaoDeMap(Context context,double dlat,double dlon,String dname){

        try {

            // Slot 0 of the result is the longitude and slot 1 the latitude.
            double[] gd_d_lat_lon=MapUtils.bdToGaoDe(dlat, dlon);

            StringBuilder location = new StringBuilder();
            location.append("androidamap://route?sourceApplication=xzj");
        /*终点*/
            location.append("&dlat="+gd_d_lat_lon[1]);
            location.append("&dlon="+gd_d_lat_lon[0]);
            location.append("&dname="+Uri.encode(dname));

            location.append("&dev=0");
            location.append("&m=0");
            location.append("&t=2");

            LogUtil.d("高德URL："+location);

            Intent intent = Intent.getIntent(location.toString());
            // No install check here. If no app handles the URI, startActivity throws and the catch
            // only prints it.
            context.startActivity(intent); //启动调用

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动谷歌地图客户端
     * @param slat 起点纬度
     * @param slon 起点经度
     * @param saddr 起点地址名
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param daddr 终点地址名
     */
    public static void openGoogleMap(Context context,double slat,double slon,String saddr,double dlat,double dlon,String daddr){

        // Nothing catches a missing activity here, so an absent maps app throws to the caller.
        String mapURL = "http://maps.google.com/maps?daddr=" + dlat + ", "
                + dlon+ "("+daddr+")&saddr=" + slat+ ", "
                + slon + "("+saddr+")&dirflg=d";

        LogUtil.d("谷歌URL："+mapURL);
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mapURL));
        intent.addFlags(0);
        intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }

    /**
     * 百度地图经纬度转高德地图经纬度
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     */
    public static double[] bdToGaoDe(double bd_lat,double bd_lon) {
        // Shifts by fixed offsets, then nudges radius and angle by small sine and cosine terms. PI
        // here is pi scaled by 3000/180, about 52.36. Slot 0 is z·cos θ, built from the second
        // argument's axis.
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);

        return gd_lat_lon;
    }

    /**
     * 高德地图经纬度转百度地图经纬度
     * @param gd_lon 高德经度
     * @param gd_lat 高德纬度
     */
    public static double[] gaoDeToBaidu(double gd_lon,double gd_lat) {
        // Inverse of bdToGaoDe: the nudges change sign, and the 0.0065 and 0.006 offsets are added
        // back after the polar step. Slot 0 pairs with the first argument.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;

        return bd_lat_lon;
    }

    /** 判断是否安装目标应用 */
    public static boolean isInstallPackage(String packageName) {
        // Asks the package manager: another app's data folder can't be seen from this app.
        try {
            com.dorvivex.customer.application.CINAPP.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
