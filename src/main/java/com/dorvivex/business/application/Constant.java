/*
 * Holds the server addresses and service phone number used across the app, plus a helper that
 * builds image URLs.
 */
package com.dorvivex.business.application;

public class Constant {

    /**
     * 图片地址
     */
    public static String imgurl(String url){
        // Adds the fixed image path prefix and a .jpg suffix, so callers pass a bare image name.
        String reurl= "https://img.busshop.example/imageWeb/img/"+url+".jpg";
        return  reurl;
    }

    private static final String domain = "https://appapi.busshop.example";
    public static final String baseUrl = domain + "/rest/";
    //服务电话
    public static final String SERVICES_PHONE="13800000000";
}
