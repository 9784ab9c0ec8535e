/*
 * Describes one request by method code, URL, auth flag and parameter map, and holds one static
 * auth header map shared by the whole process. init stores the map, destroy clears it and drops
 * it, and reset does both.
 */
package com.dorvivex.customer.tools.peanut;

import java.util.Map;

public class PeanutAPI {

    public final int method;
    public final String url;
    public final boolean authRequired;
    public final Map<String, String> params;

    private static Map<String, String> authHeader;

    public PeanutAPI(int method, String url, boolean authRequired, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.authRequired = authRequired;
        this.params = params;
    }

    public static void init(Map<String, String> header) {
        PeanutAPI.authHeader = header;
    }

    public static void reset(Map<String, String> header) {
        destroy();
        authHeader = header;
    }

    public static Map<String, String> getAuthHeader() {
        return authHeader;
    }

    /**
     * Empties the map itself before dropping the reference, so any caller still holding that map
     * sees it empty. A second call does nothing.
     */
    public static void destroy() {
        if (authHeader != null) {
            authHeader.clear();
            authHeader = null;
        }
    }
}
