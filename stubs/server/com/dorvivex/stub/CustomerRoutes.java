// Stand-in for the app's backend, customer part: the /rest/<path>.json routes that the customer
// screens (com.dorvivex.customer) call, answered from the same in-memory store as StandInServer's
// merchant routes. Field names are the Gson field names of the customer's json/bean classes.
package com.dorvivex.stub;

import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.addScore;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.goodsView;
import static com.dorvivex.stub.StandInServer.map;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.num;
import static com.dorvivex.stub.StandInServer.pageNo;
import static com.dorvivex.stub.StandInServer.pageSize;
import static com.dorvivex.stub.StandInServer.pick;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.shopComments;
import static com.dorvivex.stub.StandInServer.slice;
import static com.dorvivex.stub.StandInServer.store;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.where;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds only static helpers and one register method; each route reads the request map and builds
 * its answer from the tables, so the same rows are seen by the merchant routes as well.
 */
final class CustomerRoutes {

    /** The message types of the message centre: system, recommendation, trade, logistics. */
    private static final List<String> MESSAGE_TYPES = Arrays.asList("1", "3", "4", "5");

    /**
     * No instances are made; everything here is static.
     */
    private CustomerRoutes() {
    }

    // ---------------------------------------------------------------- request helpers

    /** A city name as the rows keep it: "北京市" and "北京" are the same city. */
    static String city(Object name) {
        // Trimming comes before the suffix check, so " 北京市 " becomes "北京"; only one trailing 市 is
        // removed, and null gives the empty string.
        String s = name == null ? "" : String.valueOf(name).trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Whether the request sends a non-empty value for key. */
    static boolean has(Map<String, Object> req, String key) {
        // String.valueOf lets numbers count, so 0 is present while a value of only spaces counts
        // as missing.
        return req.get(key) != null && !String.valueOf(req.get(key)).trim().isEmpty();
    }

    /** The "lat,lng" the app sends as geohashTest; null when missing or never located (0,0). */
    static double[] point(Object geohash) {
        // Anything but exactly two parseable numbers gives null: "31.2" has no second part, so
        // parts[1] throws and the catch answers null.
        if (geohash == null) {
            return null;
        }
        String[] parts = String.valueOf(geohash).split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            // Both parts must be zero to mean "never located"; "0,5" is still a real point.
            return lat == 0 && lng == 0 ? null : new double[] {lat, lng};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km from a point to a shop; a shop without coordinates is far away. */
    static double km(double[] from, Map<String, Object> shop) {
        // Haversine on a sphere of radius 6371 km; two points one degree of latitude apart on the
        // same meridian come out near 111.2 km.
        try {
            // A missing latitude reads as "null", fails to parse and lands in the catch.
            double lat = Math.toRadians(Double.parseDouble(String.valueOf(shop.get("latitude"))));
            double lng = Math.toRadians(Double.parseDouble(String.valueOf(shop.get("longitude"))));
            double lat0 = Math.toRadians(from[0]);
            double dLat = lat - lat0;
            double dLng = lng - Math.toRadians(from[1]);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat0) * Math.cos(lat) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (RuntimeException e) {
            // Double.MAX_VALUE makes such a shop fail any distance limit and sort last by
            // distance.
            return Double.MAX_VALUE;
        }
    }

    /**
     * Shops keep category and categoryTwo as nested maps; this takes their id, and anything that
     * is not a map gives null.
     */
    @SuppressWarnings("unchecked")
    static Object idOf(Object nested) {
        return nested instanceof Map ? ((Map<String, Object>) nested).get("id") : null;
    }

    // ---------------------------------------------------------------- views (the app's field names)

    /** A shop as the customer's OffLineShop bean reads it. */
    static Map<String, Object> offLineShopView(Map<String, Object> shop) {
        // addScore is handed the shop's comments and fills the score fields into the copy m, not
        // into the stored shop.
        Map<String, Object> m = pick(shop, "id", "name", "image", "images", "address", "latitude", "longitude", "mobile", "phone",
                "isShowCapita", "perCapita", "certification", "returnScale", "sales", "introduc");
        addScore(m, shopComments(shop.get("id")));
        return m;
    }

    /** A shop as a row of business/search/shops (GetSearchShops.ResultBean). */
    static Map<String, Object> searchShopView(Map<String, Object> shop) {
        Map<String, Object> m = pick(shop, "id", "name", "image", "perCapita", "address", "latitude", "longitude", "returnScale");
        // The bean reads the shop's id a second time as shopId.
        m.put("shopId", shop.get("id"));
        addScore(m, shopComments(shop.get("id")));
        return m;
    }

    /** An online goods as the LineGoods bean reads it, with its shop. */
    static Map<String, Object> lineGoodsView(Map<String, Object> goods) {
        Map<String, Object> m = pick(goods, "id", "name", "image", "smallImage", "images", "salesPrice", "marketPrice", "xfb",
                "dispatchType", "dispatchPrice", "sales", "salesMonth", "stock", "province", "city", "discription");
        // The shop is looked up among the online shops; when it is gone, shopName is "" and shop
        // is null instead of the call failing.
        Map<String, Object> shop = find("lineShops", "id", goods.get("shopId"));
        m.put("shopName", shop == null ? "" : shop.get("name"));
        m.put("shop", shop == null ? null : pick(shop, "id", "name"));
        return m;
    }

    /** An online category (LineCategory) with its sub-categories. */
    static Map<String, Object> lineCategoryView(Map<String, Object> category) {
        Map<String, Object> m = pick(category, "id", "name", "image", "level", "parentId");
        // Only direct children by parentId; deeper levels are not nested.
        m.put("sub", where("lineCategories", "parentId", category.get("id")).stream()
                .map(c -> pick(c, "id", "name", "image", "level", "parentId")).collect(Collectors.toList()));
        return m;
    }

    /** The offline categories with their sub-categories (ids, names, images, parent ids). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> categoryTree() {
        // The offline tree is read from the sub list kept inside each category row, not from a
        // parentId search; parentId is added from the enclosing category.
        List<Map<String, Object>> tree = new ArrayList<>();
        for (Map<String, Object> c : table("categories")) {
            Map<String, Object> m = pick(c, "id", "name", "image");
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> s : (List<Map<String, Object>>) c.get("sub")) {
                subs.add(map("id", s.get("id"), "name", s.get("name"), "parentId", c.get("id")));
            }
            m.put("sub", subs);
            tree.add(m);
        }
        return tree;
    }

    /** The rows of a city-bound table for the city sent; a blank city matches none. */
    static List<Map<String, Object>> inCity(List<Map<String, Object>> rows, Object city) {
        // A blank city gives no rows here, unlike business/search/shops, where a blank city lets
        // every shop through.
        String c = city(city);
        return rows.stream().filter(r -> !c.isEmpty() && c.equals(city(r.get("city")))).collect(Collectors.toList());
    }

    /** A 0-based page of a list as {size, pageSize, data}: a page shorter than pageSize is the last. */
    static Map<String, Object> sizedPage(List<Map<String, Object>> rows, Map<String, Object> req) {
        // size is the length of the page actually returned, so the app can tell the last page by
        // size < pageSize.
        List<Map<String, Object>> data = slice(rows, req);
        return map("size", data.size(), "pageSize", pageSize(req), "data", data);
    }

    // ---------------------------------------------------------------- routes

    static void register(Map<String, Route> routes) {
        // ---- start-up
        routes.put("notify/msg/nversion", req -> store.get("customerVersion"));
        // Only the first start advert is answered; with none the result is null.
        routes.put("ad/poster/home", req -> where("adverts", "place", "start").stream().findFirst()
                .map(a -> pick(a, "image", "showTime", "dataType", "dataId", "link")).orElse(null));

        // ---- offline home (HomeFragment)
        routes.put("ad/poster/activity", req -> inCity(where("adverts", "place", "city"), req.get("city")).stream()
                .map(a -> map("advert", pick(a, "image", "type", "shopId", "link"))).collect(Collectors.toList()));
        // The merchant's settling-in form asks {all:""} for the whole tree, as do the customer's
        // category lists ({city, all:""}); the customer's home page asks {city} for that city's grid.
        routes.put("business/category/shops", req -> {
            // The key alone decides, even with an empty value, which is why containsKey is used
            // rather than has().
            if (req.containsKey("all")) {
                return categoryTree();
            }
            List<Map<String, Object>> grid = new ArrayList<>();
            // inCity collects into a new list, so sorting by sort here leaves the stored table
            // order alone.
            List<Map<String, Object>> rows = inCity(table("categoryCities"), req.get("city"));
            rows.sort(Comparator.comparingDouble(r -> num(r.get("sort"))));
            for (Map<String, Object> row : rows) {
                Map<String, Object> c = find("categories", "id", row.get("categoryId"));
                // Grid rows whose category no longer exists are skipped.
                if (c != null) {
                    grid.add(map("categoryId", c.get("id"), "name", c.get("name"), "image", c.get("image")));
                }
            }
            return grid;
        });
        // type "shops": the city's offline activities; type "goods": the online ones (any city).
        routes.put("business/activity/title", req -> {
            // A missing or blank type falls back to "shops", and only then is the city filter
            // applied.
            Object type = has(req, "type") ? req.get("type") : "shops";
            List<Map<String, Object>> rows = where("activities", "type", type);
            if ("shops".equals(type)) {
                rows = inCity(rows, req.get("city"));
            }
            // The same id is sent both as id and as activityId.
            return rows.stream().map(a -> map("id", a.get("id"), "activityId", a.get("id"), "image", a.get("image"), "title", a.get("title")))
                    .collect(Collectors.toList());
        });
        // Offline shops by city, district, category, keyword and distance; currentPage starts at 1
        // here. A page past the end answers null (the home page stops paging only on null).
        routes.put("business/search/shops", req -> {
            // city(...) is empty for a blank city, and the check below then admits every city.
            String city = city(req.get("city"));
            double[] at = point(req.get("geohashTest"));
            String name = has(req, "name") ? String.valueOf(req.get("name")).trim() : null;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : table("shops")) {
                if (!city.isEmpty() && !city.equals(city(s.get("city")))) {
                    continue;
                }
                if (has(req, "area") && !same(s.get("area"), req.get("area"))) {
                    continue;
                }
                if (has(req, "categoryId") && !same(idOf(s.get("category")), req.get("categoryId"))) {
                    continue;
                }
                if (has(req, "categoryTwoId") && !same(idOf(s.get("categoryTwo")), req.get("categoryTwoId"))) {
                    continue;
                }
                // The keyword matches as a substring of either the shop name or its categoryInfo.
                if (name != null && !(String.valueOf(s.get("name")).contains(name) || String.valueOf(s.get("categoryInfo")).contains(name))) {
                    continue;
                }
                // The distance limit applies only when both a limit and a location are sent; a
                // shop without coordinates never passes it.
                if (has(req, "distance") && at != null && km(at, s) > num(req.get("distance"))) {
                    continue;
                }
                rows.add(s);
            }
            // sortType 2 is sales high to low, 3 perCapita low to high, 4 perCapita high to low;
            // anything else sorts by distance when located and otherwise keeps table order.
            int sortType = has(req, "sortType") ? (int) num(req.get("sortType")) : 1;
            if (sortType == 2) {
                // The lambda parameter type is spelled out because reversed() leaves the compiler
                // nothing to infer it from.
                rows.sort(Comparator.comparingDouble((Map<String, Object> s) -> num(s.get("sales"))).reversed());
            } else if (sortType == 3) {
                rows.sort(Comparator.comparingDouble(s -> num(s.get("perCapita"))));
            } else if (sortType == 4) {
                rows.sort(Comparator.comparingDouble((Map<String, Object> s) -> num(s.get("perCapita"))).reversed());
            } else if (at != null) {
                rows.sort(Comparator.comparingDouble(s -> km(at, s)));
            }
            int size = pageSize(req);
            // For 25 rows and size 10, page 2 starts at 10 and returns rows 10 to 19, page 3
            // returns 20 to 24, and page 4 starts at 30, so the answer is null; page 0 or less is
            // treated as page 1.
            int from = Math.max(pageNo(req) - 1, 0) * size;
            if (from >= rows.size()) {
                return null;
            }
            return rows.subList(from, Math.min(from + size, rows.size())).stream().map(CustomerRoutes::searchShopView)
                    .collect(Collectors.toList());
        });
        // Recommended shops need both recommend = 1 and a matching city; a blank city gives an
        // empty list.
        routes.put("business/activity/recommendOfflineShop", req -> inCity(where("shops", "recommend", 1), req.get("city")).stream()
                .map(s -> map("shopId", s.get("id"), "offLineShop", offLineShopView(s))).collect(Collectors.toList()));
        routes.put("business/activity/recommendOfflineGoods", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            // Goods are tied to an offline shop; goods whose shop is missing or in another city
            // are left out.
            for (Map<String, Object> g : where("goods", "recommend", 1)) {
                Map<String, Object> shop = find("shops", "id", g.get("shopId"));
                // Wrapping the single shop lets inCity's city rule be reused unchanged.
                if (shop != null && !inCity(Arrays.asList(shop), req.get("city")).isEmpty()) {
                    list.add(map("offLineGoods", goodsView(g), "offLineShop", offLineShopView(shop)));
                }
            }
            return list;
        });
        // Unread messages per type; a signed-out user (-1) has none.
        routes.put("notify/msg/count", req -> {
            List<Map<String, Object>> counts = new ArrayList<>();
            for (String type : MESSAGE_TYPES) {
                // Messages are re-read for each type, so the answer always has four entries in the
                // order 1, 3, 4, 5, with sum 0 when none; any isRead other than 1 counts as
                // unread.
                long unread = where("messages", "userId", req.get("userId")).stream()
                        .filter(m -> same(m.get("type"), type) && !same(m.get("isRead"), 1)).count();
                counts.add(map("type", type, "sum", unread));
            }
            return counts;
        });

        // ---- online mall (Store2Fragment)
        routes.put("ad/poster/goods", req -> where("adverts", "place", "goods").stream()
                .map(a -> pick(a, "image", "dataType", "dataId", "link")).collect(Collectors.toList()));
        routes.put("business/category/homegoods", req -> {
            // Only categories with home above 0 are on the home page, ordered by home ascending.
            List<Map<String, Object>> rows = table("lineCategories").stream().filter(c -> num(c.get("home")) > 0)
                    .sorted(Comparator.comparingDouble(c -> num(c.get("home")))).collect(Collectors.toList());
            // Without size every such category is returned; a size larger than the list is capped
            // to it.
            int size = has(req, "size") ? (int) num(req.get("size")) : rows.size();
            return rows.subList(0, Math.min(size, rows.size())).stream().map(CustomerRoutes::lineCategoryView).collect(Collectors.toList());
        });
        // {} → the mall's recommended shops; {cid} (+ currentPage) → a page of the category's shops.
        routes.put("business/activity/recommendShop", req -> {
            // With cid, a shop is listed when its categoryIds collection holds that id; shops
            // whose categoryIds is not a collection are skipped.
            if (has(req, "cid")) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> s : table("lineShops")) {
                    Object ids = s.get("categoryIds");
                    if (ids instanceof Collection && ((Collection<?>) ids).stream().anyMatch(id -> same(id, req.get("cid")))) {
                        rows.add(pick(s, "id", "name", "smallImage"));
                    }
                }
                return sizedPage(rows, req);
            }
            return where("lineShops", "recommend", 1).stream().map(s -> map("shopId", s.get("id"), "name", s.get("name"), "image", s.get("image")))
                    .collect(Collectors.toList());
        });
        routes.put("business/activity/recommendSpecial", req -> table("specials").stream()
                .map(s -> pick(s, "id", "image", "specialName", "specialIntro", "backgroundImage")).collect(Collectors.toList()));
        routes.put("business/activity/recommendBoutique", req -> sizedPage(where("lineGoods", "boutique", 1).stream()
                .map(g -> map("lineGoods", lineGoodsView(g))).collect(Collectors.toList()), req));

        // ---- cart (ShoppingFragment): result.otherData maps each shop name to its cart rows
        routes.put("business/cart/list", req -> {
            // The user must exist, checked by need with a "please sign in" message, before any
            // cart row is read.
            need("users", req.get("userId"), "请先登录");
            Map<String, Object> byShop = new LinkedHashMap<>();
            for (Map<String, Object> row : where("carts", "userId", req.get("userId"))) {
                Map<String, Object> goods = find("lineGoods", "id", row.get("goodsId"));
                // Cart rows whose goods were removed are dropped silently.
                if (goods == null) {
                    continue;
                }
                Map<String, Object> option = row.get("goodsOptionId") == null ? null : find("goodsOptions", "id", row.get("goodsOptionId"));
                Map<String, Object> goodsView = lineGoodsView(goods);
                Map<String, Object> m = pick(row, "id", "count", "goodsOptionInfo");
                // The chosen option's price wins over the goods' own price.
                m.put("salesPrice", (option != null ? option : goods).get("salesPrice"));
                m.put("goods", goodsView);
                if (option != null) {
                    m.put("lineGoodsOption", pick(option, "id", "title", "stock", "salesPrice", "xfb"));
                }
                @SuppressWarnings("unchecked")
                List<Object> rows = (List<Object>) byShop.computeIfAbsent(String.valueOf(goodsView.get("shopName")), k -> new ArrayList<>());
                rows.add(m);
            }
            return map("otherData", byShop);
        });

        // ---- "Mine" tab (UserFragment) badges
        // Online: pay = unpaid orders, send = paid shop orders not yet shipped (1), receive = shipped
        // (2), commen = finished shop orders (3) with goods not yet reviewed.
        routes.put("business/order/count", req -> {
            need("users", req.get("userId"), "用户不存在");
            int pay = 0;
            int send = 0;
            int receive = 0;
            int commen = 0;
            for (Map<String, Object> total : where("lineOrders", "userId", req.get("userId"))) {
                // An unpaid total counts for pay only while its status is 0; an unpaid total in
                // any other status is counted nowhere.
                if (same(total.get("isPay"), 0) && same(total.get("status"), 0)) {
                    pay++;
                    continue;
                }
                if (!same(total.get("isPay"), 1)) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> orders = (List<Map<String, Object>>) total.get("lineOrderList");
                // A paid total is split into its per-shop orders, and each of those is counted by
                // its own status.
                for (Map<String, Object> o : orders) {
                    int status = (int) num(o.get("status"));
                    if (status == 1) {
                        send++;
                    } else if (status == 2) {
                        receive++;
                    } else if (status == 3) {
                        @SuppressWarnings("unchecked")
                        List<Map<String, Object>> goods = (List<Map<String, Object>>) o.get("lineOrderGoods");
                        // A finished order counts once however many of its goods are still
                        // unreviewed.
                        if (goods.stream().anyMatch(g -> same(g.get("isComment"), 0))) {
                            commen++;
                        }
                    }
                }
            }
            return map("pay", pay, "send", send, "receive", receive, "commen", commen);
        });
        // Offline: pay = unpaid (0), used = paid, codes to use (1), commen = to review (2).
        routes.put("business/order/offlinecount", req -> {
            need("users", req.get("userId"), "用户不存在");
            List<Map<String, Object>> orders = where("offLineOrders", "userId", req.get("userId"));
            // Counts are longs from count(); orders with a status outside 0 to 2 fall in none of
            // the three.
            return map("pay", orders.stream().filter(o -> same(o.get("status"), 0)).count(),
                    "used", orders.stream().filter(o -> same(o.get("status"), 1)).count(),
                    "commen", orders.stream().filter(o -> same(o.get("status"), 2)).count());
        });
    }
}
