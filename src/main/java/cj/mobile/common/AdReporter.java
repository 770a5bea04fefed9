package cj.mobile.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Talks to the SDK's server: form POSTs off the main thread, and the reports of each ad's life. */
public class AdReporter {

    /** Posts the form to the url and hands the answer (or the failure) to the callback. */
    public static void report(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        AppConfig.executor.execute(() -> {
            String response;
            try {
                response = post(url, params);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(response);
            }
        });
    }

    public static void report(Context context, String url, Map<String, Object> params) {
        report(context, url, params, null);
    }

    static String post(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** One event of an ad's life, sent to the report address without waiting for the answer. */
    static void event(String event, String platform, String slotId, String posId, Object detail) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("appKey", AppConfig.sdkVersion);
        params.put("plat", platform);
        params.put("slotId", slotId);
        params.put("posId", posId);
        params.put("detail", detail);
        AdLogger.log("report-" + event, platform + "-" + slotId + "-" + detail);
        report(null, UrlConfig.reportUrl, params);
    }

    /** How long a placement's load took, from its request to its result. */
    public static void reportLoadTime(Context context, String placementId, int mediaId, String requestId, long time) {
        event("loadTime", "all", placementId, requestId, time);
    }

    public static void reportRequest(String platform, String slotId, String posId) {
        event("request", platform, slotId, posId, "");
    }

    /** The three-argument reportLoad is another name for reportRequest. */
    public static void reportLoad(String platform, String slotId, String posId) {
        reportRequest(platform, slotId, posId);
    }

    /** The Qumeng loader's forms: request, error, fill, click and show reports. */
    public static void report(String platform, String slotId, String posId) {
        reportRequest(platform, slotId, posId);
    }

    public static void report(String platform, String slotId, String posId, String message) {
        reportError(platform, slotId, posId, message);
    }

    public static void report(String platform, int ecpm, int deductRate, String slotId, String posId, String requestId, String extra) {
        reportLoad(platform, ecpm, deductRate, slotId, posId, requestId, extra);
    }

    public static void report(Context context, String appId, String platform, String slotId, int ecpm, int deductRate, String channel, String posId) {
        reportClick(context, appId, platform, slotId, ecpm, deductRate, channel, posId);
    }

    public static void report(Context context, String appId, String platform, String slotId, int ecpm, int deductRate, String channel, String posId, String requestId, String extra, String ideaId) {
        reportShow(context, appId, platform, slotId, ecpm, deductRate, channel, posId, requestId, extra, ideaId);
    }

    public static void reportError(String platform, String slotId, String posId, Object message) {
        event("error", platform, slotId, posId, message);
    }

    /** reportFailure is the jt loader's name for reportError. */
    public static void reportFailure(String platform, String slotId, String posId, String message) {
        reportError(platform, slotId, posId, message);
    }

    /** reportFail is another name the loaders use for reportError. */
    public static void reportFail(String platform, String slotId, String posId, Object message) {
        reportError(platform, slotId, posId, message);
    }

    /** reportFill, reportLoadSuccess and reportLoaded are other names for reportLoad. */
    public static void reportFill(String platform, int ecpm, int deductRate, String slotId, String posId, String requestId, String extra) {
        reportLoad(platform, ecpm, deductRate, slotId, posId, requestId, extra);
    }

    public static void reportLoadSuccess(String platform, int ecpm, int deductRate, String slotId, String posId, String requestId, String extra) {
        reportLoad(platform, ecpm, deductRate, slotId, posId, requestId, extra);
    }

    public static void reportLoaded(String platform, int ecpm, int deductRate, String slotId, String posId, String requestId, String extra) {
        reportLoad(platform, ecpm, deductRate, slotId, posId, requestId, extra);
    }

    public static void reportLoad(String platform, int ecpm, int deductRate, String slotId, String posId, String requestId, String extra) {
        event("load", platform, slotId, posId, ecpm);
    }

    public static void reportShow(Context context, String posId, String platform, String slotId, int ecpm, int deductRate, String placementId, String appId, String requestId, String userId, String extra) {
        event("show", platform, slotId, posId, ecpm);
    }

    public static void reportClick(Context context, String posId, String platform, String slotId, int ecpm, int deductRate, String placementId, String appId) {
        event("click", platform, slotId, posId, ecpm);
    }

    /** Asks the server to grant a reward; the sign lets it check the request. */
    public void reportReward(Context context, long time, String posId, String userId, String extra, String appId, String sign) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AppConfig.sdkVersion);
        params.put("time", time);
        params.put("posId", posId);
        params.put("userId", userId);
        params.put("extra", extra);
        params.put("appId", appId);
        params.put("sign", sign);
        report(context, UrlConfig.rewardUrl, params);
    }
}
