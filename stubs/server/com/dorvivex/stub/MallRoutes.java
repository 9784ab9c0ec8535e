// Stand-in for the app's backend, the customer's online mall: categories, goods lists, special
// topics, online shops, the goods page (specs, options, attributes, comments) and add to cart,
// answered from the same in-memory store as StandInServer. Field names are those of the customer's
// json/bean classes (GetStoreAllClassify, LineShopGoodsResult, StoreRecommResult, StoreCommentResult,
// LineGoods, GoodsSpecs, GoodsOptionBean...).
package com.dorvivex.stub;

import static com.dorvivex.stub.StandInServer.Fail;
import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.insert;
import static com.dorvivex.stub.StandInServer.map;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.newestFirst;
import static com.dorvivex.stub.StandInServer.now;
import static com.dorvivex.stub.StandInServer.num;
import static com.dorvivex.stub.StandInServer.pageNo;
import static com.dorvivex.stub.StandInServer.pageSize;
import static com.dorvivex.stub.StandInServer.pick;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.slice;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.where;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MallRoutes {

    private MallRoutes() {
    }

    /** Whether the request sends a non-zero id for key. */
    private static boolean hasId(Map<String, Object> req, String key) {
        return CustomerRoutes.has(req, key) && num(req.get(key)) != 0;
    }

    /**
     * Goods in the order a sortType asks: 1 combined (newest first), 2/3 sales high/low, 4/5 price
     * high/low.
     */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> goods, Object sortType) {
        int type = sortType == null ? 1 : (int) num(sortType);
        Comparator<Map<String, Object>> order;
        if (type == 2 || type == 3) {
            order = Comparator.comparingDouble(g -> num(g.get("sales")));
        } else if (type == 4 || type == 5) {
            order = Comparator.comparingDouble(g -> num(g.get("salesPrice")));
        } else {
            order = Comparator.comparingDouble(g -> num(g.get("createDate")));
        }
        List<Map<String, Object>> rows = new ArrayList<>(goods);
        rows.sort(type == 3 || type == 5 ? order : order.reversed());
        return rows;
    }

    /** An online shop as StoreRecommResult's lineShop reads it. */
    private static Map<String, Object> lineShopView(Map<String, Object> shop) {
        return pick(shop, "id", "name", "image", "smallImage", "city", "categoryInfo");
    }

    static void register(Map<String, Route> routes) {
        // {type}: the online categories with their sub-categories.
        routes.put("business/category/goods", req -> where("lineCategories", "level", 1).stream()
                .map(CustomerRoutes::lineCategoryView).collect(Collectors.toList()));

        // {categoryId, categoryTwoId?, name?, sortType} ?currentPage (1-based): the goods of a
        // category (categoryId may name a sub-category) whose name holds the keyword. An empty page
        // answers null.
        routes.put("business/search/goods", req -> {
            String name = CustomerRoutes.has(req, "name") ? String.valueOf(req.get("name")).trim() : null;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : table("lineGoods")) {
                if (hasId(req, "categoryId") && !same(g.get("categoryId"), req.get("categoryId"))
                        && !same(g.get("categoryTwoId"), req.get("categoryId"))) {
                    continue;
                }
                if (hasId(req, "categoryTwoId") && !same(g.get("categoryTwoId"), req.get("categoryTwoId"))) {
                    continue;
                }
                if (name != null && !String.valueOf(g.get("name")).contains(name)) {
                    continue;
                }
                rows.add(g);
            }
            int size = pageSize(req);
            int from = Math.max(pageNo(req) - 1, 0) * size;
            if (from >= rows.size()) {
                return null;
            }
            return sorted(rows, req.get("sortType")).subList(from, Math.min(from + size, rows.size())).stream()
                    .map(CustomerRoutes::lineGoodsView).collect(Collectors.toList());
        });

        // {specialId} ?currentPage: a page of the topic's goods, as the boutique list.
        routes.put("business/activity/specialList", req -> {
            Map<String, Object> special = need("specials", req.get("specialId"), "专题不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : (Collection<?>) special.get("goodsIds")) {
                Map<String, Object> g = find("lineGoods", "id", id);
                if (g != null) {
                    rows.add(map("lineGoods", CustomerRoutes.lineGoodsView(g)));
                }
            }
            return CustomerRoutes.sizedPage(rows, req);
        });

        // {shopId, type:"inline"}: an online shop; any other type is the offline shop as before.
        Route offlineShop = routes.get("business/search/shopsDetail");
        routes.put("business/search/shopsDetail", req -> "inline".equals(req.get("type"))
                ? lineShopView(need("lineShops", req.get("shopId"), "商户不存在")) : offlineShop.answer(req));

        // {shopId, sortType} ?currentPage: a page of the online shop's goods.
        routes.put("business/search/lineShopsGoods", req -> {
            need("lineShops", req.get("shopId"), "商户不存在");
            List<Map<String, Object>> rows = sorted(where("lineGoods", "shopId", req.get("shopId")), req.get("sortType"));
            return map("data", slice(rows, req).stream().map(CustomerRoutes::lineGoodsView).collect(Collectors.toList()));
        });

        // {activityId, currentPage}: a page of the shops of an online activity, with their count.
        routes.put("business/activity/goods", req -> {
            Map<String, Object> activity = need("activities", req.get("activityId"), "活动不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : (Collection<?>) activity.get("shopIds")) {
                Map<String, Object> shop = find("lineShops", "id", id);
                if (shop != null) {
                    rows.add(map("shopId", shop.get("id"), "lineShop", lineShopView(shop)));
                }
            }
            List<Map<String, Object>> page = slice(rows, req);
            return map("totalCount", rows.size(), "size", page.size(), "data", page);
        });

        // {goodsId}: the online goods; {type:"offline", goodsId} stays the offline goods.
        Route offlineGoods = routes.get("business/search/goodsDetail");
        routes.put("business/search/goodsDetail", req -> req.containsKey("type") ? offlineGoods.answer(req)
                : CustomerRoutes.lineGoodsView(need("lineGoods", req.get("goodsId"), "商品不存在")));
        routes.put("business/search/goodsSpecs", req -> where("goodsSpecs", "goodsId", req.get("goodsId")).stream()
                .map(s -> pick(s, "id", "title", "items")).collect(Collectors.toList()));
        routes.put("business/search/goodsOptions", req -> where("goodsOptions", "goodsId", req.get("goodsId")).stream()
                .map(o -> pick(o, "id", "title", "stock", "salesPrice", "xfb", "specs", "image")).collect(Collectors.toList()));
        routes.put("business/search/goodsAttr", req -> need("lineGoods", req.get("goodsId"), "商品不存在").get("attrs"));

        // {goodsId} ?currentPage: the goods' comments, newest first, with their writers.
        routes.put("business/comment/goodsList", req -> {
            List<Map<String, Object>> rows = newestFirst(where("goodsComments", "goodsId", req.get("goodsId")), "createDate");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : slice(rows, req)) {
                Map<String, Object> m = pick(c, "content", "createDate", "goodsOption", "images", "score");
                Map<String, Object> user = find("users", "id", c.get("userId"));
                m.put("user", user == null ? null : pick(user, "id", "nickName", "headImg"));
                data.add(m);
            }
            return map("totalCount", rows.size(), "size", data.size(), "pageSize", pageSize(req), "data", data);
        });

        // Adds goods (with its option, if it has options) to the user's cart, no more than the stock
        // at once; the same goods and option already there gets the count added.
        routes.put("business/cart/add", req -> {
            need("users", req.get("userId"), "请先登录");
            Map<String, Object> goods = need("lineGoods", req.get("goodsId"), "商品不存在");
            Object optionId = req.get("goodsOptionId");
            Map<String, Object> option = optionId == null ? null : find("goodsOptions", "id", optionId);
            int count = (int) num(req.get("count"));
            Map<String, Object> row = null;
            for (Map<String, Object> c : where("carts", "userId", req.get("userId"))) {
                if (same(c.get("goodsId"), goods.get("id")) && String.valueOf(c.get("goodsOptionId")).equals(String.valueOf(optionId))) {
                    row = c;
                }
            }
            if (count < 1 || count > num((option != null ? option : goods).get("stock"))) {
                throw new Fail("库存不足");
            }
            if (row != null) {
                row.put("count", count + (int) num(row.get("count")));
                return row;
            }
            return insert("carts", map("userId", req.get("userId"), "shopId", goods.get("shopId"), "goodsId", goods.get("id"),
                    "goodsOptionId", option == null ? null : option.get("id"),
                    "goodsOptionInfo", option == null ? "" : option.get("title"), "count", count, "createDate", now()));
        });
        // The favourite routes (mycenter/favorite/detail, add, cancel) are OfflineRoutes'.
    }
}
