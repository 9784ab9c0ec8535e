// Stand-in for the app's backend, customer accounts: sign-in (password or SMS code), register,
// forgot password and the profile update, answered from the same in-memory store as StandInServer.
// The captcha comes from StandInServer's mycenter/sign/captcha (printed on the server's log);
// mycenter/user/info is StandInServer's too. Field names are those of the customer's UserBean.
package com.dorvivex.stub;

import static com.dorvivex.stub.StandInServer.Fail;
import static com.dorvivex.stub.StandInServer.Route;
import static com.dorvivex.stub.StandInServer.checkCaptcha;
import static com.dorvivex.stub.StandInServer.find;
import static com.dorvivex.stub.StandInServer.insert;
import static com.dorvivex.stub.StandInServer.map;
import static com.dorvivex.stub.StandInServer.need;
import static com.dorvivex.stub.StandInServer.same;
import static com.dorvivex.stub.StandInServer.table;
import static com.dorvivex.stub.StandInServer.userView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    /** The user fields that mycenter/user/update saves when the request sends them. */
    static final List<String> USER_FIELDS = Arrays.asList("nickName", "liveCity", "sex", "brithday", "headImg");

    private AccountRoutes() {
    }

    /** The md5 of the text as the app writes it (MyTool.md5): 32 lower-case hex digits. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> registered(Object phone) {
        Map<String, Object> user = find("users", "userName", phone);
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        return user;
    }

    static void register(Map<String, Route> routes) {
        // {userName, password (md5)}
        routes.put("mycenter/sign/login", req -> {
            for (Map<String, Object> u : table("users")) {
                if (same(u.get("userName"), req.get("userName")) && same(u.get("password"), req.get("password"))) {
                    return userView(u, true);
                }
            }
            throw new Fail("用户名或密码错误");
        });
        // {userName, mobile, captcha, password = md5(captcha)}: the SMS code stands for the password.
        routes.put("mycenter/sign/loginquick", req -> {
            Map<String, Object> user = registered(req.get("mobile"));
            checkCaptcha(req.get("mobile"), req.get("captcha"));
            return userView(user, true);
        });
        // {userName, password (plain), captcha}: the password is kept as the md5 that login sends.
        routes.put("mycenter/sign/register", req -> {
            if (find("users", "userName", req.get("userName")) != null) {
                throw new Fail("该手机号已注册");
            }
            checkCaptcha(req.get("userName"), req.get("captcha"));
            String phone = String.valueOf(req.get("userName"));
            Map<String, Object> user = insert("users", map("userName", phone, "password", md5(String.valueOf(req.get("password"))),
                    "role", "user", "balance", 0.0, "interestLine", 0.0, "lineXFB", 0.0, "offLineXFB", 0.0, "recommendXFB", 0.0,
                    "headImg", "", "mobile", phone, "nickName", phone, "sex", 0, "brithday", "", "liveCity", "", "superior", -1,
                    "paypassword", "", "createDate", System.currentTimeMillis()));
            return userView(user, true);
        });
        // {userName, mobile, captcha, password (md5)}
        routes.put("mycenter/sign/forgot", req -> {
            Map<String, Object> user = registered(req.get("mobile"));
            checkCaptcha(req.get("mobile"), req.get("captcha"));
            user.put("password", req.get("password"));
            return null;
        });
        // {userId, and any of the user's fields}: answers the user as saved.
        routes.put("mycenter/user/update", req -> {
            Map<String, Object> user = need("users", req.get("userId"), "用户不存在");
            ProfileRoutes.passwords(user, req);
            for (String field : USER_FIELDS) {
                if (req.containsKey(field)) {
                    user.put(field, req.get(field));
                }
            }
            return userView(user, true);
        });
    }
}
