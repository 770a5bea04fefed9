package org.telrarix.ad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls on the network pool; the response body is handed to the callback on the main
 * thread, and a failed call is only logged.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onResponse(String body);
    }

    public static void get(String url, Callback callback) {
        ExecutorUtils.NETWORK_IO.execute(() -> call("GET", url, null, callback));
    }

    public static void post(String url, String json, Callback callback) {
        ExecutorUtils.NETWORK_IO.execute(() -> call("POST", url, json, callback));
    }

    private static void call(String method, String url, String json, Callback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            String response = body.toString("UTF-8");
            MAIN.post(() -> callback.onResponse(response));
        } catch (Exception e) {
            LogUtils.e(TAG, method + " " + url + " failed: " + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
