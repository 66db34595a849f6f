// Stand-in of the framework's login and order server, on loopback (JDK com.sun.net.httpserver).
package com.dcproxy.server;

import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.json.JSONObject;

public class SdkServer {
    private final HttpServer server;
    private final Map<String, String> userIds = new HashMap<>();
    private int orders;

    /** Starts the server on the given loopback port; 0 picks a free one. */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(HttpContract.SDK_AUTHLOGIN, exchange -> answer(exchange, this::login));
        server.createContext(HttpContract.SDK_PAYORDER, exchange -> answer(exchange, this::order));
        server.start();
    }

    /** The value for the setting SDK_HOST. */
    public String getHost() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized Map<String, Object> login(Map<String, String> form) {
        String partnerUid = form.getOrDefault("partner_uid", "");
        if (partnerUid.isEmpty() || form.getOrDefault("partner_token", "").isEmpty()) {
            return Map.of("state", 0, "msg", "partner_uid and partner_token are required");
        }
        String userId = userIds.computeIfAbsent(partnerUid, uid -> String.valueOf(10001 + userIds.size()));
        return Map.of("state", 1, "data", Map.of("user_id", userId, "token", UUID.randomUUID().toString(), "username", "player" + userId));
    }

    private synchronized Map<String, Object> order(Map<String, String> form) {
        if (!userIds.containsValue(form.get("user_id"))) {
            return Map.of("state", 0, "msg", "unknown user");
        }
        double price;
        try {
            price = Double.parseDouble(form.getOrDefault("price", ""));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (!(price > 0)) {
            return Map.of("state", 0, "msg", "price must be above 0");
        }
        return Map.of("state", 1, "data", Map.of("orderId", "DC" + System.currentTimeMillis() + "-" + ++orders, "payType", 1));
    }

    private static void answer(HttpExchange exchange, Function<Map<String, String>, Map<String, Object>> handler) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        byte[] reply = new JSONObject(handler.apply(form)).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
