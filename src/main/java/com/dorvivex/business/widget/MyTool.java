package com.dorvivex.business.widget;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers: MD5 of passwords, screen width, and the image options every image load uses.
 */
public class MyTool {

    private static DisplayImageOptions imageOptions;

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Cached in memory and on disk, no placeholder; a reused view is cleared before its new image
     * loads.
     */
    public static DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return imageOptions;
    }
}
