/*
 * Stand-in for the ad server of the bundled YoAd SDK (com.quaralix), which can't be had: a JDK HTTP
 * server on localhost (a free port) that the tests reach as the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort), whatever host the SDK names. The SDK's own runtime switch
 * "debug.YoAdSdk.env.runtime.mode" (a system property equal to the app id) selects its plain-http test
 * host. It answers the SDK's JSON calls: sdk/init with an empty event list, sdk/ads with one plain
 * placeholder ad for the requested code position ({"resultCode":0,"ads":[...]}), in the layout style of
 * the code position's format, or with {"resultCode":204,"resultInfo":"no fill"} for a code position
 * marked as having no fill; any other call gets {"resultCode":0}. The download ad's package is a few
 * placeholder bytes at /app.apk; the reward ad asks to retain a viewer who closes it early.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuaralixAdServer {
    /** Code positions, one a format; each gets an ad of its format's style. */
    public static final String SPLASH = "yo-splash", FEED = "yo-feed", REWARD = "yo-reward",
            INTERSTITIAL = "yo-interstitial", BANNER = "yo-banner", DOWNLOAD = "yo-download";
    /** The package of the download ad. */
    public static final byte[] APP = "placeholder app package".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final Set<String> noFill = Collections.synchronizedSet(new HashSet<>());
    /** Each request's path, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private QuaralixAdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            if (path.equals("/app.apk")) {
                exchange.sendResponseHeaders(200, APP.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(APP);
                }
                return;
            }
            try {
                answer = path.endsWith("/sdk/ads") ? ads(new JSONObject(body)) : "{\"resultCode\":0}";
            } catch (Exception e) {
                answer = "{\"resultCode\":400,\"resultInfo\":\"bad request\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
    }

    private String ads(JSONObject request) throws Exception {
        String adId = request.optString("adId");
        if (adId.isEmpty() || noFill.contains(adId)) {
            return "{\"resultCode\":204,\"resultInfo\":\"no fill\"}";
        }
        int style;
        switch (adId) {
            case SPLASH: style = 101; break;
            case REWARD: style = 301; break;
            case INTERSTITIAL: style = 401; break;
            case BANNER: style = 503; break;
            default: style = 3; break;
        }
        JSONObject material = new JSONObject()
                .put("title", "Placeholder ad")
                .put("description", "A plain placeholder ad of the local ad server")
                .put("buttonText", "Open")
                .put("imageCount", 0)
                .put("mediaType", 1)
                .put("materialType", 1)
                .put("playDuration", 5)
                .put("rewardClickTypes", new JSONArray().put(1))
                .put("landPageUrl", "http://ad.quaralix.example/landing");
        JSONObject ad = new JSONObject()
                .put("name", "placeholder-" + adId)
                .put("style", style)
                .put("price", 120)
                .put("interactionType", DOWNLOAD.equals(adId) ? 2 : 1)
                .put("downloadType", 2)
                .put("material", material);
        if (REWARD.equals(adId)) {
            material.put("retainType", 1);
        }
        if (DOWNLOAD.equals(adId)) {
            material.put("downloadUrl", "http://ad.quaralix.example/app.apk").put("packageName", "com.example.placeholder");
        }
        return new JSONObject().put("resultCode", 0).put("ads", new JSONArray().put(ad)).toString();
    }

    /** Starts the server and makes it the JVM's HTTP proxy. */
    public static QuaralixAdServer startAsProxy() throws IOException {
        QuaralixAdServer server = new QuaralixAdServer();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void setNoFill(String adId) {
        noFill.add(adId);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }
}
