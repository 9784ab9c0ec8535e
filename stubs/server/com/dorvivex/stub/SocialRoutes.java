// Stand-in for the app's backend, the customer's messages, fans, rewards and collection: the
// /rest/<path>.json routes of the "Mine" tab's rows, answered from the same in-memory store as
// StandInServer. Field names are those of the customer's json/bean classes (MsgList, InviteList,
// FavoriteGoodsVo/FavoriteShopsVo). The unread counts (notify/msg/count) are CustomerRoutes'.
package com.dorvivex.stub;

import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.newestFirst;
import static com.dorvivex.stub.StandInServer.page;
import static com.dorvivex.stub.StandInServer.pick;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.where;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class SocialRoutes {

    private SocialRoutes() {
    }

    /** The users that the user brought in: level 1 named him as referrer, level 2 named one of those. */
    private static List<Map<String, Object>> fans(Object userId, Object level) {
        List<Map<String, Object>> direct = where("users", "superior", userId);
        if (same(level, 1)) {
            return direct;
        }
        List<Map<String, Object>> indirect = new ArrayList<>();
        for (Map<String, Object> fan : direct) {
            indirect.addAll(where("users", "superior", fan.get("id")));
        }
        return indirect;
    }

    /** A reward row as InviteBean reads it: who it came from, when, and the points. */
    private static Map<String, Object> rewardView(Map<String, Object> reward) {
        Map<String, Object> from = find("users", "id", reward.get("fromUserId"));
        Map<String, Object> m = from == null ? pick(reward) : pick(from, "headImg", "nickName", "mobile");
        m.put("createDate", reward.get("createDate"));
        m.put("reward", reward.get("reward"));
        return m;
    }

    /** A favourite as UserCollectBean reads it: the online goods (type 2) or the offline shop (type 1). */
    private static Map<String, Object> favoriteView(Map<String, Object> favorite) {
        Map<String, Object> m = pick(favorite, "id", "collectType", "createDate");
        if (same(favorite.get("collectType"), 1)) {
            Map<String, Object> shop = find("shops", "id", favorite.get("offLineShopId"));
            m.put("offLineShop", shop == null ? null : CustomerRoutes.offLineShopView(shop));
        } else {
            Map<String, Object> goods = find("lineGoods", "id", favorite.get("goodsId"));
            m.put("goods", goods == null ? null : CustomerRoutes.lineGoodsView(goods));
        }
        return m;
    }

    static void register(Map<String, Route> routes) {
        // {userId, messageType} ?currentPage: the user's messages of that type, newest first; the
        // page listed counts as read (the message centre's unread counts drop).
        routes.put("notify/msg/active", req -> {
            need("users", req.get("userId"), "请先登录");
            List<Map<String, Object>> rows = newestFirst(where("messages", "userId", req.get("userId")).stream()
                    .filter(m -> same(m.get("type"), req.get("messageType"))).collect(Collectors.toList()), "createDate");
            Map<String, Object> page = page(rows, req);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> shown = (List<Map<String, Object>>) page.get("data");
            for (Map<String, Object> m : shown) {
                m.put("isRead", 1);
            }
            page.put("data", shown.stream().map(m -> pick(m, "id", "title", "content", "createDate")).collect(Collectors.toList()));
            return page;
        });
        // {userId, level} ?currentPage: the fans of that level, newest first, with their total.
        routes.put("mycenter/invite/list", req -> {
            need("users", req.get("userId"), "请先登录");
            return page(newestFirst(fans(req.get("userId"), req.get("level")), "createDate").stream()
                    .map(u -> pick(u, "headImg", "nickName", "mobile", "createDate")).collect(Collectors.toList()), req);
        });
        // {userId, level} ?currentPage: the rewards the user earned through fans of that level.
        routes.put("mycenter/invite/relationList", req -> {
            need("users", req.get("userId"), "请先登录");
            List<Map<String, Object>> rows = newestFirst(where("rewards", "userId", req.get("userId")).stream()
                    .filter(r -> same(r.get("level"), req.get("level"))).collect(Collectors.toList()), "createDate");
            return page(rows.stream().map(SocialRoutes::rewardView).collect(Collectors.toList()), req);
        });
        // {userId, collectType} ?currentPage: the user's favourite goods (2) or shops (1), newest first.
        routes.put("mycenter/favorite/list", req -> {
            need("users", req.get("userId"), "请先登录");
            List<Map<String, Object>> rows = newestFirst(where("favorites", "userId", req.get("userId")).stream()
                    .filter(f -> same(f.get("collectType"), req.get("collectType"))).collect(Collectors.toList()), "createDate");
            return page(rows.stream().map(SocialRoutes::favoriteView).collect(Collectors.toList()), req);
        });
    }
}
