// Stand-in for the app's backend, customer cart and online orders: the /rest/<path>.json routes of
// the cart page, the order confirmation, the online payment (balance moves the balance; WeChat and
// Alipay only sign, and the order stays unpaid), the order lists and detail, refunds, logistics and
// goods reviews. A total order (lineOrders) holds one sub-order per shop (lineOrderList), each with
// its goods (lineOrderGoods), in the field names of LineTotalOrder, LineOrder and LineOrderGoods.
// Total order: status 0 unpaid, 1 paid, -1 cancelled. Sub-order: 0 unpaid, 1 to ship, 2 shipped,
// 3 received, 4 refund asked, 5 refunded, -1 cancelled.
package com.dorvivex.stub;

import static com.dorvivex.stub.StandInServer.Fail;
import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.digits;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.insert;
import static com.dorvivex.stub.StandInServer.map;
import static com.dorvivex.stub.StandInServer.money;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.newestFirst;
import static com.dorvivex.stub.StandInServer.now;
import static com.dorvivex.stub.StandInServer.num;
import static com.dorvivex.stub.StandInServer.page;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.where;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class OrderRoutes {

    /** The share of the goods price given back as points after an order (1 %). */
    private static final double BACK_RATE = 0.01;
    /** At most this share of the goods price may be paid with recommendation points. */
    private static final double RECOMMEND_RATE = 0.2;

    private OrderRoutes() {
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }

    /** The total order with that code, or the total order of the sub-order with that code. */
    private static Map<String, Object> totalOrder(Object code) {
        for (Map<String, Object> total : table("lineOrders")) {
            if (same(total.get("orderCode"), code)) {
                return total;
            }
            for (Map<String, Object> o : list(total, "lineOrderList")) {
                if (same(o.get("orderCode"), code)) {
                    return total;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> subOrder(Object code) {
        Map<String, Object> total = totalOrder(code);
        if (total != null) {
            for (Map<String, Object> o : list(total, "lineOrderList")) {
                if (same(o.get("orderCode"), code)) {
                    return o;
                }
            }
        }
        throw new Fail("订单不存在");
    }

    /** A copy of the total order holding only the sub-orders that match. */
    private static Map<String, Object> withSubOrders(Map<String, Object> total, Predicate<Map<String, Object>> keep) {
        Map<String, Object> m = new LinkedHashMap<>(total);
        m.put("lineOrderList", list(total, "lineOrderList").stream().filter(keep).collect(Collectors.toList()));
        return m;
    }

    /** Sets status (and the paid marks) on the total order and every sub-order. */
    private static void setStatus(Map<String, Object> total, int status, boolean paid) {
        long now = now();
        total.put("status", status);
        total.put("updateDate", now);
        for (Map<String, Object> o : list(total, "lineOrderList")) {
            o.put("status", status);
            o.put("updateDate", now);
        }
        if (paid) {
            for (Map<String, Object> row : concat(total)) {
                row.put("isPay", 1);
                row.put("payType", 1);
                row.put("payDate", now);
            }
        }
    }

    private static List<Map<String, Object>> concat(Map<String, Object> total) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(total);
        rows.addAll(list(total, "lineOrderList"));
        return rows;
    }

    /** Puts the stock and sales of the order's goods back (cancel) or takes them (sign = -1). */
    private static void moveStock(Map<String, Object> total, int sign) {
        for (Map<String, Object> o : list(total, "lineOrderList")) {
            for (Map<String, Object> g : list(o, "lineOrderGoods")) {
                int count = (int) num(g.get("count"));
                Map<String, Object> goods = find("lineGoods", "id", g.get("goodsId"));
                Map<String, Object> option = g.get("goodsOptoinId") == null ? null : find("goodsOptions", "id", g.get("goodsOptoinId"));
                for (Map<String, Object> row : Arrays.asList(goods, option)) {
                    if (row != null) {
                        row.put("stock", (int) num(row.get("stock")) + sign * count);
                    }
                }
                if (goods != null) {
                    goods.put("sales", (int) num(goods.get("sales")) - sign * count);
                }
            }
        }
    }

    private static Map<String, Object> user(Object id) {
        return need("users", id, "用户不存在");
    }

    private static Map<String, Object> unpaid(Object orderNo) {
        Map<String, Object> total = totalOrder(orderNo);
        if (total == null) {
            throw new Fail("订单不存在");
        }
        if (!same(total.get("status"), 0) || same(total.get("isPay"), 1)) {
            throw new Fail("订单不是待付款状态");
        }
        return total;
    }

    /** business/order/generate {type:"inline", addressId, userId, xfb, recommendXFB, options:[...]}. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> generate(Map<String, Object> req) {
        Map<String, Object> user = user(req.get("userId"));
        Map<String, Object> address = need("addresses", req.get("addressId"), "收货地址不存在");
        if (!same(address.get("userId"), user.get("id"))) {
            throw new Fail("收货地址不存在");
        }
        Collection<Map<String, Object>> options = req.get("options") instanceof Collection
                ? (Collection<Map<String, Object>>) req.get("options") : new ArrayList<>();
        if (options.isEmpty()) {
            throw new Fail("请选择商品");
        }
        String code = "L" + now() + digits(3);
        String addressInfo = address.get("realName") + "$" + address.get("mobile") + "$" + address.get("province") + "@"
                + address.get("city") + "@" + address.get("area") + "@" + address.get("address") + "$";
        long now = now();
        // One sub-order per shop; the highest dispatch price of all the goods is paid once, by the
        // shop that asks it first (as the confirmation page counts it).
        Map<String, Map<String, Object>> byShop = new LinkedHashMap<>();
        double goodsPrice = 0;
        double xfbMax = 0;
        double dispatch = 0;
        Map<String, Object> dispatchShop = null;
        List<Object> cartIds = new ArrayList<>();
        for (Map<String, Object> line : options) {
            Map<String, Object> goods = need("lineGoods", line.get("goodsId"), "商品不存在");
            Map<String, Object> option = find("goodsOptions", "id", line.get("optionId"));
            if (option != null && !same(option.get("goodsId"), goods.get("id"))) {
                option = null;
            }
            int count = (int) num(line.get("count"));
            if (count < 1) {
                throw new Fail("商品数量有误");
            }
            if (count > num((option != null ? option : goods).get("stock"))) {
                throw new Fail(goods.get("name") + "库存不足");
            }
            Map<String, Object> shop = find("lineShops", "id", goods.get("shopId"));
            Map<String, Object> sub = byShop.computeIfAbsent(String.valueOf(goods.get("shopId")), k -> {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", null);
                o.put("orderCode", code + "-" + (byShop.size() + 1));
                o.put("shopId", goods.get("shopId"));
                o.put("shopName", shop == null ? "" : shop.get("name"));
                o.put("leaveMessage", line.get("leaveMessage"));
                o.put("price", 0.0);
                o.put("dispatchPrice", 0.0);
                o.put("lineOrderGoods", new ArrayList<Map<String, Object>>());
                return o;
            });
            double unit = num((option != null ? option : goods).get("salesPrice"));
            double xfb = num((option != null ? option : goods).get("xfb")) * count;
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", null);
            g.put("shopId", goods.get("shopId"));
            g.put("shopName", sub.get("shopName"));
            g.put("goodsId", goods.get("id"));
            g.put("goodsName", goods.get("name"));
            g.put("image", goods.get("smallImage"));
            g.put("goodsOptoinId", option == null ? null : option.get("id"));
            g.put("goodsOptionInfo", option == null ? "" : option.get("title"));
            g.put("marketPrice", goods.get("marketPrice"));
            g.put("salesPrice", unit);
            g.put("count", count);
            g.put("xfb", xfb);
            g.put("isComment", 0);
            g.put("isRefund", 0);
            g.put("backXfb", money(unit * count * BACK_RATE));
            g.put("payMoney", money(unit * count));
            g.put("userId", user.get("id"));
            list(sub, "lineOrderGoods").add(g);
            sub.put("price", money(num(sub.get("price")) + unit * count));
            goodsPrice += unit * count;
            xfbMax += xfb;
            if (num(goods.get("dispatchPrice")) > dispatch) {
                dispatch = num(goods.get("dispatchPrice"));
                dispatchShop = sub;
            }
            if (line.get("shoppingCartId") != null) {
                cartIds.add(line.get("shoppingCartId"));
            }
        }
        goodsPrice = money(goodsPrice);
        // The points deductions: recommendation points up to 20 % of the goods price (whole
        // points), online points up to the goods' own points less the recommendation points used.
        int recommendXFB = (int) num(req.get("recommendXFB") == null ? 0 : req.get("recommendXFB"));
        double xfb = money(num(req.get("xfb") == null ? 0 : req.get("xfb")));
        if (recommendXFB < 0 || recommendXFB > num(user.get("recommendXFB")) || recommendXFB > goodsPrice * RECOMMEND_RATE) {
            throw new Fail("推荐积分抵扣超出可用额度");
        }
        if (xfb < 0 || xfb > 0 && (xfb > num(user.get("lineXFB")) || xfb > money(xfbMax - recommendXFB))) {
            throw new Fail("线上积分抵扣超出可用额度");
        }
        if (dispatchShop != null) {
            dispatchShop.put("dispatchPrice", dispatch);
        }
        double payMoney = money(Math.max(goodsPrice + dispatch - recommendXFB - xfb, 0));
        user.put("recommendXFB", money(num(user.get("recommendXFB")) - recommendXFB));
        user.put("lineXFB", money(num(user.get("lineXFB")) - xfb));

        Map<String, Object> total = new LinkedHashMap<>();
        total.put("userId", user.get("id"));
        total.put("orderCode", code);
        total.put("realName", address.get("realName"));
        total.put("mobile", address.get("mobile"));
        total.put("addressInfo", addressInfo);
        total.put("addressId", address.get("id"));
        total.put("totalPrice", money(goodsPrice + dispatch));
        total.put("payMoney", payMoney);
        total.put("xfb", xfb);
        total.put("backXfb", money(goodsPrice * BACK_RATE));
        total.put("dkXfb", money(xfb + recommendXFB));
        total.put("couponId", null);
        total.put("couponPrice", 0.0);
        total.put("userRecommendXFB", (double) recommendXFB);
        total.put("dispatchPrice", dispatch);
        total.put("status", 0);
        total.put("payType", 0);
        total.put("isPay", 0);
        total.put("payDate", null);
        total.put("createDate", now);
        total.put("updateDate", now);
        // Sub-order ids and goods-line ids continue the highest ones given so far.
        int subId = table("lineOrders").stream().flatMap(t -> list(t, "lineOrderList").stream())
                .mapToInt(o -> o.get("id") == null ? 0 : (int) num(o.get("id"))).max().orElse(0);
        int goodsLineId = table("lineOrders").stream().flatMap(t -> list(t, "lineOrderList").stream())
                .flatMap(o -> list(o, "lineOrderGoods").stream())
                .mapToInt(g -> g.get("id") == null ? 0 : (int) num(g.get("id"))).max().orElse(0);
        Map<String, Object> stored = insert("lineOrders", total);
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map<String, Object> sub : byShop.values()) {
            double share = goodsPrice == 0 ? 0 : num(sub.get("price")) / goodsPrice;
            sub.put("id", ++subId);
            sub.put("mobile", address.get("mobile"));
            sub.put("addressInfo", addressInfo);
            sub.put("payMoney", money(num(sub.get("price")) + num(sub.get("dispatchPrice")) - (recommendXFB + xfb) * share));
            sub.put("xfb", money(xfb * share));
            sub.put("backXfb", money(num(sub.get("price")) * BACK_RATE));
            sub.put("couponId", null);
            sub.put("couponPrice", 0.0);
            sub.put("userRecommendXFB", money(recommendXFB * share));
            sub.put("status", 0);
            sub.put("payType", 0);
            sub.put("isPay", 0);
            sub.put("payDate", null);
            sub.put("createDate", now);
            sub.put("updateDate", now);
            sub.put("expressName", null);
            sub.put("expressAlias", null);
            sub.put("expressCode", null);
            for (Map<String, Object> g : list(sub, "lineOrderGoods")) {
                g.put("id", ++goodsLineId);
                g.put("totalOrderId", stored.get("id"));
                g.put("orderId", subId);
            }
            subs.add(sub);
        }
        stored.put("lineOrderList", subs);
        moveStock(stored, -1);
        table("carts").removeIf(c -> same(c.get("userId"), user.get("id")) && cartIds.stream().anyMatch(id -> same(id, c.get("id"))));
        // Fully paid with points: the order is paid at once.
        if (payMoney == 0) {
            setStatus(stored, 1, true);
        }
        return stored;
    }

    /** The user's online orders for a tab: -5 all, 0 unpaid, 1 to ship, 2 shipped, 6 to review, 4 after-sale. */
    private static Map<String, Object> orderList(Map<String, Object> req) {
        user(req.get("userId"));
        int status = req.get("status") == null ? -5 : (int) num(req.get("status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> total : where("lineOrders", "userId", req.get("userId"))) {
            boolean paid = same(total.get("isPay"), 1);
            Map<String, Object> row = null;
            if (status == -5) {
                row = total;
            } else if (status == 0) {
                row = !paid && same(total.get("status"), 0) ? total : null;
            } else if (paid) {
                Predicate<Map<String, Object>> keep;
                if (status == 6) {
                    keep = o -> same(o.get("status"), 3) && list(o, "lineOrderGoods").stream().anyMatch(g -> same(g.get("isComment"), 0));
                } else if (status == 4) {
                    keep = o -> same(o.get("status"), 4) || same(o.get("status"), 5);
                } else {
                    keep = o -> same(o.get("status"), status);
                }
                Map<String, Object> m = withSubOrders(total, keep);
                row = list(m, "lineOrderList").isEmpty() ? null : m;
            }
            if (row != null) {
                rows.add(row);
            }
        }
        return page(newestFirst(rows, "createDate"), req);
    }

    /** Chains route name to answer "inline" requests here and everything else with the route already there. */
    private static void inline(Map<String, Route> routes, String name, Route inline) {
        Route other = routes.get(name);
        routes.put(name, req -> other == null || "inline".equals(req.get("type")) ? inline.answer(req) : other.answer(req));
    }

    static void register(Map<String, Route> routes) {
        // ---- cart (ShoppingFragment through MyExpandableListAdapter)
        routes.put("business/cart/update", req -> {
            Map<String, Object> row = need("carts", req.get("shoppingCartId"), "购物车商品不存在");
            int count = (int) num(req.get("count"));
            Map<String, Object> goods = need("lineGoods", row.get("goodsId"), "商品不存在");
            // A line without an option sends the goods id as its option id; only a real option of
            // these goods changes the line's option.
            Map<String, Object> option = find("goodsOptions", "id", req.get("goodsOptionId"));
            if (row.get("goodsOptionId") == null || option == null || !same(option.get("goodsId"), goods.get("id"))) {
                option = row.get("goodsOptionId") == null ? null : find("goodsOptions", "id", row.get("goodsOptionId"));
            }
            if (count < 1) {
                throw new Fail("商品数量有误");
            }
            if (count > num((option != null ? option : goods).get("stock"))) {
                throw new Fail("库存不足");
            }
            row.put("count", count);
            if (option != null) {
                row.put("goodsOptionId", option.get("id"));
                row.put("goodsOptionInfo", option.get("title"));
            }
            return row;
        });
        routes.put("business/cart/del", req -> {
            Map<String, Object> row = need("carts", req.get("shoppingCartId"), "购物车商品不存在");
            table("carts").remove(row);
            return null;
        });

        // ---- order confirmation, detail and lists
        inline(routes, "business/order/generate", OrderRoutes::generate);
        inline(routes, "business/order/detail", req -> {
            Map<String, Object> total = totalOrder(req.get("orderCode"));
            if (total == null) {
                throw new Fail("订单不存在");
            }
            return total;
        });
        routes.put("business/order/list", OrderRoutes::orderList);
        routes.put("business/order/cancel", req -> {
            Map<String, Object> total = unpaid(req.get("orderCode"));
            Map<String, Object> user = user(total.get("userId"));
            user.put("lineXFB", money(num(user.get("lineXFB")) + num(total.get("xfb"))));
            user.put("recommendXFB", money(num(user.get("recommendXFB")) + num(total.get("userRecommendXFB"))));
            moveStock(total, 1);
            setStatus(total, -1, false);
            return null;
        });
        routes.put("business/order/takegoods", req -> {
            Map<String, Object> sub = subOrder(req.get("orderCode"));
            if (!same(sub.get("status"), 2)) {
                throw new Fail("订单不是待收货状态");
            }
            sub.put("status", 3);
            sub.put("updateDate", now());
            return null;
        });
        routes.put("business/order/refund", req -> {
            Map<String, Object> sub = subOrder(req.get("orderCode"));
            if (!same(sub.get("status"), 1) && !same(sub.get("status"), 2)) {
                throw new Fail("该订单不能退款");
            }
            Map<String, Object> goods = list(sub, "lineOrderGoods").stream().filter(g -> same(g.get("id"), req.get("orderGoodsId")))
                    .findFirst().orElseThrow(() -> new Fail("订单商品不存在"));
            if (!same(goods.get("isRefund"), 0)) {
                throw new Fail("该商品已申请退款");
            }
            Map<String, Object> refund = insert("refunds", map("orderCode", sub.get("orderCode"), "orderGoodsId", goods.get("id"),
                    "cause", req.get("cause"), "desc", req.get("desc"), "status", 0, "createDate", now()));
            goods.put("isRefund", 1);
            goods.put("refundId", refund.get("id"));
            sub.put("status", 4);
            sub.put("updateDate", now());
            return refund;
        });
        // The tracking lines of a waybill, newest first; an unknown waybill has none.
        routes.put("business/order/logistics", req -> {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> l : table("logistics")) {
                if (same(l.get("com"), req.get("com")) && same(l.get("no"), req.get("no"))) {
                    lines.addAll(list(l, "list"));
                }
            }
            return map("com", req.get("com"), "no", req.get("no"), "result", map("list", newestFirstByText(lines)));
        });

        // ---- payment of an online order
        routes.put("business/pay/balanceLinePay", req -> {
            Map<String, Object> total = unpaid(req.get("orderNo"));
            Map<String, Object> user = WalletRoutes.payer(total.get("userId"), req.get("paypassword"));
            double amount = num(total.get("payMoney"));
            if (num(user.get("balance")) < amount) {
                throw new Fail("余额不足");
            }
            user.put("balance", money(num(user.get("balance")) - amount));
            setStatus(total, 1, true);
            insert("walletRecords", map("userId", user.get("id"), "source", 3, "operateType", 2, "amount", amount,
                    "description", "线上订单" + total.get("orderCode"), "updateDate", now()));
            return total;
        });
        // WeChat and Alipay: the order is signed for the outside payment, which never happens here,
        // so the order stays unpaid.
        routes.put("business/pay/wxpayLineGetSign", req -> {
            Map<String, Object> total = unpaid(req.get("orderNo"));
            return map("wxSign", map("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", "prepay" + total.get("id"),
                    "packageValue", "Sign=WXPay", "nonceStr", digits(16), "timeStamp", now() / 1000, "sign", "stand-in"));
        });
        routes.put("business/pay/alipayLineGetSign", req -> {
            Map<String, Object> total = unpaid(req.get("orderNo"));
            return map("sign", "out_trade_no=" + total.get("orderCode") + "&total_amount=" + total.get("payMoney") + "&sign=stand-in");
        });

        // ---- review of a received goods line
        routes.put("business/comment/addGoods", req -> {
            Map<String, Object> line = null;
            for (Map<String, Object> total : where("lineOrders", "userId", req.get("userId"))) {
                for (Map<String, Object> o : list(total, "lineOrderList")) {
                    for (Map<String, Object> g : list(o, "lineOrderGoods")) {
                        if (same(g.get("id"), req.get("orderGoodsId")) && same(o.get("status"), 3)) {
                            line = g;
                        }
                    }
                }
            }
            if (line == null || !same(line.get("goodsId"), req.get("goodsId"))) {
                throw new Fail("订单商品不存在");
            }
            if (!same(line.get("isComment"), 0)) {
                throw new Fail("该商品已评价");
            }
            int score = (int) num(req.get("score"));
            if (score < 1 || score > 5) {
                throw new Fail("评分有误");
            }
            line.put("isComment", 1);
            return insert("goodsComments", map("goodsId", line.get("goodsId"), "userId", req.get("userId"), "orderGoodsId", line.get("id"),
                    "goodsOption", req.get("goodsOption"), "content", req.get("content"), "score", score,
                    "images", req.get("images") == null ? "" : req.get("images"), "createDate", now()));
        });
    }

    /** Tracking lines sorted newest first by their "yyyy-MM-dd HH:mm:ss" datetime. */
    private static List<Map<String, Object>> newestFirstByText(List<Map<String, Object>> lines) {
        lines.sort((a, b) -> String.valueOf(b.get("datetime")).compareTo(String.valueOf(a.get("datetime"))));
        return lines;
    }
}
