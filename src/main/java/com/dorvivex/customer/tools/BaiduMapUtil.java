package com.dorvivex.customer.tools;

import com.baidu.location.LocationClientOption;

/**
 * Location settings shared by the screens that locate the user.
 */
public class BaiduMapUtil {

    /**
     * GPS on, with the address (the screens read the city), in Baidu coordinates (bd09ll), the
     * system the map, DistanceUtil and the server's shop positions use.
     */
    public static LocationClientOption getMapOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        return option;
    }
}
