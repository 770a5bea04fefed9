/*
 * Stand-in for the ad servers of the small ad SDKs whose stand-ins are in stubs/ (YF of com.pribefen,
 * UBiX of com.evvolin, Calrizo, WindMill): a JDK HTTP server on localhost (a free port) that the tests
 * reach as the JVM's HTTP proxy (http.proxyHost/http.proxyPort), whatever host an SDK asks. It answers
 * "/ad?slot=..&format=.." with one plain placeholder ad, {"code":0,"ad":{...}}, or with
 * {"code":204,"msg":"no fill"} for an empty slot id or a slot marked as having no fill.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlaceholderAdServer {

    private final HttpServer http;
    private final Set<String> noFill = Collections.synchronizedSet(new HashSet<>());
    /** Each request's full URI (host included), in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int served;

    private PlaceholderAdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String slot = query.getOrDefault("slot", "");
            String body;
            if (slot.isEmpty() || noFill.contains(slot)) {
                body = "{\"code\":204,\"msg\":\"no fill\"}";
            } else {
                int id;
                synchronized (this) {
                    id = ++served;
                }
                body = "{\"code\":0,\"ad\":{\"id\":\"ad" + id + "\",\"slot\":\"" + slot + "\",\"format\":\""
                        + query.getOrDefault("format", "") + "\",\"ecpm\":120,\"title\":\"Placeholder ad\","
                        + "\"color\":\"#2E7D32\"}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
    }

    /** Starts the server and makes it the JVM's HTTP proxy. */
    public static PlaceholderAdServer startAsProxy() throws IOException {
        PlaceholderAdServer server = new PlaceholderAdServer();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void setNoFill(String slot) {
        noFill.add(slot);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
