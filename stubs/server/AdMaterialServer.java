/*
 * Stand-in for the ad server of the bundled ADN SDK (com.obverex: ads.vendor.example, de/jp.ad.example),
 * which can't be had here: a small HTTP server on localhost (a free port) that holds the creatives of
 * one plain placeholder ad (its video file) and serves them by path; any other
 * path is answered 404. Its ad request (POST /delivery/request/getad, a form naming the code position
 * posid and the format adtype) gets that one placeholder ad as JSON ({"code":0,"data":[ad]}); a request
 * with no code position gets 400. The SDK's requests reach it as an HTTP proxy through the JVM's own proxy
 * settings (http.proxyHost / http.proxyPort, see useAsProxy), never by editing a host in the code.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdMaterialServer {

    private final HttpServer http;
    /** Creatives by path; what was asked for, by path, with how many times. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private AdMaterialServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/delivery/request/getad", exchange -> {
            hits.merge("/delivery/request/getad", 1, Integer::sum);
            String posId = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("posid=")) {
                    posId = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
                }
            }
            try (OutputStream out = exchange.getResponseBody()) {
                if (posId.isEmpty() || posId.equals("null")) {
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"price\":\"12.5\",\"material\":{\"title\":\"Placeholder ad\","
                        + "\"desc\":\"A plain placeholder ad\",\"ldp\":\"http://ads.vendor.example/ad/landing.html\"}}]}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        });
        http.createContext("/", exchange -> {
            // As a proxy it is sent the absolute URI; only its path names the creative.
            String path = URI.create(exchange.getRequestURI().toString()).getPath();
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body);
                }
            }
        });
        files.put("/ad/placeholder.mp4", "placeholder video".getBytes());
    }

    /** Starts a server on a free port of this machine. */
    public static AdMaterialServer start() throws IOException {
        AdMaterialServer server = new AdMaterialServer();
        server.http.start();
        return server;
    }

    /** Points this JVM's HTTP traffic at the server, as a proxy. */
    public AdMaterialServer useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return this;
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }
}
