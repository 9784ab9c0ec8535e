// Stand-in for the app's backend, the customer's profile: shipping addresses, feedback, the
// referrer (search a user by mobile, bind), and the password rules of mycenter/user/update
// (AccountRoutes calls passwords()). Answered from the same in-memory store as StandInServer;
// field names are those of the customer's GetUserAddressList.ResultBean and UserBean.
package com.dorvivex.stub;

import static com.dorvivex.stub.StandInServer.Fail;
import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.checkCaptcha;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.insert;
import static com.dorvivex.stub.StandInServer.map;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.pick;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.where;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {

    /** The address fields the app sends on add and update. */
    private static final List<String> ADDRESS_FIELDS = Arrays.asList("realName", "mobile", "province", "city", "area", "address", "zipCode");

    /**
     * What the app counts as "no password": empty, md5("") (Settings, for both passwords) and
     * RevisePayPasswordActivity's own sentinel for the pay password.
     */
    private static final List<String> NO_PASSWORD = Arrays.asList("", AccountRoutes.md5(""), "d47674ac2c7e54972b55dccb0338e717");

    /** The "old" pay password the app sends when it sets one or when it was forgotten: md5("123456"). */
    private static final String DEFAULT_OLD_PAY_PASSWORD = AccountRoutes.md5("123456");

    private ProfileRoutes() {
    }

    static boolean unset(Object password) {
        return password == null || NO_PASSWORD.contains(String.valueOf(password));
    }

    /**
     * The password parts of mycenter/user/update. password {oldpassword}: a user without a login
     * password sets one; otherwise the old one must match. paypassword {oldpaypassword, captcha}:
     * the SMS code sent to the user's mobile must match, and the old one must be the stored one,
     * or the default the app sends when setting a first one or after "忘记密码".
     */
    static void passwords(Map<String, Object> user, Map<String, Object> req) {
        if (req.get("password") != null) {
            if (!unset(user.get("password")) && !same(user.get("password"), req.get("oldpassword"))) {
                throw new Fail("原密码错误");
            }
            user.put("password", req.get("password"));
        }
        if (req.get("paypassword") != null) {
            checkCaptcha(user.get("mobile"), req.get("captcha"));
            if (!same(user.get("paypassword"), req.get("oldpaypassword")) && !same(DEFAULT_OLD_PAY_PASSWORD, req.get("oldpaypassword"))) {
                throw new Fail("原支付密码错误");
            }
            user.put("paypassword", req.get("paypassword"));
        }
    }

    private static Map<String, Object> address(Map<String, Object> req, Object id) {
        Map<String, Object> address = find("addresses", "id", id);
        if (address == null || !same(address.get("userId"), req.get("userId"))) {
            throw new Fail("地址不存在");
        }
        return address;
    }

    static void register(Map<String, Route> routes) {
        // {userId}
        routes.put("mycenter/addr/list", req -> where("addresses", "userId", need("users", req.get("userId"), "用户不存在").get("id")));
        // {userId, realName, mobile, province, city, area, address, zipCode}: a user's first address is the default.
        routes.put("mycenter/addr/add", req -> {
            Object userId = need("users", req.get("userId"), "用户不存在").get("id");
            Map<String, Object> address = map("userId", userId, "isDefault", where("addresses", "userId", userId).isEmpty() ? 1 : 0);
            for (String field : ADDRESS_FIELDS) {
                address.put(field, req.get(field));
            }
            return insert("addresses", address);
        });
        // {userAddressId, userId, and the fields of add}
        routes.put("mycenter/addr/update", req -> {
            Map<String, Object> address = address(req, req.get("userAddressId"));
            for (String field : ADDRESS_FIELDS) {
                address.put(field, req.get(field));
            }
            return address;
        });
        // {userId, addressId}
        routes.put("mycenter/addr/del", req -> {
            table("addresses").remove(address(req, req.get("addressId")));
            return null;
        });
        // {userId, addressId}: the only default address of the user.
        routes.put("mycenter/addr/default", req -> {
            Map<String, Object> chosen = address(req, req.get("addressId"));
            for (Map<String, Object> a : where("addresses", "userId", chosen.get("userId"))) {
                a.put("isDefault", a == chosen ? 1 : 0);
            }
            return chosen;
        });
        // {content, userId}
        routes.put("mycenter/user/feedback", req -> insert("feedbacks", map("userId", need("users", req.get("userId"), "用户不存在").get("id"),
                "content", req.get("content"), "createDate", System.currentTimeMillis())));
        // {mobile}: the user with that mobile number (or user name), without its passwords.
        routes.put("business/search/users", req -> {
            for (Map<String, Object> u : table("users")) {
                if (same(u.get("mobile"), req.get("mobile")) || same(u.get("userName"), req.get("mobile"))) {
                    return pick(u, "id", "userName", "mobile", "nickName", "headImg");
                }
            }
            throw new Fail("用户不存在");
        });
        // {userId, superUserId}: a referrer is bound once, and never the user itself.
        routes.put("mycenter/user/superior", req -> {
            Map<String, Object> user = need("users", req.get("userId"), "用户不存在");
            Map<String, Object> superior = need("users", req.get("superUserId"), "推荐人不存在");
            if (user == superior) {
                throw new Fail("不能绑定自己");
            }
            if (user.get("superior") != null && !same(user.get("superior"), -1) && !same(user.get("superior"), 0)) {
                throw new Fail("已绑定推荐人");
            }
            user.put("superior", superior.get("id"));
            return null;
        });
    }
}
