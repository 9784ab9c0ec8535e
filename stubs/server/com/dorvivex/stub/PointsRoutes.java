// Stand-in for the app's backend, points market part: the /rest/<path>.json routes of the
// customer's points market and trading screens (listings, integral orders, prices, volumes) and of
// the cash-pay code poll, answered from the same in-memory store as StandInServer. Field names are
// the Gson field names of the customer's IntegralTransaction, IntegralOrder, IntegralTrend and
// IntegralVolume classes. Integral types: 1 recommended, 2 online (line), 3 offline points.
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
import static com.dorvivex.stub.StandInServer.pageSize;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.where;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class PointsRoutes {

    /** How long after the merchant's scan the cash-pay code screen may still pick up the order. */
    private static final long SCAN_WINDOW = 10 * 60 * 1000L;

    private PointsRoutes() {
    }

    /** The user's balance field of an integral type. */
    static String pointsField(Object integralType) {
        switch ((int) num(integralType)) {
            case 1:
                return "recommendXFB";
            case 2:
                return "lineXFB";
            case 3:
                return "offLineXFB";
            default:
                throw new Fail("积分类型有误");
        }
    }

    /** The price field of the trend rows for an integral type. */
    private static String priceField(int integralType) {
        return integralType == 2 ? "linePrice" : integralType == 3 ? "offLinePrice" : "recommendPrice";
    }

    private static long startOfDay(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Paid orders of the type, paid since the time given, newest first. */
    private static List<Map<String, Object>> paidSince(Object integralType, long since) {
        return newestFirst(where("integralOrders", "integralType", integralType).stream()
                .filter(o -> same(o.get("status"), 1) && o.get("payDate") != null && num(o.get("payDate")) >= since)
                .collect(Collectors.toList()), "payDate");
    }

    private static void nickAndHead(Map<String, Object> m, String role, Object userId) {
        Map<String, Object> u = userId == null ? null : find("users", "id", userId);
        m.put(role + "NickName", u == null ? null : u.get("nickName"));
        m.put(role + "HeadImg", u == null ? null : u.get("headImg"));
    }

    /** A listing or an order with the nick names and heads of its seller and buyer. */
    private static Map<String, Object> view(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        nickAndHead(m, "sale", row.get("saleUserId"));
        nickAndHead(m, "buy", row.get("buyUserId"));
        return m;
    }

    private static Map<String, Object> viewPage(List<Map<String, Object>> rows, Map<String, Object> req) {
        return page(rows.stream().map(PointsRoutes::view).collect(Collectors.toList()), req);
    }

    private static Map<String, Object> onSale(Object transactionId) {
        Map<String, Object> t = need("integralTransactions", transactionId, "挂牌不存在");
        if (!same(t.get("status"), 0) || !same(t.get("isOnSale"), 1)) {
            throw new Fail("该挂牌已售出");
        }
        return t;
    }

    /**
     * Today's and yesterday's price of each type. The trend rows are the closed days; today's
     * price is the average unit price of today's paid deals of the type (the last closed day's
     * price when there are none), and yesterday's the last closed day's before it.
     */
    private static Map<String, Object> prices() {
        List<Map<String, Object>> days = new ArrayList<>(table("integralTrends"));
        days.sort((a, b) -> Double.compare(num(a.get("date")), num(b.get("date"))));
        Map<String, Object> m = new LinkedHashMap<>();
        String[] names = {"Recommend", "Line", "OffLine"};
        for (int type = 1; type <= 3; type++) {
            String field = priceField(type);
            List<Map<String, Object>> today = paidSince(type, startOfDay(0));
            double count = today.stream().mapToDouble(o -> num(o.get("integralCount"))).sum();
            double last = num(days.get(days.size() - 1).get(field));
            double beforeLast = num(days.get(days.size() - 2).get(field));
            if (count > 0) {
                double total = today.stream().mapToDouble(o -> num(o.get("totalPrice"))).sum();
                m.put("today" + names[type - 1] + "Price", money(total / count));
                m.put("yesterday" + names[type - 1] + "Price", last);
            } else {
                m.put("today" + names[type - 1] + "Price", last);
                m.put("yesterday" + names[type - 1] + "Price", beforeLast);
            }
        }
        return m;
    }

    /** A closed day as an IntegralTrend: the day's prices as today's, the day before's as yesterday's. */
    private static Map<String, Object> dayView(Map<String, Object> day, Map<String, Object> before) {
        Map<String, Object> m = map("id", day.get("id"), "date", day.get("date"), "year", day.get("year"), "month", day.get("month"),
                "day", day.get("day"), "showDate", day.get("showDate"));
        String[] names = {"Recommend", "Line", "OffLine"};
        for (int type = 1; type <= 3; type++) {
            m.put("today" + names[type - 1] + "Price", day.get(priceField(type)));
            m.put("yesterday" + names[type - 1] + "Price", before == null ? null : before.get(priceField(type)));
        }
        return m;
    }

    static void register(Map<String, Route> routes) {
        // ---- market: prices, volumes, deals, listings
        routes.put("business/integral/integralTrend", req -> prices());
        // {type}: the last `type` closed days (at most pageSize), oldest first.
        routes.put("business/integral/integralTrendList", req -> {
            List<Map<String, Object>> days = new ArrayList<>(table("integralTrends"));
            days.sort((a, b) -> Double.compare(num(a.get("date")), num(b.get("date"))));
            int n = Math.min((int) num(req.get("type") == null ? 7 : req.get("type")), pageSize(req));
            List<Map<String, Object>> last = new ArrayList<>();
            for (int i = Math.max(days.size() - n, 0); i < days.size(); i++) {
                last.add(dayView(days.get(i), i > 0 ? days.get(i - 1) : null));
            }
            return map("start", 0, "pageCount", 1, "totalCount", last.size(), "data", last);
        });
        routes.put("business/integral/volume", req -> {
            List<Map<String, Object>> today = paidSince(req.get("integralType"), startOfDay(0));
            return map("transactionTotalPrice", money(today.stream().mapToDouble(o -> num(o.get("totalPrice"))).sum()),
                    "transactionTotalCount", (long) today.stream().mapToDouble(o -> num(o.get("integralCount"))).sum());
        });
        routes.put("business/integral/transactionOrderList", req -> viewPage(paidSince(req.get("integralType"), 0), req));
        routes.put("business/integral/dayVol", req -> viewPage(paidSince(req.get("integralType"), startOfDay(0)), req));
        routes.put("business/integral/weekVol", req -> viewPage(paidSince(req.get("integralType"), startOfDay(6)), req));
        routes.put("business/integral/newTransaction", req -> viewPage(newestFirst(where("integralTransactions", "integralType",
                req.get("integralType")).stream().filter(t -> same(t.get("status"), 0) && same(t.get("isOnSale"), 1))
                .collect(Collectors.toList()), "createDate"), req));

        // ---- my trades and details
        routes.put("business/integral/ownpublish", req ->
                viewPage(newestFirst(where("integralTransactions", "saleUserId", req.get("saleUserId")), "createDate"), req));
        routes.put("business/integral/transactionOrder", req ->
                viewPage(newestFirst(where("integralOrders", "buyUserId", req.get("buyUserId")), "createDate"), req));
        routes.put("business/integral/transactionOrderDetail", req -> view(need("integralOrders", req.get("orderId"), "订单不存在")));
        routes.put("business/integral/orderDetailByTransaction", req -> where("integralOrders", "integralTransactionId",
                req.get("integralTransactionId")).stream().filter(o -> same(o.get("status"), 1) && same(o.get("saleUserId"), req.get("saleUserId")))
                .findFirst().map(PointsRoutes::view).orElseThrow(() -> new Fail("订单不存在")));

        // ---- sell: the listing takes the seller's points at once
        routes.put("business/integral/publish", req -> {
            Map<String, Object> seller = need("users", req.get("saleUserId"), "用户不存在");
            String field = pointsField(req.get("integralType"));
            double count = num(req.get("integralCount"));
            double price = num(req.get("unitPrice"));
            if (count <= 0 || count != Math.floor(count)) {
                throw new Fail("积分数量需为正整数");
            }
            if (price <= 0 || price > 1) {
                throw new Fail("积分单价需 大于0,小于1");
            }
            WalletRoutes.payer(seller.get("id"), req.get("paypassword"));
            if (num(seller.get(field)) < count) {
                throw new Fail("积分不足");
            }
            seller.put(field, money(num(seller.get(field)) - count));
            int type = (int) num(req.get("integralType"));
            long time = now();
            return view(insert("integralTransactions", map("title", (type == 2 ? "线上" : type == 3 ? "线下" : "推荐") + "积分转让",
                    "integralType", type, "integralCount", (long) count, "unitPrice", price, "totalPrice", money(count * price),
                    "status", 0, "isOnSale", 1, "saleUserId", seller.get("id"), "buyUserId", null, "buyDate", null,
                    "isEffective", 1, "createDate", time, "updateDate", time)));
        });

        // ---- buy: an unpaid order, then the payment
        Route otherOrders = routes.get("business/order/generate");
        routes.put("business/order/generate", req -> {
            if (!"integral".equals(req.get("type"))) {
                if (otherOrders == null) {
                    throw new Fail("订单类型有误");
                }
                return otherOrders.answer(req);
            }
            Map<String, Object> buyer = need("users", req.get("buyUserId"), "用户不存在");
            Map<String, Object> t = onSale(req.get("integralTransactionId"));
            if (same(t.get("saleUserId"), buyer.get("id"))) {
                throw new Fail("不能购买自己发布的积分");
            }
            long time = now();
            return view(insert("integralOrders", map("orderCode", "I" + time + digits(3), "integralTransactionId", t.get("id"),
                    "integralType", t.get("integralType"), "integralCount", t.get("integralCount"), "unitPrice", t.get("unitPrice"),
                    "totalPrice", t.get("totalPrice"), "buyUserId", buyer.get("id"), "saleUserId", t.get("saleUserId"),
                    "status", 0, "payType", 0, "payDate", null, "isEffective", 1, "createDate", time, "updateDate", time)));
        });
        routes.put("business/pay/balanceIntegralPay", req -> {
            Map<String, Object> order = find("integralOrders", "orderCode", req.get("orderNo"));
            if (order == null || !same(order.get("status"), 0)) {
                throw new Fail("订单不存在或已支付");
            }
            Map<String, Object> buyer = need("users", order.get("buyUserId"), "用户不存在");
            WalletRoutes.payer(buyer.get("id"), req.get("paypassword"));
            Map<String, Object> t = onSale(order.get("integralTransactionId"));
            double total = num(order.get("totalPrice"));
            if (num(buyer.get("balance")) < total) {
                throw new Fail("余额不足");
            }
            Map<String, Object> seller = need("users", order.get("saleUserId"), "用户不存在");
            String field = pointsField(order.get("integralType"));
            buyer.put("balance", money(num(buyer.get("balance")) - total));
            seller.put("balance", money(num(seller.get("balance")) + total));
            buyer.put(field, money(num(buyer.get(field)) + num(order.get("integralCount"))));
            long time = now();
            t.put("status", 1);
            t.put("buyUserId", buyer.get("id"));
            t.put("buyDate", time);
            t.put("updateDate", time);
            order.put("status", 1);
            order.put("payType", 1);
            order.put("payDate", time);
            order.put("updateDate", time);
            return null;
        });
        // WeChat and Alipay: a sign is handed out, but the payment itself never happens here.
        routes.put("business/pay/wxpayIntegralGetSign", req -> {
            Map<String, Object> order = find("integralOrders", "orderCode", req.get("orderNo"));
            if (order == null) {
                throw new Fail("订单不存在");
            }
            return map("wxSign", map("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", "prepay" + order.get("id"),
                    "packageValue", "Sign=WXPay", "nonceStr", digits(16), "timeStamp", now() / 1000, "sign", "stand-in"));
        });
        routes.put("business/pay/alipayIntegralGetSign", req -> {
            if (find("integralOrders", "orderCode", req.get("orderNo")) == null) {
                throw new Fail("订单不存在");
            }
            return map("sign", "out_trade_no=" + req.get("orderNo") + "&sign=stand-in");
        });

        // ---- cash pay by code: the merchant's scan (bus/center/scanpay, whose row is marked
        // scanChecked false) of the user's code, once
        routes.put("business/paid/checkscan", req -> {
            for (Map<String, Object> o : newestFirst(where("orders", "userId", req.get("userId")), "createDate")) {
                if (Boolean.FALSE.equals(o.get("scanChecked")) && now() - num(o.get("createDate")) < SCAN_WINDOW) {
                    o.put("scanChecked", true);
                    Map<String, Object> shop = need("shops", o.get("shopId"), "商户不存在");
                    return map("orderCode", o.get("orderCode"), "salesPrice", o.get("salesPrice"),
                            "backXfb", o.get("backXfb") == null ? 0.0 : o.get("backXfb"),
                            "shop", map("id", shop.get("id"), "name", shop.get("name"), "image", shop.get("image")));
                }
            }
            throw new Fail("未扫码");
        });
    }
}
