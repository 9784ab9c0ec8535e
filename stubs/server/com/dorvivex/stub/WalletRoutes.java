// Stand-in for the app's backend, customer wallet and points: balance records, withdrawals and
// recharges, points records, points transfers between users and the offline-to-online conversion,
// answered from the same in-memory store as StandInServer's routes. Field names are the Gson field
// names of the customer's json/bean classes. Third-party payment is never taken here: a recharge
// order stays unpaid.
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
import static com.dorvivex.stub.StandInServer.pick;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.store;
import static com.dorvivex.stub.StandInServer.where;

import java.util.Map;
import java.util.stream.Collectors;

final class WalletRoutes {

    /** The smallest withdrawal, as the withdraw screen states it. */
    private static final double MIN_WITHDRAWAL = 125;

    /** Wallet record sources: 1 recharge, 2 withdrawal (3 spending and 4 refunds come from orders). */
    private static final int SOURCE_WITHDRAWAL = 2;

    private WalletRoutes() {
    }

    /** The user, once the pay password sent (an md5) is the user's own. */
    static Map<String, Object> payer(Object userId, Object paypassword) {
        Map<String, Object> user = need("users", userId, "用户不存在");
        if (user.get("paypassword") == null || String.valueOf(user.get("paypassword")).isEmpty()) {
            throw new Fail("请先设置支付密码");
        }
        if (!same(user.get("paypassword"), paypassword)) {
            throw new Fail("支付密码错误");
        }
        return user;
    }

    /**
     * The user's points field for a type: the points account's local types 0/1/2 are sent to the
     * records as they are, while the server keeps records under 1 recommend / 2 online / 3 offline.
     */
    static int serverType(Object localType) {
        int t = (int) num(localType);
        return t <= 2 ? t + 1 : t;
    }

    private static String field(int serverType) {
        return serverType == 2 ? "lineXFB" : serverType == 3 ? "offLineXFB" : "recommendXFB";
    }

    private static void grand(Object userId, int type, boolean income, String description, double count) {
        insert("grands", map("userId", userId, "type", type, "operateType", income ? 1 : 2, "description", description,
                "count", count, "createDate", now()));
    }

    /** A positive amount or count sent by the app. */
    private static double positive(Object value, String msg) {
        double d = money(num(value));
        if (d <= 0) {
            throw new Fail(msg);
        }
        return d;
    }

    static void register(Map<String, Route> routes) {
        // ---- wallet (MyWalletActivity, MyWalletListActivity, WithdrawActivity, WithdrawListActivity)
        routes.put("mycenter/balance/list", req -> page(newestFirst(where("walletRecords", "userId", req.get("userId")), "updateDate"), req));
        routes.put("business/order/withdrawal", req -> {
            Map<String, Object> user = payer(req.get("userId"), req.get("paypassword"));
            Map<String, Object> account = find("userAccounts", "id", req.get("bingdingId"));
            if (account == null || !same(account.get("userId"), user.get("id"))) {
                throw new Fail("提现账户不存在");
            }
            double amount = positive(req.get("amount"), "金额有误");
            if (amount < MIN_WITHDRAWAL) {
                throw new Fail("提现金额不能小于125");
            }
            if (num(user.get("balance")) < amount) {
                throw new Fail("余额不足");
            }
            user.put("balance", money(num(user.get("balance")) - amount));
            insert("walletRecords", map("userId", user.get("id"), "source", SOURCE_WITHDRAWAL, "operateType", 2, "amount", amount,
                    "description", "提现", "updateDate", now()));
            return insert("userWithdraws", map("userId", user.get("id"), "applyCode", "W" + now() + digits(3),
                    "payType", account.get("bingdingType"), "amount", amount, "bingdingId", account.get("id"), "status", 0, "createDate", now()));
        });
        routes.put("business/order/withdrawalList", req -> page(newestFirst(where("userWithdraws", "userId", req.get("userId")), "createDate"), req));
        routes.put("business/order/rechargeList", req -> page(newestFirst(where("userRecharges", "userId", req.get("userId")), "createDate"), req));
        // A recharge order (payType 2 Alipay, 3 WeChat) stays unpaid until a payment is taken.
        routes.put("business/order/recharge", req -> {
            Map<String, Object> user = need("users", req.get("userId"), "用户不存在");
            double amount = positive(req.get("amount"), "金额有误");
            Map<String, Object> order = insert("userRecharges", map("userId", user.get("id"), "orderCode", "R" + now() + digits(3),
                    "payType", (int) num(req.get("payType")), "cost", amount, "status", 0, "createDate", now()));
            return pick(order, "orderCode", "payType");
        });
        routes.put("business/pay/wxpayRechargeGetSign", req -> {
            if (find("userRecharges", "orderCode", req.get("orderNo")) == null && find("recharges", "orderCode", req.get("orderNo")) == null) {
                throw new Fail("订单不存在");
            }
            return map("wxSign", map("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", "prepay" + req.get("orderNo"),
                    "packageValue", "Sign=WXPay", "nonceStr", digits(16), "timeStamp", now() / 1000, "sign", "stand-in"));
        });

        // ---- points (IntegralActivity, IntegralDetailActivity, IntegralTransfer*Activity)
        routes.put("mycenter/grand/interestSettings", req -> store.get("interestSettings"));
        routes.put("mycenter/grand/list", req -> {
            int type = serverType(req.get("type"));
            return page(newestFirst(where("grands", "userId", req.get("userId")), "createDate").stream()
                    .filter(g -> same(g.get("type"), type)).collect(Collectors.toList()), req);
        });
        // transferType: 2 online, 3 offline, 0 (the screen's code) or 1 recommend points.
        routes.put("mycenter/grand/transfer", req -> {
            Map<String, Object> sender = payer(req.get("sendUserId"), req.get("paypassword"));
            Map<String, Object> receiver = need("users", req.get("receiveUserId"), "用户不存在");
            if (same(sender.get("id"), receiver.get("id"))) {
                throw new Fail("不能转给自己");
            }
            int type = Math.max((int) num(req.get("transferType")), 1);
            String field = field(type);
            double count = positive(req.get("transferCount"), "转赠数量必须大于0");
            if (num(sender.get(field)) < count) {
                throw new Fail("数量不足");
            }
            sender.put(field, money(num(sender.get(field)) - count));
            receiver.put(field, money(num(receiver.get(field)) + count));
            grand(sender.get("id"), type, false, "转赠好友", count);
            grand(receiver.get("id"), type, true, "好友转赠", count);
            return null;
        });
        routes.put("mycenter/grand/transferToLine", req -> {
            Map<String, Object> user = payer(req.get("sendUserId"), req.get("paypassword"));
            double count = positive(req.get("transferCount"), "转换数量必须大于0");
            if (num(user.get("offLineXFB")) < count) {
                throw new Fail("数量不足");
            }
            @SuppressWarnings("unchecked")
            double line = money(count * num(((Map<String, Object>) store.get("interestSettings")).get("offLineTransLineMultiple")));
            user.put("offLineXFB", money(num(user.get("offLineXFB")) - count));
            user.put("lineXFB", money(num(user.get("lineXFB")) + line));
            grand(user.get("id"), 3, false, "转成线上积分", count);
            grand(user.get("id"), 2, true, "线下积分转入", line);
            return pick(user, "lineXFB", "offLineXFB");
        });
    }
}
