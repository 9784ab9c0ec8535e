// Stand-in for the app's backend, customer offline (in-store) shopping: search keys, shop goods,
// activity shops, favourites, offline orders (bill and goods), their payment, coupon codes and
// reviews, answered from the same in-memory store as StandInServer. A paid offline order also
// shows in the merchant's orders and balance; third-party payment never completes.
package com.dorvivex.stub;

import static com.dorvivex.stub.CustomerRoutes.has;
import static com.dorvivex.stub.CustomerRoutes.offLineShopView;
import static com.dorvivex.stub.StandInServer.Fail;
import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.digits;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.goodsView;
import static com.dorvivex.stub.StandInServer.insert;
import static com.dorvivex.stub.StandInServer.map;
import static com.dorvivex.stub.StandInServer.merchant;
import static com.dorvivex.stub.StandInServer.money;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.newestFirst;
import static com.dorvivex.stub.StandInServer.now;
import static com.dorvivex.stub.StandInServer.num;
import static com.dorvivex.stub.StandInServer.page;
import static com.dorvivex.stub.StandInServer.pick;
import static com.dorvivex.stub.StandInServer.record;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.slice;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.where;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class OfflineRoutes {

    private OfflineRoutes() {
    }

    /** An offline order as the OffLineOrder bean reads it, with its goods, shop and codes. */
    static Map<String, Object> orderView(Map<String, Object> order) {
        Map<String, Object> m = pick(order, "orderCode", "status", "isPay", "isgoods", "isComment", "payType", "count", "salesPrice",
                "payMoney", "xfb", "backXfb", "mobile", "createDate");
        Map<String, Object> goods = find("goods", "id", order.get("offLineGoodsId"));
        m.put("offLineGoods", goods == null ? null : goodsView(goods));
        Map<String, Object> shop = find("shops", "id", order.get("shopId"));
        m.put("shop", shop == null ? null : offLineShopView(shop));
        m.put("offLineOrderGoodsList", where("codes", "orderCode", order.get("orderCode")).stream()
                .map(c -> map("code", c.get("code"), "name", goods == null ? "" : goods.get("name"), "isUser", c.get("isUser")))
                .collect(Collectors.toList()));
        return m;
    }

    /** A paid goods order whose codes the merchant has all redeemed is waiting for its review (2). */
    private static void settle(Map<String, Object> order) {
        List<Map<String, Object>> codes = where("codes", "orderCode", order.get("orderCode"));
        if (same(order.get("status"), 1) && !codes.isEmpty() && codes.stream().allMatch(c -> same(c.get("isUser"), 1))) {
            order.put("status", 2);
        }
    }

    private static Map<String, Object> unpaid(Object orderCode) {
        Map<String, Object> order = find("offLineOrders", "orderCode", orderCode);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        if (!same(order.get("isPay"), 0) || !same(order.get("status"), 0)) {
            throw new Fail("订单已支付或已取消");
        }
        return order;
    }

    /**
     * Pays an order: the customer's offline points and (balance payment) balance go down, a
     * cash-only payment earns returnScale of it as online points, goods orders get one code per
     * piece, and the merchant is credited and sees the order.
     */
    private static void pay(Map<String, Object> order, int payType, boolean byBalance) {
        Map<String, Object> user = need("users", order.get("userId"), "用户不存在");
        Map<String, Object> shop = need("shops", order.get("shopId"), "商户不存在");
        double payMoney = num(order.get("payMoney"));
        double xfb = num(order.get("xfb"));
        if (num(user.get("offLineXFB")) < xfb) {
            throw new Fail("线下积分不足");
        }
        if (byBalance && num(user.get("balance")) < payMoney) {
            throw new Fail("余额不足");
        }
        double back = xfb == 0 ? money(payMoney * num(shop.get("returnScale"))) : 0;
        user.put("offLineXFB", money(num(user.get("offLineXFB")) - xfb));
        if (byBalance) {
            user.put("balance", money(num(user.get("balance")) - payMoney));
        }
        user.put("lineXFB", money(num(user.get("lineXFB")) + back));
        long time = now();
        boolean isGoods = same(order.get("isgoods"), 1);
        order.put("isPay", 1);
        order.put("status", isGoods ? 1 : 2);
        order.put("payType", payType);
        order.put("payDate", time);
        order.put("backXfb", back);
        if (isGoods) {
            for (int i = 0; i < (int) num(order.get("count")); i++) {
                insert("codes", map("code", "3" + digits(11), "offLineGoodsId", order.get("offLineGoodsId"), "shopId", shop.get("id"),
                        "userId", user.get("id"), "orderCode", order.get("orderCode"), "isUser", 0, "payDate", time, "applyDate", null,
                        "applyName", null));
            }
            Map<String, Object> goods = find("goods", "id", order.get("offLineGoodsId"));
            goods.put("sales", (int) num(goods.get("sales")) + (int) num(order.get("count")));
        }
        shop.put("sales", (int) num(shop.get("sales")) + 1);
        Map<String, Object> owner = merchant(shop.get("id"));
        owner.put("balance", money(num(owner.get("balance")) + payMoney));
        record(shop.get("id"), isGoods ? "商品订单收款" : "买单收款", 3, true, payMoney, num(owner.get("balance")));
        insert("orders", map("orderCode", order.get("orderCode"), "shopId", shop.get("id"), "userId", user.get("id"),
                "salesPrice", money(num(order.get("salesPrice")) * num(order.get("count"))), "payType", byBalance ? 5 : 1,
                "isgoods", isGoods ? "1" : "0", "createDate", time));
    }

    static void register(Map<String, Route> routes) {
        // ---- search keys and shop goods
        routes.put("business/search/keys", req -> where("hotKeys", "type", req.get("type")).stream()
                .map(k -> pick(k, "key")).collect(Collectors.toList()));
        routes.put("business/search/offlinegoodslist", req ->
                where("goods", "shopId", req.get("shopId")).stream().map(StandInServer::goodsView).collect(Collectors.toList()));

        // ---- an offline activity's shops
        routes.put("business/activity/shops", req -> {
            Map<String, Object> activity = need("activities", req.get("activityId"), "活动不存在");
            List<Map<String, Object>> rows = ((Collection<?>) activity.get("shopIds")).stream().map(id -> find("shops", "id", id))
                    .filter(s -> s != null).map(s -> map("shopId", s.get("id"), "offLineShop", offLineShopView(s))).collect(Collectors.toList());
            return map("data", slice(rows, req));
        });

        // ---- favourites: collectType 1 = an offline shop (offLineShopId), 2 = goods (goodsId);
        // detail answers a non-success code when the user has not collected it.
        routes.put("mycenter/favorite/detail", req -> {
            String key = same(req.get("collectType"), 1) ? "offLineShopId" : "goodsId";
            return where("favorites", "userId", req.get("userId")).stream()
                    .filter(f -> same(f.get("collectType"), req.get("collectType")) && same(f.get(key), req.get("id")))
                    .findFirst().map(f -> pick(f, "id")).orElseThrow(() -> new Fail("未收藏"));
        });
        routes.put("mycenter/favorite/add", req -> {
            Map<String, Object> user = need("users", req.get("userId"), "请先登录");
            boolean shop = same(req.get("collectType"), 1);
            return pick(insert("favorites", map("userId", user.get("id"),
                    "collectType", (int) num(req.get("collectType")), "source", (int) num(req.get("source")),
                    "goodsId", shop ? null : req.get("goodsId"), "offLineShopId", shop ? req.get("offLineShopId") : null, "createDate", now())), "id");
        });
        routes.put("mycenter/favorite/cancel", req -> {
            Map<String, Object> f = need("favorites", req.get("collectId"), "收藏不存在");
            table("favorites").remove(f);
            return null;
        });

        // ---- offline orders: a bill (shopId, salesPrice = the amount) or goods (goodsId, count)
        Route otherGenerate = routes.get("business/order/generate");
        routes.put("business/order/generate", req -> {
            if (!"offline".equals(req.get("type"))) {
                if (otherGenerate == null) {
                    throw new Fail("订单类型有误");
                }
                return otherGenerate.answer(req);
            }
            Map<String, Object> user = need("users", req.get("userId"), "请先登录");
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            Map<String, Object> goods = has(req, "goodsId") ? need("goods", req.get("goodsId"), "商品不存在") : null;
            int count = goods == null ? 1 : (int) num(req.get("count"));
            double price = goods == null ? money(num(req.get("salesPrice"))) : num(goods.get("salesPrice"));
            if (count < 1 || price <= 0 || goods != null && !same(goods.get("shopId"), shop.get("id"))) {
                throw new Fail("订单有误");
            }
            double total = money(price * count);
            double xfb = has(req, "xfb") ? money(num(req.get("xfb"))) : 0;
            if (xfb < 0 || xfb > money(total * num(shop.get("returnScale"))) + 0.001) {
                throw new Fail("线下积分抵扣超出比例");
            }
            if (xfb > num(user.get("offLineXFB"))) {
                throw new Fail("线下积分不足");
            }
            Map<String, Object> order = insert("offLineOrders", map("orderCode", "OFF" + now() + digits(3), "userId", user.get("id"),
                    "shopId", shop.get("id"), "offLineGoodsId", goods == null ? null : goods.get("id"), "isgoods", goods == null ? 0 : 1,
                    "count", count, "salesPrice", price, "payMoney", money(total - xfb), "xfb", xfb,
                    "backXfb", xfb == 0 ? money(total * num(shop.get("returnScale"))) : 0.0, "status", 0,
                    "isPay", 0, "isComment", 0, "payType", 0, "mobile", user.get("mobile"), "createDate", now(), "payDate", null));
            if (num(order.get("payMoney")) == 0) {
                pay(order, 1, false);
            }
            return orderView(order);
        });
        Route otherDetail = routes.get("business/order/detail");
        routes.put("business/order/detail", req -> {
            if (!"offline".equals(req.get("type"))) {
                if (otherDetail == null) {
                    throw new Fail("订单类型有误");
                }
                return otherDetail.answer(req);
            }
            Map<String, Object> order = find("offLineOrders", "orderCode", req.get("orderCode"));
            if (order == null) {
                throw new Fail("订单不存在");
            }
            settle(order);
            return orderView(order);
        });
        // status -5 = all, 0 unpaid, 1 paid with codes to use, 2 to review; 0-based pages.
        routes.put("business/order/offlinelist", req -> {
            need("users", req.get("userId"), "用户不存在");
            List<Map<String, Object>> rows = where("offLineOrders", "userId", req.get("userId"));
            rows.forEach(OfflineRoutes::settle);
            if (!same(req.get("status"), -5)) {
                rows = rows.stream().filter(o -> same(o.get("status"), req.get("status"))).collect(Collectors.toList());
            }
            return page(newestFirst(rows, "createDate").stream().map(OfflineRoutes::orderView).collect(Collectors.toList()), req);
        });
        routes.put("business/pay/balanceOffLinePay", req -> {
            Map<String, Object> order = unpaid(req.get("orderNo"));
            WalletRoutes.payer(order.get("userId"), req.get("paypassword"));
            pay(order, 1, true);
            return orderView(order);
        });
        // Third-party payment: a sign for the order, which stays unpaid (the payment never happens here).
        routes.put("business/pay/wxpayOffLineGetSign", req -> {
            Map<String, Object> order = unpaid(req.get("orderNo"));
            return map("wxSign", map("appId", "wxstandin", "partnerId", "standin", "prepayId", "prepay" + order.get("orderCode"),
                    "packageValue", "Sign=WXPay", "nonceStr", digits(16), "timeStamp", now() / 1000, "sign", "stand-in"));
        });
        routes.put("business/pay/alipayOffLineGetSign", req ->
                map("sign", "out_trade_no=" + unpaid(req.get("orderNo")).get("orderCode") + "&sign=stand-in"));

        // ---- a review of a paid order's shop (and goods): the order becomes reviewed (3)
        routes.put("business/comment/addShops", req -> {
            Map<String, Object> user = need("users", req.get("userId"), "请先登录");
            Map<String, Object> order = find("offLineOrders", "orderCode", req.get("orderCode"));
            if (order == null || !same(order.get("userId"), user.get("id")) || !same(order.get("isPay"), 1)) {
                throw new Fail("订单不存在或未支付");
            }
            if (same(order.get("isComment"), 1)) {
                throw new Fail("该订单已评价");
            }
            double score = has(req, "score") ? num(req.get("score")) : 0;
            if (score < 1 || score > 5 || !has(req, "content")) {
                throw new Fail("请填写评分和评价内容");
            }
            String images = has(req, "images") ? String.valueOf(req.get("images")).replaceAll(",+$", "") : "";
            insert("comments", map("shopId", order.get("shopId"), "offLineGoodsId", order.get("offLineGoodsId"),
                    "userName", user.get("nickName") != null ? user.get("nickName") : user.get("userName"), "headImg", user.get("headImg"),
                    "content", req.get("content"), "score", (int) Math.round(score), "images", images, "userId", user.get("id"),
                    "orderCode", order.get("orderCode"), "createDate", now()));
            order.put("isComment", 1);
            order.put("status", 3);
            return null;
        });
    }
}
