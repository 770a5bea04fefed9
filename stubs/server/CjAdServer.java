/*
 * Stand-in for the ad server of the bundled cj.mobile ad SDK, which can't be had here: a small HTTP
 * server on localhost (a free port). The SDK keeps its own server address (UrlConfig); a run or
 * test reaches this server through the JVM's HTTP proxy settings (http.proxyHost/http.proxyPort),
 * which proxy() gives. Like the real dashboard, it knows the placements it was given (addPlacement:
 * the networks that fill it, in order) and answers the SDK's own ("sup") ads with one plain
 * placeholder creative, a solid image; it keeps the shows, clicks and rewards it is told of. Its
 * template ads ("jt", /api/jt/fetch) are answered the same way for a slot that a placement names.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;


public final class CjAdServer {
    private final HttpServer http;
    /** Networks of each placement: "plat" -> that network's slot id, in waterfall order. */
    private final Map<String, Map<String, String>> placements = new HashMap<>();
    /** jt slots the dashboard has closed: their fetch answers "no ad". */
    private final List<String> closedSlots = Collections.synchronizedList(new ArrayList<>());
    /** Every event the SDK reported ("show", "click", "reward", ...), with its form. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    /** Every form the SDK asked for its own ("sup") ad with. */
    public final List<Map<String, String>> supplies = Collections.synchronizedList(new ArrayList<>());

    private CjAdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
    }

    public static CjAdServer start() throws IOException {
        return new CjAdServer();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the JVM's plain-HTTP proxy at this server. */
    public void proxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets up a placement as filled by the given networks, each "plat:slotId", tried in order. */
    public void addPlacement(String advertId, String... networks) {
        Map<String, String> list = new LinkedHashMap<>();
        for (String network : networks) {
            String[] parts = network.split(":", 2);
            list.put(parts[0], parts[1]);
        }
        placements.put(advertId, list);
    }

    public void closeSlot(String slotId) {
        closedSlots.add(slotId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        switch (path) {
            case "/api/v1/init":
                json(exchange, init(form));
                return;
            case "/api/v1/supply":
                json(exchange, supply(exchange, form));
                return;
            case "/api/jt/fetch":
                json(exchange, jtFetch(exchange, form));
                return;
            case "/api/v1/show":
            case "/api/v1/click":
            case "/api/v1/reward":
                form.put("event", path.substring("/api/v1/".length()));
                events.add(form);
                json(exchange, obj("code", 1));
                return;
            case "/api/v1/report":
            case "/api/jt/event":
                events.add(form);
                json(exchange, obj("code", 1));
                return;
            default:
                if (path.startsWith("/creative/")) {
                    send(exchange, 200, "image/png", solidPng());
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
        }
    }

    private JsonObject init(Map<String, String> form) {
        Map<String, String> networks = placements.get(form.get("advertId"));
        if (form.getOrDefault("appKey", "").isEmpty()) {
            return obj("code", 10003, "message", "appKey为空");
        }
        if (networks == null) {
            return obj("code", 20001, "message", "广告位不存在");
        }
        JsonArray data = new JsonArray();
        int sort = 100 * networks.size();
        for (Map.Entry<String, String> network : networks.entrySet()) {
            data.add(obj("plat", network.getKey(), "id", network.getValue(), "sort", sort));
            sort -= 100;
        }
        JsonObject answer = obj("code", 1, "rId", UUID.randomUUID().toString());
        answer.add("data", data);
        return answer;
    }

    /** The one placeholder creative of the SDK's own ads: a solid image that opens a page. */
    private JsonObject supply(HttpExchange exchange, Map<String, String> form) {
        supplies.add(form);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject creative = obj("uid", UUID.randomUUID().toString(),
                "url", base + "/creative/" + form.getOrDefault("adKey", "ad") + ".png",
                "title", "广告", "desc", "", "tp", 1, "ts", 5, "t_url", base + "/landing", "d_url", "");
        JsonObject answer = obj("code", 1);
        answer.add("data", creative);
        return answer;
    }

    /** The jt ad of a slot that a placement lists under "jt": one group with one placeholder creative. */
    private JsonObject jtFetch(HttpExchange exchange, Map<String, String> form) {
        String slotId = form.getOrDefault("slotId", "");
        boolean known = placements.values().stream().anyMatch(networks -> slotId.equals(networks.get("jt")));
        if (!known) {
            return obj("code", 20001, "message", "广告位不存在");
        }
        if (closedSlots.contains(slotId)) {
            return obj("code", 20002, "message", "无广告");
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject creative = obj("id", UUID.randomUUID().toString(), "adType", Integer.parseInt(form.getOrDefault("adType", "0")),
                "title", "广告", "description", "", "imageUrl", base + "/creative/" + slotId + ".png", "clickUrl", base + "/landing");
        JsonArray creatives = new JsonArray();
        creatives.add(creative);
        JsonObject group = obj("adSourceName", "jt", "ecpm", 100);
        group.add("creatives", creatives);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = obj("requestId", form.getOrDefault("requestId", ""));
        data.add("adGroups", groups);
        JsonObject answer = obj("code", 1, "message", "ok");
        answer.add("data", data);
        return answer;
    }

    private static byte[] solidPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4F, 0xC3, 0xF7));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                json.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                json.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return json;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
