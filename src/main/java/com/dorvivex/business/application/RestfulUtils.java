/*
 * Maps each remote operation of a merchant backend to a static method that builds an endpoint URL
 * from one constant base plus a fixed path. The method then hands four things to a freshly created
 * RestfulPostTask: a class name read from the stack, the URL, the request payload and the caller's
 * callback. The class keeps no state beyond the base URL, and every method returns nothing, so
 * results can reach the caller only through the RestfulCallback it supplied. All methods but
 * imageUpload take a Map model. Because the reported class comes from a fixed stack depth, each
 * method must be called directly, with no extra helper frame added inside RestfulUtils.
 */
package com.dorvivex.business.application;

import java.util.Map;

import org.springframework.core.io.Resource;

// Every request also passes the class name read from the current stack trace (index 3).
public class RestfulUtils {
    /**
     * The base ends in a slash and every path is appended without a separator, so paths must not
     * start with a slash; for example "bus/center/rate" yields the base followed by exactly one
     * slash and then bus/center/rate.
     */
    private static final String baseUrl = "https://api.merchant.example/rest/";

    /**
     * The stack index is counted from Thread.getStackTrace itself. Frame 0 is getStackTrace, 1 is
     * this method, 2 is its direct caller and 3 is the caller's caller. If A.run calls B.fetch,
     * which calls dictlist, then A is passed, not B. With fewer than four frames, indexing throws
     * ArrayIndexOutOfBoundsException before any task exists.
     */
    public static void dictlist(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "basedata/dict/list";
        // A new task is built for every request and none is reused. The model map and callback are
        // passed on as they are, with no null check or copy in this class.
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * Same stack-depth rule as the other methods: moving the getStackTrace call into a shared
     * private helper would add a frame, so index 3 would then name the direct caller instead.
     */
    public static void userinfo(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "mycenter/user/info";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * This method and the next three sit under the mycenter/grand prefix, while most merchant
     * operations further down use bus/center or bus/settle.
     */
    public static void interestLine(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "mycenter/grand/interestLine";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void interestSettings(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "mycenter/grand/interestSettings";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void transferToLine(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "mycenter/grand/transferToLine";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The captcha path sits under mycenter/sign, not under bus/sign where login, entering and
     * forgot live, so copy the prefix exactly when adding sign-related calls.
     */
    public static void captcha(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "mycenter/sign/captcha";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * Paths under the business prefix (comment, search, category, pay) are distinct from the
     * shorter bus prefix used by the center and settle calls.
     */
    public static void commentShopsList(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/comment/shopsList";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void searchShopsDetail(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/search/shopsDetail";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * rate and updateRate post under bus/center, but ratelist below goes under bus/sign, so the
     * three rate calls do not share one prefix.
     */
    public static void rate(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/rate";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void updateRate(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/updateRate";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void ratelist(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/sign/ratelist";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The bindpay, paylist and unbind calls share bus/center; only the last path segment
     * distinguishes them.
     */
    public static void centerBindpay(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/bindpay";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerPaylist(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/paylist";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerUnbind(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/unbind";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * Despite the bus in its name, this method targets the business/category prefix, not bus.
     */
    public static void busCategoryShops(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/category/shops";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerFeedback(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/feedback";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerShopInfo(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/shopInfo";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The scanpay path is joined like every other; any payment-specific fields must already be in
     * the model, since nothing here adds or checks keys.
     */
    public static void centerScanpay(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/scanpay";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerUpdate(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/update";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void voucher(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/voucher";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerPassword(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/password";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerList(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/list";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void centerSend(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/center/send";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The settle group from here on uses the bus/settle prefix; the method names drop the prefix,
     * so settleList maps to bus/settle/list.
     */
    public static void settleList(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/list";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void settleWithdraw(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/withdraw";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void settleWithdrawlist(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/withdrawlist";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void settleRecharge(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/recharge";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The two pay sign requests below use business/pay, not bus/settle, even though they sit
     * between the settle recharge calls.
     */
    public static void payAlipayRechargeGetSign(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/pay/alipayRechargeGetSign";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void payWxpayRechargeGetSign(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/pay/wxpayRechargeGetSign";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void settleRechargelist(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/rechargelist";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void settleOrder(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/order";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The method name says register but the path segment is entering; search by the path string,
     * not the method name, when matching server routes.
     */
    public static void busSignRegister(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/sign/entering";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * Login goes through the same generic task as every other call; this class attaches no
     * credentials or session data, so any token must travel in the model.
     */
    public static void busSignLogin(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/sign/login";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * A Spring Resource takes the argument position that the other methods give to the model map,
     * so this is the one call whose payload is not a Map.
     */
    public static void imageUpload(Resource resource, RestfulCallback restfulCallback) {
        String url = baseUrl + "basedata/upload/image";
        // The stack-depth rule applies here as well; this upload must be called directly from the
        // code whose caller's class should be reported.
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, resource, restfulCallback);
    }

    /**
     * The method is named forget but posts to bus/sign/forgot.
     */
    public static void forget(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/sign/forgot";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The name version maps to notify/msg/nbusversion, the only path under the notify prefix.
     */
    public static void version(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "notify/msg/nbusversion";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * The offline paths are all lowercase (offlinelist, offline, offlinegoodslist, applycode),
     * while the method names are camel case, so copy the path text exactly.
     */
    public static void offLineList(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/offlinelist";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void offLine(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/offline";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void offLineGoodsList(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/offlinegoodslist";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void applyCode(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "bus/settle/applycode";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    /**
     * shopsGoodsList and goodsDetail follow the comment and search sub-prefixes already used by
     * commentShopsList and searchShopsDetail.
     */
    public static void shopsGoodsList(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/comment/shopsGoodsList";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

    public static void goodsDetail(Map<String, Object> model, RestfulCallback restfulCallback) {
        String url = baseUrl + "business/search/goodsDetail";
        new RestfulPostTask().execute(Thread.currentThread().getStackTrace()[3].getClassName(), url, model, restfulCallback);
    }

}
