/*
 * Stand-in for the servers of the com.selvavio ("Stars") ad SDK, which can't be had: its config server
 * (sdk_config/v3/slot_config, the app's ad slots), its ad exchange (/bid), its image host and its
 * tracking, statistics and log endpoints. The SDK calls them over https at its own hosts; this stand-in
 * runs on localhost as an HTTPS server (a certificate for those hosts, made by the JDK's keytool at start)
 * behind a small forward proxy that tunnels every CONNECT to it. The SDK reaches it through the JVM's
 * proxy settings (https.proxyHost/https.proxyPort) and a trust setting for that certificate: see use().
 * Each bid gets one plain placeholder ad for the bid's slot (a solid image and a title, with a landing
 * page); after fill(false) every bid gets "no ad", after empty(true) an answer of code 0 with no ad in it.
 * Any other call is taken and answered {"code":0}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelvaVioAdServer {

    /** The SDK's hosts that the certificate names. */
    private static final String[] HOSTS = {"config.example", "exchange.example", "rtb.exchange.example",
            "api.example", "ads-auction.example", "t.service.example", "slog.service.example",
            "slog.sample-host.example", "mat.sample-host.example"};
    /** The app's ad slots, one a format: splash, interstitial, reward video, banner, native, native express. */
    public static final long SPLASH = 1001, INTERSTITIAL = 1002, REWARD_VIDEO = 1003, BANNER = 1004,
            NATIVE = 1005, NATIVE_EXPRESS = 1006;
    private static final long[] SLOTS = {SPLASH, INTERSTITIAL, REWARD_VIDEO, BANNER, NATIVE, NATIVE_EXPRESS};

    private final HttpsServer https;
    private final ServerSocket proxy;
    private final SSLContext ssl;
    private volatile boolean fill = true;
    private volatile boolean empty;

    private SelvaVioAdServer() throws Exception {
        char[] pass = "selvavio".toCharArray();
        File store = Files.createTempFile("selvavio-ad-server", ".p12").toFile();
        store.delete();
        store.deleteOnExit();
        StringBuilder names = new StringBuilder("dns:localhost");
        for (String host : HOSTS) {
            names.append(",dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "ads", "-keyalg", "EC", "-dname", "CN=selvavio-ad-server", "-ext", "SAN=" + names,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "selvavio", "-keypass", "selvavio").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(keys);
        ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();

        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    Thread tunnel = new Thread(() -> tunnel(client));
                    tunnel.setDaemon(true);
                    tunnel.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "selvavio-ad-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public static SelvaVioAdServer start() throws Exception {
        return new SelvaVioAdServer();
    }

    /** Points this JVM's https traffic at the stand-in: the proxy settings, and trust in its certificate. */
    public SelvaVioAdServer use() {
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        return this;
    }

    /** Whether bids get an ad (the default) or "no ad". */
    public void fill(boolean on) {
        fill = on;
    }

    /** Whether bids get an answer of code 0 that holds no ad. */
    public void empty(boolean on) {
        empty = on;
    }

    public void stop() throws IOException {
        proxy.close();
        https.stop(0);
    }

    /** A CONNECT request, whatever its host, is joined to the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> pipe(upstream, c));
            back.setDaemon(true);
            back.start();
            pipe(c, upstream);
            back.join();
        } catch (Exception ignored) {
            // the client or the server closed the tunnel
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // closed
        } finally {
            try {
                to.shutdownOutput();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")) && body.length > 0) {
                body = new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
            }
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            byte[] answer;
            String type = "application/json;charset=UTF-8";
            if (path.endsWith("/slot_config")) {
                answer = slotConfig().toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/third_config")) {
                answer = mediationConfig().toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/bid")) {
                answer = bid(new JSONObject(new String(body, StandardCharsets.UTF_8)), host).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                answer = image(path);
                type = "image/png";
            } else if (path.startsWith("/land/")) {
                answer = "<html><body><h1>Placeholder ad</h1></body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
        }
    }

    private static JSONObject slotConfig() throws Exception {
        JSONArray slots = new JSONArray();
        for (long slot : SLOTS) {
            slots.put(new JSONObject().put("slot_id", slot).put("bid_floor", 1).put("secure", 1)
                    .put("timeout", 5000).put("countdown", 3).put("close_countdown", 0));
        }
        return new JSONObject().put("code", 0).put("data", new JSONObject().put("slots", slots));
    }

    /**
     * The mediation's settings (sa/ad/wrapper/SdkConfig), unencrypted: the app's slots, each served by the
     * SDK's own network alone (which the mediation always adds), so no other network is listed.
     */
    private static JSONObject mediationConfig() throws Exception {
        JSONObject slots = new JSONObject();
        for (long slot : SLOTS) {
            slots.put(String.valueOf(slot), new JSONArray());
        }
        JSONObject appConfig = new JSONObject().put("media_id", 1).put("id", 10001).put("bid_timeout", 5000)
                .put("log_config", new JSONObject().put("debug_log", false).put("upload_now", false).put("cache_log_size", 100));
        JSONObject data = new JSONObject().put("app_config", appConfig).put("third_config", new JSONArray().put(slots));
        return new JSONObject().put("code", 0).put("encrypted", false).put("data", data.toString());
    }

    /** One placeholder ad for the first impression's slot: a solid image, a title and a landing page. */
    private JSONObject bid(JSONObject request, String host) throws Exception {
        JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
        if (!fill) {
            return new JSONObject().put("code", 204).put("msg", "no ad");
        }
        if (empty) {
            return new JSONObject().put("code", 0).put("msg", "ok").put("ads", new JSONArray());
        }
        long slot = imp.getLong("slot");
        String base = "https://" + host;
        JSONObject material = new JSONObject()
                .put("template_type", 1)
                .put("title", new JSONObject().put("text", "Placeholder ad"))
                .put("desc", new JSONObject().put("text", "A plain ad of the local ad server"))
                .put("imgs", new JSONArray().put(new JSONObject().put("url", base + "/img/" + slot + ".png")
                        .put("width", 64).put("height", 64)));
        JSONObject tracking = new JSONObject()
                .put("imp", new JSONArray().put(base + "/track/imp?slot=" + slot))
                .put("click", new JSONArray().put(base + "/track/click?slot=" + slot));
        JSONObject ad = new JSONObject()
                .put("id", imp.getString("id"))
                .put("price", Math.max(imp.optInt("bid_floor"), 1))
                .put("interaction_type", 1)
                .put("creative", new JSONObject().put("land", base + "/land/" + slot).put("adm", material))
                .put("tracking", tracking);
        return new JSONObject().put("code", 0).put("msg", "ok").put("ads", new JSONArray().put(ad));
    }

    /** A solid 64x64 PNG, one colour a slot. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
