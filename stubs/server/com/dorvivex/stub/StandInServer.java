// Stand-in for the app's backend (the REST server behind the *.example hosts), which can't be had.
// An in-process HTTP server on the loopback address answers the app's /rest/<path>.json calls (the
// customer part's routes are in CustomerRoutes) from an in-memory store seeded from stub-data.json;
// a JVM-wide URL handler sends every host ending in ".example" to it. /stub/... routes are for
// tests only.
package com.dorvivex.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final String PORT_PROPERTY = "stub.server.port";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Object LOCK = new Object();
    private static final Random RANDOM = new Random();
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    static Map<String, Object> store;
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Map<String, Route> routes = new HashMap<>();
    /** The highest id each table has given, so that an id freed by a delete is not given again. */
    private static final Map<String, Integer> lastIds = new HashMap<>();
    /** The .example host that the request being answered was sent to (the merchant part's is api.merchant.example). */
    private static String callerHost;
    private static final String HOST_HEADER = "X-Stand-In-Host";

    interface Route {
        Object answer(Map<String, Object> req) throws Exception;
    }

    /** A refusal: answered as a non-success errorCode with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /**
     * Starts the server and the .example routing once per JVM (Robolectric reloads this class per
     * sandbox, so the port lives in a system property) and answers the port.
     */
    public static int ensureStarted() {
        synchronized (System.getProperties()) {
            String known = System.getProperty(PORT_PROPERTY);
            if (known != null) {
                return Integer.parseInt(known);
            }
            try {
                reset();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                // The server's dispatcher thread takes the daemon state of the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                int port = server.getAddress().getPort();
                routeExampleHosts(server.getAddress().getAddress().getHostAddress() + ":" + port);
                System.setProperty(PORT_PROPERTY, String.valueOf(port));
                return port;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** http(s)://<anything>.example/... opens http://<server>/...; every other URL keeps the JDK's handler. */
    private static void routeExampleHosts(final String authority) throws IOException {
        // Made before the factory is set, so they keep the JDK's own handlers; new URL(context, spec)
        // reuses the context's handler when the protocols match.
        final URL jdkHttp = new URL("http://" + authority + "/");
        final URL jdkHttps = new URL("https://" + authority + "/");
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!protocol.equals("http") && !protocol.equals("https")) {
                return null;
            }
            final URL jdk = protocol.equals("http") ? jdkHttp : jdkHttps;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return withHost(u, target(u).openConnection());
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    return withHost(u, target(u).openConnection(p));
                }

                private URLConnection withHost(URL u, URLConnection c) {
                    if (u.getHost().endsWith(".example")) {
                        c.setRequestProperty(HOST_HEADER, u.getHost());
                    }
                    return c;
                }

                private URL target(URL u) throws IOException {
                    if (u.getHost().endsWith(".example")) {
                        return new URL(jdkHttp, "http://" + authority + u.getFile());
                    }
                    return new URL(jdk, u.toExternalForm());
                }
            };
        });
    }

    private static void reset() throws IOException {
        synchronized (LOCK) {
            try (InputStream in = StandInServer.class.getResourceAsStream("/stub-data.json")) {
                store = JSON.readValue(in, LinkedHashMap.class);
            }
            captchas.clear();
            store.forEach((name, rows) -> lastIds.put(name, rows instanceof List ? maxId((List<?>) rows) : 0));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/rest/") && path.endsWith(".json")) {
                rest(ex, path.substring(6, path.length() - 5).replaceAll("^/+", ""), query, body);
            } else if (path.equals("/stub/reset")) {
                reset();
                send(ex, 200, "text/plain;charset=UTF-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stub/captcha")) {
                String code;
                synchronized (LOCK) {
                    code = captchas.get(query.get("phone"));
                }
                send(ex, code == null ? 404 : 200, "text/plain;charset=UTF-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stub/get")) {
                byte[] json;
                synchronized (LOCK) {
                    json = JSON.writeValueAsBytes(get(query.get("path")));
                }
                send(ex, 200, "application/json;charset=UTF-8", json);
            } else if (path.equals("/stub/set")) {
                synchronized (LOCK) {
                    set(query.get("path"), JSON.readValue(body, Object.class));
                }
                send(ex, 200, "text/plain;charset=UTF-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                image(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void rest(HttpExchange ex, String route, Map<String, String> query, byte[] body) throws Exception {
        Route r = routes.get(route);
        if (r == null) {
            send(ex, 404, "application/json;charset=UTF-8", JSON.writeValueAsBytes(envelope("notFound", "未知接口: " + route, null)));
            return;
        }
        Map<String, Object> req = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.put("file", filePart(body, type));
        } else if (body.length > 0) {
            req.putAll(JSON.readValue(body, LinkedHashMap.class));
        }
        req.putAll(query);
        Map<String, Object> answer;
        synchronized (LOCK) {
            try {
                callerHost = ex.getRequestHeaders().getFirst(HOST_HEADER);
                answer = envelope("success", "", r.answer(req));
            } catch (Fail f) {
                answer = envelope("fail", f.getMessage(), null);
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(answer));
    }

    private static Map<String, Object> envelope(String code, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        m.put("result", result);
        return m;
    }

    /** Uploaded images are served back; any other path answers one plain placeholder PNG. */
    private static void image(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.[^.]*$", "");
        byte[] bytes;
        synchronized (LOCK) {
            bytes = images.get(name);
        }
        if (bytes == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x7FA7C9));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
        }
        send(ex, 200, "image/png", bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The content of the (single) part of a multipart/form-data body. */
    private static byte[] filePart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0)) + 4;
        int end = indexOf(body, ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        throw new Fail("multipart body without a part");
    }

    /** The value at a dotted path in the store; a numeric step indexes a list. */
    @SuppressWarnings("unchecked")
    private static Object get(String path) {
        Object node = store;
        for (String step : path.split("\\.")) {
            node = node instanceof List ? ((List<Object>) node).get(Integer.parseInt(step)) : ((Map<String, Object>) node).get(step);
        }
        return node;
    }

    /** Sets a value at a dotted path in the store. */
    @SuppressWarnings("unchecked")
    private static void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        Object node = dot < 0 ? store : get(path.substring(0, dot));
        String last = path.substring(dot + 1);
        if (node instanceof List) {
            ((List<Object>) node).set(Integer.parseInt(last), value);
        } else {
            ((Map<String, Object>) node).put(last, value);
        }
    }

    // ---------------------------------------------------------------- store helpers

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) store.get(name);
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    static Map<String, Object> need(String table, Object id, String msg) {
        Map<String, Object> row = find(table, "id", id);
        if (row == null) {
            throw new Fail(msg);
        }
        return row;
    }

    static List<Map<String, Object>> where(String table, String key, Object value) {
        return table(table).stream().filter(r -> same(r.get(key), value)).collect(Collectors.toList());
    }

    private static int maxId(List<?> rows) {
        return rows.stream().mapToInt(r -> r instanceof Map && ((Map<?, ?>) r).get("id") != null
                ? Integer.parseInt(String.valueOf(((Map<?, ?>) r).get("id"))) : 0).max().orElse(0);
    }

    static Map<String, Object> insert(String table, Map<String, Object> row) {
        int id = Math.max(lastIds.getOrDefault(table, 0), maxId(table(table))) + 1;
        lastIds.put(table, id);
        Map<String, Object> withId = new LinkedHashMap<>();
        withId.put("id", id);
        withId.putAll(row);
        table(table).add(withId);
        return withId;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, row.get(k));
        }
        return m;
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o).replace("%", "").trim());
        } catch (NumberFormatException e) {
            throw new Fail("金额有误");
        }
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** "10%" → 0.1; a plain fraction stays as it is. */
    private static double rate(Object o) {
        return String.valueOf(o).contains("%") ? num(o) / 100 : num(o);
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String dateKey) {
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> (long) num(r.get(dateKey))).reversed());
        return rows;
    }

    static int pageNo(Map<String, Object> req) {
        return req.get("currentPage") == null ? 0 : (int) num(req.get("currentPage"));
    }

    static int pageSize(Map<String, Object> req) {
        return req.get("pageSize") == null ? 10 : (int) num(req.get("pageSize"));
    }

    static List<Map<String, Object>> slice(List<Map<String, Object>> rows, Map<String, Object> req) {
        int from = Math.min(pageNo(req) * pageSize(req), rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + pageSize(req), rows.size())));
    }

    /** A paged list: start is the 0-based page sent, pageCount the number of pages. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, Object> req) {
        int size = pageSize(req);
        return map("start", pageNo(req), "pageCount", (rows.size() + size - 1) / size, "totalCount", rows.size(), "data", slice(rows, req));
    }

    static Map<String, Object> merchant(Object shopId) {
        for (Map<String, Object> u : where("users", "shopId", shopId)) {
            if ("admin".equals(u.get("role"))) {
                return u;
            }
        }
        throw new Fail("商户账户不存在");
    }

    static void record(Object shopId, String description, int type, boolean income, double amount, double balance) {
        insert("balances", map("shopId", shopId, "description", description, "createDate", now(), "balance", balance,
                "operateType", income ? 1 : 2, "realityIncome", amount, "type", type));
    }

    static void checkCaptcha(Object phone, Object captcha) {
        if (captcha == null || !String.valueOf(captcha).equals(captchas.get(String.valueOf(phone)))) {
            throw new Fail("验证码错误");
        }
        captchas.remove(String.valueOf(phone));
    }

    static Map<String, Object> userView(Map<String, Object> user, boolean withPassword) {
        Map<String, Object> m = new LinkedHashMap<>(user);
        if (!withPassword) {
            m.remove("password");
        }
        return m;
    }

    /** Sum of the scores (an integer) and the number of comments. */
    static void addScore(Map<String, Object> m, List<Map<String, Object>> comments) {
        m.put("commentScore", comments.stream().mapToLong(c -> (long) num(c.get("score"))).sum());
        m.put("commentCount", comments.size());
    }

    static List<Map<String, Object>> shopComments(Object shopId) {
        return where("comments", "shopId", shopId).stream().filter(c -> c.get("offLineGoodsId") == null).collect(Collectors.toList());
    }

    static Map<String, Object> goodsView(Map<String, Object> goods) {
        Map<String, Object> m = new LinkedHashMap<>(goods);
        Map<String, Object> shop = find("shops", "id", goods.get("shopId"));
        m.put("shopName", shop == null ? "" : shop.get("name"));
        addScore(m, where("comments", "offLineGoodsId", goods.get("id")));
        return m;
    }

    /** A shop as business/search/shopsDetail answers it. */
    private static Map<String, Object> shopView(Map<String, Object> shop) {
        Map<String, Object> m = pick(shop, "id", "name", "isShowCapita", "perCapita", "certification", "address", "phone", "mobile", "images", "image", "latitude", "longitude", "introduc");
        addScore(m, shopComments(shop.get("id")));
        m.put("returnScale", shop.get("returnScale"));
        m.put("sales", shop.get("sales"));
        return m;
    }

    /** The fields of the app's comment beans (merchant and customer); a page answers {totalCount, size, pageSize, data}. */
    private static Map<String, Object> comments(List<Map<String, Object>> rows, Map<String, Object> req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : slice(newestFirst(rows, "createDate"), req)) {
            Map<String, Object> m = pick(c, "id", "userName", "headImg", "content", "score", "createDate", "images");
            m.put("user", map("nickName", c.get("userName"), "headImg", c.get("headImg")));
            data.add(m);
        }
        return map("totalCount", rows.size(), "size", data.size(), "pageSize", pageSize(req), "data", data);
    }

    private static Map<String, Object> codeView(Map<String, Object> code) {
        Map<String, Object> m = new LinkedHashMap<>(code);
        Map<String, Object> goods = find("goods", "id", code.get("offLineGoodsId"));
        Map<String, Object> shop = find("shops", "id", code.get("shopId"));
        m.put("name", goods == null ? "" : goods.get("name"));
        m.put("salesPrice", goods == null ? 0.0 : goods.get("salesPrice"));
        m.put("smallImage", goods == null ? "" : goods.get("smallImage"));
        m.put("shopName", shop == null ? "" : shop.get("name"));
        return m;
    }

    // ---------------------------------------------------------------- routes

    static {
        routes.put("bus/sign/login", req -> {
            for (Map<String, Object> u : table("users")) {
                if (same(u.get("userName"), req.get("userName")) && same(u.get("password"), req.get("password"))) {
                    if (u.get("shopId") == null) {
                        throw new Fail("该账号不是商户账号");
                    }
                    return userView(u, true);
                }
            }
            throw new Fail("用户名或密码错误");
        });
        routes.put("notify/msg/nbusversion", req -> store.get("version"));
        routes.put("mycenter/sign/captcha", req -> {
            String phone = String.valueOf(req.get("userName"));
            String code = digits(6);
            captchas.put(phone, code);
            System.out.println("captcha for " + phone + ": " + code);
            return null;
        });
        routes.put("bus/sign/forgot", req -> {
            checkCaptcha(req.get("mobile"), req.get("captcha"));
            Map<String, Object> u = find("users", "userName", req.get("mobile"));
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            u.put("password", req.get("password"));
            return null;
        });
        routes.put("bus/sign/ratelist", req -> map("data", table("rates")));
        routes.put("basedata/upload/image", req -> {
            String name = "upload" + UPLOADS.incrementAndGet();
            images.put(name, (byte[]) req.get("file"));
            return name;
        });
        routes.put("bus/sign/entering", req -> {
            checkCaptcha(req.get("phone"), req.get("captcha"));
            Map<String, Object> apply = new LinkedHashMap<>(req);
            apply.remove("captcha");
            apply.put("rate", rate(req.get("rate")));
            apply.put("status", 0);
            apply.put("createDate", now());
            return insert("applies", apply);
        });
        routes.put("mycenter/user/info", req -> userView(need("users", req.get("userId"), "用户不存在"), true));
        routes.put("bus/center/scanpay", req -> {
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            Map<String, Object> customer = need("users", req.get("userId"), "用户不存在");
            Map<String, Object> owner = merchant(shop.get("id"));
            double amount = money(num(req.get("salesPrice")));
            if (amount <= 0) {
                throw new Fail("金额有误");
            }
            if (num(customer.get("balance")) < amount) {
                throw new Fail("用户余额不足");
            }
            customer.put("balance", money(num(customer.get("balance")) - amount));
            owner.put("balance", money(num(owner.get("balance")) + amount));
            record(shop.get("id"), "扫码收款", 3, true, amount, num(owner.get("balance")));
            double back = money(amount * num(shop.get("returnScale") == null ? 0 : shop.get("returnScale")));
            customer.put("lineXFB", money(num(customer.get("lineXFB")) + back));
            return insert("orders", map("orderCode", now() + digits(4), "shopId", shop.get("id"), "userId", customer.get("id"),
                    "salesPrice", amount, "payType", 5, "isgoods", "0", "backXfb", back, "createDate", now(), "scanChecked", false));
        });
        routes.put("bus/settle/order", req -> page(newestFirst(where("orders", "shopId", req.get("shopId")), "createDate"), req));
        routes.put("bus/settle/offlinegoodslist", req ->
                where("goods", "shopId", req.get("shopId")).stream().map(StandInServer::goodsView).collect(Collectors.toList()));
        routes.put("business/search/goodsDetail", req -> goodsView(need("goods", req.get("goodsId"), "商品不存在")));
        routes.put("business/search/shopsDetail", req -> {
            Map<String, Object> shop = find("shops", "id", req.get("shopId"));
            if (shop == null) {
                throw new Fail("商户不存在");
            }
            return shopView(shop);
        });
        routes.put("business/comment/shopsGoodsList", req -> comments(where("comments", "offLineGoodsId", req.get("offLineGoodsId")), req));
        routes.put("business/comment/shopsList", req -> comments(shopComments(req.get("shopId")), req));
        routes.put("bus/settle/offlinelist", req -> {
            int status = (int) num(req.get("status") == null ? -1 : req.get("status"));
            Collection<?> goodsIds = req.get("offLineGoodsId") instanceof Collection ? (Collection<?>) req.get("offLineGoodsId") : new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : where("codes", "shopId", req.get("shopId"))) {
                boolean used = same(c.get("isUser"), 1);
                boolean statusOk = status == -1 || (status == 2 && used) || (status == 1 && !used);
                boolean goodsOk = goodsIds.isEmpty() || goodsIds.stream().anyMatch(id -> same(id, c.get("offLineGoodsId")));
                if (statusOk && goodsOk) {
                    rows.add(codeView(c));
                }
            }
            return page(newestFirst(rows, "payDate"), req);
        });
        routes.put("bus/settle/applycode", req -> {
            Map<String, Object> account = need("users", req.get("accountId"), "核销员不存在");
            List<Map<String, Object>> done = new ArrayList<>();
            Collection<?> codes = req.get("codes") instanceof Collection ? (Collection<?>) req.get("codes") : new ArrayList<>();
            for (Object code : codes) {
                Map<String, Object> c = find("codes", "code", String.valueOf(code).replace(" ", ""));
                if (c != null && same(c.get("shopId"), req.get("shopId")) && !same(c.get("isUser"), 1)) {
                    c.put("isUser", 1);
                    c.put("applyDate", now());
                    c.put("applyName", account.get("userName"));
                    Map<String, Object> goods = find("goods", "id", c.get("offLineGoodsId"));
                    if (goods != null) {
                        goods.put("applySales", (int) num(goods.get("applySales")) + 1);
                    }
                    done.add(codeView(c));
                }
            }
            return done;
        });
        routes.put("mycenter/grand/interestLine", req -> need("users", req.get("userId"), "用户不存在").get("interestLine"));
        routes.put("bus/settle/withdraw", req -> {
            Map<String, Object> owner = merchant(need("shops", req.get("shopId"), "商户不存在").get("id"));
            Map<String, Object> account = find("accounts", "id", req.get("bingdingId"));
            if (account == null || !same(account.get("shopId"), req.get("shopId"))) {
                throw new Fail("提现账户不存在");
            }
            double amount = money(num(req.get("amount")));
            if (amount <= 0) {
                throw new Fail("金额有误");
            }
            if (num(owner.get("balance")) < amount) {
                throw new Fail("余额不足");
            }
            owner.put("balance", money(num(owner.get("balance")) - amount));
            record(owner.get("shopId"), "提现申请", 2, false, amount, num(owner.get("balance")));
            return insert("withdraws", map("shopId", owner.get("shopId"), "applyCode", "W" + now(), "payType", account.get("bingdingType"),
                    "amount", amount, "bingdingId", account.get("id"), "status", 0, "createDate", now()));
        });
        routes.put("bus/settle/recharge", req -> {
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            double amount = money(num(req.get("amount")));
            if (amount <= 0) {
                throw new Fail("金额有误");
            }
            return insert("recharges", map("shopId", shop.get("id"), "orderCode", "R" + now() + digits(3), "payType", (int) num(req.get("payType")),
                    "cost", amount, "status", 0, "createDate", now()));
        });
        routes.put("business/pay/alipayRechargeGetSign", req -> {
            if (find("recharges", "orderCode", req.get("orderNo")) == null && find("userRecharges", "orderCode", req.get("orderNo")) == null) {
                throw new Fail("订单不存在");
            }
            // The payment itself never happens here: the order stays unpaid (status 0).
            return map("sign", "out_trade_no=" + req.get("orderNo") + "&sign=stand-in");
        });
        // The customer's wallet sends its user id as shopId with source 1; its accounts are userAccounts.
        routes.put("bus/center/paylist", req -> same(req.get("source"), 1) ? where("userAccounts", "userId", req.get("shopId"))
                : where("accounts", "shopId", req.get("shopId")));
        // Only among the caller's accounts: the merchant part's host asks for its shops' accounts,
        // the customer part's for its users'.
        routes.put("bus/center/unbind", req -> {
            String accounts = "api.merchant.example".equals(callerHost) ? "accounts" : "userAccounts";
            Map<String, Object> account = need(accounts, req.get("bingdingId"), "账户不存在");
            table(accounts).remove(account);
            return account;
        });
        routes.put("bus/center/bindpay", req -> {
            if (same(req.get("source"), 1)) {
                return insert("userAccounts", map("userId", need("users", req.get("shopId"), "用户不存在").get("id"), "bingdingType",
                        (int) num(req.get("bingdingType")), "bingdingDesc", req.get("bingdingDesc"), "accountInfo", req.get("accountInfo"),
                        "accountName", req.get("accountName")));
            }
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            return insert("accounts", map("shopId", shop.get("id"), "bingdingType", (int) num(req.get("bingdingType")),
                    "bingdingDesc", req.get("bingdingDesc"), "accountInfo", req.get("accountInfo"), "accountName", req.get("accountName")));
        });
        routes.put("bus/settle/list", req -> page(newestFirst(where("balances", "shopId", req.get("shopId")), "createDate"), req));
        routes.put("bus/settle/withdrawlist", req -> page(newestFirst(where("withdraws", "shopId", req.get("shopId")), "createDate"), req));
        routes.put("bus/settle/rechargelist", req -> page(newestFirst(where("recharges", "shopId", req.get("shopId")), "createDate"), req));
        routes.put("bus/center/password", req -> {
            Map<String, Object> u = need("users", req.get("accountId"), "用户不存在");
            if (!same(u.get("password"), req.get("oldpassword"))) {
                throw new Fail("原密码错误");
            }
            u.put("password", req.get("password"));
            return null;
        });
        routes.put("bus/center/rate", req -> need("shops", req.get("shopId"), "商户不存在").get("rateApply"));
        routes.put("bus/center/updateRate", req -> {
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            double newRate = rate(req.get("rate"));
            Map<String, Object> apply = map("status", 0, "rate", newRate, "oldRate", shop.get("rate"), "newRate", newRate);
            shop.put("rateApply", apply);
            return apply;
        });
        routes.put("bus/center/shopInfo", req -> new LinkedHashMap<>(need("shops", req.get("shopId"), "商户不存在")));
        routes.put("bus/center/update", req -> {
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            for (String k : Arrays.asList("name", "address", "phone", "province", "city", "area", "introduc", "perCapita",
                    "latitude", "longitude", "images", "image", "categoryInfo")) {
                if (req.get(k) != null) {
                    shop.put(k, req.get(k));
                }
            }
            if (req.get("rate") != null) {
                shop.put("rate", rate(req.get("rate")));
            }
            if (req.get("categoryId") != null) {
                shop.put("category", pick(need("categories", req.get("categoryId"), "分类不存在"), "id", "name"));
            }
            if (req.get("categoryTwoId") != null) {
                shop.put("categoryTwo", pick(table("categories").stream().flatMap(c -> ((List<Map<String, Object>>) c.get("sub")).stream())
                        .filter(c -> same(c.get("id"), req.get("categoryTwoId"))).findFirst().orElseThrow(() -> new Fail("分类不存在")), "id", "name"));
            }
            return new LinkedHashMap<>(shop);
        });
        routes.put("bus/center/voucher", req -> {
            Map<String, Object> shop = need("shops", req.get("shopId"), "商户不存在");
            shop.put("voucherImage", req.get("voucherImages"));
            shop.put("businessLicense", req.get("licenseImage"));
            return new LinkedHashMap<>(shop);
        });
        routes.put("bus/center/feedback", req -> {
            Map<String, Object> feedback = new LinkedHashMap<>(req);
            feedback.put("createDate", now());
            return insert("feedbacks", feedback);
        });
        CustomerRoutes.register(routes);
        OrderRoutes.register(routes);
        MallRoutes.register(routes);
        OfflineRoutes.register(routes);
        PointsRoutes.register(routes);
        SocialRoutes.register(routes);
        AccountRoutes.register(routes);
        WalletRoutes.register(routes);
        ProfileRoutes.register(routes);
    }
}
