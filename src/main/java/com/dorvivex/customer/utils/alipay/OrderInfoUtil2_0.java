/*
 * Joins the entries of a map into one query-style string, encoding each value but never the key,
 * so keys must already be safe to send as they are.
 */
package com.dorvivex.customer.utils.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the Alipay order string.
 */
public class OrderInfoUtil2_0 {

    /**
     * "key=value&..." with each value URL-encoded in UTF-8, in the map's order.
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The '&' goes before every pair but the first, so {a=1, b=x y} gives "a=1&b=x+y",
            // with no leading or trailing separator.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this fallback to the raw value is not
            // reached in practice.
            return value;
        }
    }
}
