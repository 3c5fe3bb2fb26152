// Stand-in for the game's server (not available here): answers the plug-in's form POSTs with
// {"code", "msg", "data"} computed from each request, and keeps users, orders and events.
package com.s.example;

import android.content.Context;

import com.s.core.common.SDataCenter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameServer {
    /** username -> uid, token, accessToken */
    public static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** in order of creation: orderId, uid, roleid, amount, state (0 until paid, then the result code) */
    public static final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    /** every event and analytics request, with its params */
    public static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

    private static final SecureRandom random = new SecureRandom();
    private static String baseURL;

    /** Listens on the port that config.json's apiURL names, once per JVM. */
    public static synchronized void start(Context context) throws Exception {
        if (baseURL != null) {
            return;
        }
        SDataCenter.getInstance().getPlatformSDKParams(context);
        baseURL = SDataCenter.getInstance().getApiURL();
        URI api = URI.create(baseURL);
        HttpServer server = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        server.createContext("/", GameServer::exchange);
        server.start();
    }

    /** The channel's payment notice: the order's result code. */
    public static synchronized void notifyPaid(String orderId, int code) {
        orders.stream().filter(o -> o.get("orderId").equals(orderId)).forEach(o -> o.put("state", code + ""));
    }

    private static void exchange(HttpExchange exchange) {
        try (exchange) {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            byte[] body = answer(exchange.getRequestURI().getPath().substring(1), params).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        JSONObject data = new JSONObject();
        if ("login".equals(path) && p.get("username") != null && p.get("sign") != null) {
            Map<String, String> u = users.computeIfAbsent(p.get("username"), n -> new HashMap<>(Map.of("uid", 100000 + users.size() + "")));
            u.put("token", token(8));
            u.put("accessToken", token(12));
            p.put("uid", u.get("uid"));
        }
        String uid = users.values().stream().map(u -> u.get("uid")).filter(id -> id.equals(p.get("uid"))).findFirst().orElse(null);
        Map<String, String> last = orders.stream().filter(o -> o.get("uid").equals(uid)).reduce((a, b) -> b).orElse(null);
        boolean pending = last != null && "0".equals(last.get("state"));
        if (path.equals("analytics")) {
            events.add(p);
            if ("init".equals(p.get("event"))) {
                data.put("network_report_enable", 1).put("use_spare_url", 0).put("clean_history_request", 1)
                        .put("user_protocol_url", baseURL + "protocol").put("privacy_url", baseURL + "privacy");
            }
        } else if (path.equals("orderstate") && last != null) {
            data.put("state", last.get("state"));
        } else if (uid == null) {
            return reply(1001, "未登录", data);
        } else if (path.equals("login")) {
            Map<String, String> u = users.get(p.get("username"));
            data.put("uid", uid).put("puid", p.get("username")).put("pfid", 1).put("token", u.get("token"))
                    .put("accessToken", u.get("accessToken")).put("isHoliday", 0).put("status", last == null ? 0 : 1)
                    .put("pollFlag", pending ? 1 : 0).put("resultCode", last == null ? 0 : Integer.parseInt(last.get("state")));
        } else if (p.get("roleid") == null || p.get("roleid").isEmpty()) {
            return reply(1002, "角色为空", null);
        } else if (path.equals("event")) {
            events.add(p);
            data.put("event", p.get("event"));
        } else if (path.equals("order") && pending) {
            return reply(30104, "上一笔订单未完成", null);
        } else if (path.equals("order")) {
            String orderId = "O" + (orders.size() + 1);
            orders.add(new HashMap<>(Map.of("orderId", orderId, "uid", uid, "roleid", p.get("roleid"), "amount", p.get("amount"), "state", "0")));
            boolean web = "web".equals(p.get("orderType"));
            data.put("extraData", orderId).put("openWeb", web).put("url", web ? baseURL + "pay?order=" + orderId : "");
        } else {
            return reply(404, path, null);
        }
        return reply(0, "ok", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }
}
