/*
 * Stand-in for the ad server of the bundled com.rennedex SDK (its ad service, reached at api.example), which can't be
 * had: a JDK HTTP server on localhost (a free port) that the SDK reaches as the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort, see useAsProxy), never by editing a host in the code. Its ad request
 * (POST /mgms/v1/ad, JSON {app_id, pid, ad_type, count}) gets one plain placeholder ad for the slot in the SDK's
 * JSON ({"code":0,"data":[ad]}: a title, a solid image served at /mgms/ad.png, click/monitor/event tracking links);
 * a slot that a test gives to a network (networkSlot) gets its ad from that network: the ad names the network's
 * adapter class and placement ("sdk": {sdk, cls, pid}), and the SDK loads it through that adapter;
 * a request with no slot, or for a slot marked as having no fill, gets {"code":40004,"msg":"no ad"}. Any other
 * path (tracking) is answered {"code":0} and recorded.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RennedexAdServer {
    private final HttpServer http;
    private final Set<String> noFill = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, String> networks = new ConcurrentHashMap<>();
    /** Each request's path, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private RennedexAdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // As a proxy it is sent the absolute URI; its path names the call.
            String path = URI.create(exchange.getRequestURI().toString()).getPath();
            requests.add(path);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer;
            if (path.equals("/mgms/ad.png")) {
                answer = image();
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                answer = (path.equals("/mgms/v1/ad") ? ad(body) : "{\"code\":0}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private String ad(String body) {
        try {
            JSONObject request = new JSONObject(body);
            String pid = request.optString("pid");
            if (pid.isEmpty() || noFill.contains(pid)) {
                return "{\"code\":40004,\"msg\":\"no ad\"}";
            }
            String track = "http://api.example/mgms/track/";
            JSONObject ad = new JSONObject()
                    .put("pid", pid).put("ad_type", request.optInt("ad_type")).put("from_id", "mgms")
                    .put("req_id", "req-" + requests.size()).put("creative_type", 1).put("title", "Placeholder ad")
                    .put("content", "A plain placeholder ad").put("ecpm", "250").put("width", 640).put("height", 100)
                    .put("srcUrls", new JSONArray().put("http://api.example/mgms/ad.png"))
                    .put("clickUrl", new JSONArray().put(track + "click"))
                    .put("monitorUrl", new JSONArray().put(track + "show"))
                    .put("eventUrl", track + "event");
            if (networks.containsKey(pid)) {
                ad.put("sdk", new JSONObject().put("sdk", "network").put("cls", networks.get(pid))
                        .put("pid", "network-" + pid).put("app_id", "network-app"));
            }
            return new JSONObject().put("code", 0).put("data", new JSONArray().put(ad)).toString();
        } catch (Exception e) {
            return "{\"code\":40000,\"msg\":\"bad request\"}";
        }
    }

    /** The placeholder ad's image: one solid block. */
    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(64, 10, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 10; y++) {
                image.setRGB(x, y, new Color(0x4F, 0xC3, 0xF7).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Starts a server on a free port of this machine. */
    public static RennedexAdServer start() throws IOException {
        RennedexAdServer server = new RennedexAdServer();
        server.http.start();
        return server;
    }

    /** Points this JVM's HTTP traffic at the server, as a proxy. */
    public RennedexAdServer useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return this;
    }

    /** The slot's ad comes from a network, loaded through the SDK's adapter class {@code cls}. */
    public void networkSlot(String pid, String cls) {
        networks.put(pid, cls);
    }

    /** The slot gets "no ad" from now on. */
    public void noFill(String pid) {
        noFill.add(pid);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }
}
