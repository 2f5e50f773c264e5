/**
 * Stand-in for the publisher's account server (a game's server, not rebuilt): answers ApiService's
 * form posts on 127.0.0.1 with {"code":0,"msg":"…","data":…}; any other code is a failure.
 */
package com.torsatro.qcfx.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {

    /** The SMS outbox: the last code sent to each mobile. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    public volatile Headers lastHeaders;
    private final Map<String, String> uids = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastHeaders = exchange.getRequestHeaders();
                Map<String, Object> answer = answer(exchange.getRequestURI().getPath().substring(6),
                        form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)),
                        exchange.getRequestHeaders().getFirst("token"));
                byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> answer(String call, Map<String, String> form, String token) {
        String mobile = form.get("mobile");
        switch (call) {
            case "sendCode":
                outbox.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return result(0, "验证码已发送", null);
            case "loginByCode":
                return checkCode(mobile, form.get("code")) ? login("mobile:" + mobile) : result(2, "验证码错误", null);
            case "loginByPassword":
                return filled(form, "account", "password") ? login("account:" + form.get("account")) : result(3, "账号或密码为空", null);
            case "loginByThirdParty":
                return filled(form, "access_token", "open_id", "union_id") ? login("open_id:" + form.get("open_id")) : result(3, "授权信息为空", null);
            case "bindAccount":
                if (token == null || !tokens.containsKey(token)) {
                    return result(4, "请先登录", null);
                }
                return checkCode(mobile, form.get("code")) ? result(0, "绑定成功", null) : result(2, "验证码错误", null);
            default:
                return result(404, "未知接口 " + call, null);
        }
    }

    private boolean checkCode(String mobile, String code) {
        return mobile != null && code != null && outbox.remove(mobile, code);
    }

    private static boolean filled(Map<String, String> form, String... fields) {
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> login(String account) {
        String uid = uids.get(account);
        if (uid == null) {
            uid = String.valueOf(10000 + uids.size());
            uids.put(account, uid);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("token", token);
        return result(0, "登录成功", data);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
