/*
 * Stand-in for the ad server of the bundled qualavan ad SDK (its AdConfigManager base URL, a
 * placeholder host), which can't be had here: a small HTTP server on localhost (a free port) that the
 * SDK reaches as the JVM's HTTP proxy (http.proxyHost / http.proxyPort, see useAsProxy), never by
 * editing a host in the code. It answers the SDK's protobuf bid request ("/api/v1/sdk/ad") with a
 * BidResponse holding one plain placeholder ad for the asked slot and ad type (a solid-colour image,
 * or a video for reward ads; for a slot a test marks, with an extra field of only a data type), or
 * with code 204 and no bid for a slot marked as having no fill. It
 * serves the creatives and counts the tracker and feedback hits it is sent.
 */
package server;

import com.qualavan.base.models.rtb.Adm;
import com.qualavan.base.models.rtb.Bid;
import com.qualavan.base.models.rtb.BidRequest;
import com.qualavan.base.models.rtb.BidResponse;
import com.qualavan.base.models.rtb.DataType;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.base.models.rtb.Image;
import com.qualavan.base.models.rtb.Imp;
import com.qualavan.base.models.rtb.SeatBid;
import com.qualavan.base.models.rtb.Tracking;
import com.qualavan.base.models.rtb.Video;
import com.qualavan.share.proto.buffer.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class QualavanAdServer {
    /** The host the SDK is configured with; only paths matter to this server. */
    public static final String HOST = "http://ad.qualavan.example";

    private final HttpServer http;
    private final Set<String> noFill = ConcurrentHashMap.newKeySet();
    private final Set<String> typeOnlyExtra = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final byte[] image;

    private QualavanAdServer() throws IOException {
        image = solidPng(0x3F51B5);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static QualavanAdServer start() throws IOException {
        QualavanAdServer server = new QualavanAdServer();
        server.http.start();
        return server;
    }

    /** Points this JVM's HTTP traffic at the server, as a proxy. */
    public QualavanAdServer useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return this;
    }

    /** Answers this slot with "no fill" from now on. */
    public void markNoFill(String slotId) {
        noFill.add(slotId);
    }

    /** Gives this slot's ad an extra field that carries its data type and no value. */
    public void markTypeOnlyExtra(String slotId) {
        typeOnlyExtra.add(slotId);
    }

    /** How often a path was asked for, e.g. "/track/show". */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // As a proxy it is sent the absolute URI; only its path matters.
        String path = URI.create(exchange.getRequestURI().toString()).getPath();
        hits.merge(path, 1, Integer::sum);
        byte[] body;
        String type = "application/octet-stream";
        if (path.endsWith("/api/v1/sdk/ad")) {
            body = bid(BidRequest.ADAPTER.decode(readAll(exchange.getRequestBody())));
        } else if (path.startsWith("/creative/") && path.endsWith(".png")) {
            body = image;
            type = "image/png";
        } else if (path.startsWith("/creative/")) {
            body = "placeholder video".getBytes();
            type = "video/mp4";
        } else {
            body = "{}".getBytes();
            type = "application/json";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] bid(BidRequest request) {
        Imp imp = request.imp.isEmpty() ? null : request.imp.get(0);
        String slot = imp == null ? null : imp.tag_id;
        if (slot == null || noFill.contains(slot)) {
            return BidResponse.ADAPTER.encode(new BidResponse(request.id, null, null, 204, 0, 0, ByteString.EMPTY));
        }
        int adType = imp.ad_type == null ? 0 : imp.ad_type;
        Video video = adType == 5
                ? new Video(HOST + "/creative/placeholder.mp4", HOST + "/creative/placeholder.png", 720, 1280, 15, ByteString.EMPTY)
                : null;
        Adm adm = new Adm("adm-1", "Placeholder ad", "A plain placeholder ad", HOST + "/creative/icon.png", "Open",
                Collections.singletonList(new Image(720, 1280, HOST + "/creative/placeholder.png")), video, ByteString.EMPTY);
        Tracking tracking = new Tracking(HOST + "/track/win", list(), list(), list(HOST + "/track/click"), list(HOST + "/track/show"),
                list(), list(), list(), list(HOST + "/track/video_start"), list(HOST + "/track/video_end"), list(), list(), list(),
                list(), list(), list(), list(), list(), list(), ByteString.EMPTY);
        Map<String, ExtField> extra = typeOnlyExtra.contains(slot)
                ? Collections.singletonMap("video_mute", new ExtField(DataType.TYPE_INT, null, null, null, null, null, null))
                : null;
        Bid bid = new Bid("bid-" + slot, imp.id, 100, "ad-1", adm, null, 1, tracking, extra, null,
                null, 0, null, null, null, null, null, null, null, null, "adv-1", null, null, null,
                HOST + "/landing/placeholder.html", null, null, 0, null, ByteString.EMPTY);
        SeatBid seat = new SeatBid(Collections.singletonList(bid), "placeholder", ByteString.EMPTY);
        return BidResponse.ADAPTER.encode(new BidResponse(request.id, "bid-" + slot, seat, 0, 0, 0, ByteString.EMPTY));
    }

    private static java.util.List<String> list(String... urls) {
        return java.util.Arrays.asList(urls);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] solidPng(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
