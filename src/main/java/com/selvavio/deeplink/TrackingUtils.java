package com.selvavio.deeplink;

import android.text.TextUtils;

import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.logging.Timber;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls an ad's tracking links for an event (impression, click, video progress, deeplink, install,
 * bid win or loss) on a background thread, with the click and price values of the event put into
 * the links' macros.
 */
public class TrackingUtils {

    public static final Random RANDOM = new Random();
    public static final Random random = RANDOM;

    /** Index into the user agent versions sent with landing pages; changed after each loaded ad. */
    public static int versionIndex;

    private static final String[] VERSIONS = {"10", "11", "12", "13", "14"};

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void randomizeVersionIndex() {
        versionIndex = RANDOM.nextInt(VERSIONS.length);
    }

    public static Map<String, String> buildUserAgentHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Linux; Android " + VERSIONS[versionIndex] + ") StarsAd");
        return headers;
    }

    public static void track(String event, String id, List<String> urls) {
        track(event, id, urls, null, null, null);
    }

    public static void track(String event, String id, List<String> urls, AdTrackInfo info) {
        track(event, id, urls, null, null, info);
    }

    public static void track(String event, String id, List<String> urls, String slotId, String uuid, AdTrackInfo info) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                final String link = fill(url, slotId, uuid, info);
                EXECUTOR.execute(() -> send(event, id, link));
            }
        }
    }

    public static void sendEvents(String event, String id, List<String> urls, String slotId, String uuid, AdTrackInfo info) {
        track(event, id, urls, slotId, uuid, info);
    }

    public static void sendEvents(String event, String id, List<String> urls, AdTrackInfo info) {
        track(event, id, urls, info);
    }

    public static void reportUrls(String event, String id, List<String> urls) {
        track(event, id, urls);
    }

    public static void trackVideoEvent(String event, String id, List<String> urls, AdTrackInfo info) {
        track(event, id, urls, info);
    }

    public static void trackBidding(String event, String token, List<String> urls, AdTrackInfo info) {
        track(event, token, urls, info);
    }

    public static void trackBidResult(String event, String token, List<String> urls, AdTrackInfo info) {
        track(event, token, urls, info);
    }

    /** Puts the event's values into the link's macros (__SLOT_ID__, __REQ_ID__, __TS__, click and price). */
    static String fill(String url, String slotId, String uuid, AdTrackInfo info) {
        String out = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        if (slotId != null) {
            out = out.replace("__SLOT_ID__", slotId);
        }
        if (uuid != null) {
            out = out.replace("__REQ_ID__", uuid);
        }
        if (info != null) {
            out = out.replace("__DOWN_X__", String.valueOf((int) info.downX))
                    .replace("__DOWN_Y__", String.valueOf((int) info.downY))
                    .replace("__UP_X__", String.valueOf((int) info.upX))
                    .replace("__UP_Y__", String.valueOf((int) info.upY))
                    .replace("__WIDTH__", String.valueOf(info.viewWidth))
                    .replace("__HEIGHT__", String.valueOf(info.viewHeight))
                    .replace("__CLICK_TYPE__", String.valueOf(info.clickType))
                    .replace("__PRICE__", info.landingUrl == null ? "" : info.landingUrl);
        }
        return out;
    }

    static void send(String event, String id, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            Timber.d(event + " track " + id + " -> " + code);
        } catch (Exception e) {
            Timber.w(e, event + " track failed");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
