package com.dorvivex.customer.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers: MD5 of passwords, the image options of every image load, screen width, number
 * display, coloured part of a text, the recent-city record and asset files.
 */
public class MyTool {

    private static DisplayImageOptions imageOptions;
    private static DisplayImageOptions imageOptionsRound;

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

    /**
     * As getImageOptions, with rounded corners.
     */
    public static DisplayImageOptions getImageOptionsRound() {
        if (imageOptionsRound == null) {
            imageOptionsRound = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
        }
        return imageOptionsRound;
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * At most two decimals, without trailing zeros: 12.0 gives "12", 12.5 "12.5", 3.456 "3.46".
     */
    public static String numberShow(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * text with the first occurrence of key in the app colour (e.g. the amount in
     * "可用线下积分抵扣5元"). A key that doesn't occur leaves the text plain.
     */
    public static SpannableStringBuilder highlight(String text, String key) {
        return highlight(text, key, Color.parseColor("#FF5533"));
    }

    /**
     * Return rate 75% (the blue 惠 badge).
     */
    public static SpannableStringBuilder highlight1(String text, String key) {
        return highlight(text, key, Color.parseColor("#1E88E5"));
    }

    /**
     * Return rate 100% (the green 惠 badge).
     */
    public static SpannableStringBuilder highlight2(String text, String key) {
        return highlight(text, key, Color.parseColor("#43A047"));
    }

    /**
     * Return rate 25% (the red 惠 badge).
     */
    public static SpannableStringBuilder highlight3(String text, String key) {
        return highlight(text, key, Color.parseColor("#E53935"));
    }

    /**
     * Return rate 50% (the orange 惠 badge).
     */
    public static SpannableStringBuilder highlight4(String text, String key) {
        return highlight(text, key, Color.parseColor("#FB8C00"));
    }

    private static SpannableStringBuilder highlight(String text, String key, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(key);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The "#"-terminated record "上海#北京#" as a mutable list [上海, 北京]; null for an empty record.
     */
    public static List<Object> StringToList(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (String item : Arrays.asList(string.split("#"))) {
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The UTF-8 text of an asset file, e.g. "city.json"; "" when it can't be read.
     */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("读取" + fileName + "出错", e);
            return "";
        }
    }
}
