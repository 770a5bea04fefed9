/*
 * Stand-in for the ad server of the bundled "MobiSDK" (org.telrarix) and of the bidding service of
 * com.elrinor, which can't be had here: a small HTTP server on localhost (a free port). The SDKs keep
 * their own server address (org.telrarix.CloudConfig, com.elrinor.core.utils.Config); a run or test
 * reaches this server through the JVM's HTTP proxy settings (http.proxyHost/http.proxyPort), which
 * proxy() gives. It answers an ad request with one plain placeholder ad in the mgo form
 * ({code:200, data:[{posId, adInfo:[...]}]}, a solid image as its material), the bidding config with
 * the mg channel bidding for every slot, and keeps the reports and tracking calls it is sent.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MgoAdServer {
    /** A 1x1 orange PNG: the placeholder ad's image. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP438HwHwAGmAKHouuBiQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private volatile boolean fill = true;
    private volatile boolean shake;
    /** Each request's path and query ("/mgo/v1/ads", "/mgo/v1/track?e=show", ...), in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The bidding reports' entries (action, value, ...), in order. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());

    private MgoAdServer() throws IOException {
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

    public static MgoAdServer start() throws IOException {
        return new MgoAdServer();
    }

    /** Points the JVM's plain-HTTP proxy at this server. */
    public void proxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    /** With false, ad requests are answered "no ad" (code 204, empty data). */
    public void setFill(boolean fill) {
        this.fill = fill;
    }

    /** With true, the ads ask to be clicked by shaking the device. */
    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        String body = read(exchange.getRequestBody());
        switch (path) {
            case "/mgo/v1/ads":
                sendJson(exchange, ads(new JSONObject(body)));
                break;
            case "/mgo/v1/config":
                sendJson(exchange, config(parse(query)));
                break;
            case "/mgo/v1/report":
                JSONArray data = new JSONObject(body).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) reports.add(data.getJSONObject(i));
                sendJson(exchange, new JSONObject().put("code", 200).put("msg", "ok"));
                break;
            case "/mgo/v1/image.png":
                send(exchange, 200, "image/png", IMAGE);
                break;
            default:
                sendJson(exchange, new JSONObject().put("code", 200).put("msg", "ok"));
        }
    }

    private JSONObject ads(JSONObject request) throws JSONException {
        int posId = request.getJSONArray("impInfo").getJSONObject(0).getInt("posId");
        if (!fill) {
            return new JSONObject().put("code", 204).put("msg", "no ad").put("data", new JSONArray());
        }
        String track = "http://ads.telrarix.example/mgo/v1/track?pos=" + posId + "&e=";
        JSONObject convUrl = new JSONObject()
                .put("show", new JSONArray().put(track + "show"))
                .put("click", new JSONArray().put(track + "click"))
                .put("winNoticeArray", new JSONArray().put(track + "win"))
                .put("failNoticeArray", new JSONArray().put(track + "fail"));
        JSONObject base = new JSONObject()
                .put("adid", posId).put("adTitle", "Placeholder ad").put("adDescription", "A plain placeholder ad")
                .put("appName", "Placeholder").put("appVersion", "1.0").put("corporationName", "Placeholder Ltd")
                .put("appIconUrl", "http://ads.telrarix.example/mgo/v1/image.png")
                .put("price", 120).put("shake", shake ? 1 : 0).put("countDownStyle", 1).put("isJustClick", 1)
                .put("adShowDuration", 5).put("convUrl", convUrl);
        JSONObject material = new JSONObject().put("materialType", 2).put("materialFeature", new JSONArray().put(
                new JSONObject().put("featureType", 2).put("materialUrl", "http://ads.telrarix.example/mgo/v1/image.png")
                        .put("coverUrl", "http://ads.telrarix.example/mgo/v1/image.png")));
        JSONObject ad = new JSONObject().put("adBaseInfo", base).put("adMaterialInfo", material)
                .put("adConversionInfo", new JSONObject().put("h5Url", "http://ads.telrarix.example/landing"));
        JSONObject ads = new JSONObject().put("posId", posId).put("adInfo", new JSONArray().put(ad));
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", new JSONArray().put(ads));
    }

    private static JSONObject config(Map<String, String> query) throws JSONException {
        JSONObject mg = new JSONObject().put("appId", query.getOrDefault("appId", "")).put("slotId", query.getOrDefault("slotId", ""))
                .put("appKey", "").put("isBid", 1);
        JSONObject platform = new JSONObject().put("timeOut", 3000).put("mg", mg);
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", new JSONArray().put(platform));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
