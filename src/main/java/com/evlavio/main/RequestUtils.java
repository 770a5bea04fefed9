package com.evlavio.main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the ratio request on its own thread; the callback runs on that thread.
 */
public class RequestUtils {

    public interface MySDKCallback {
        void onSuccess(String response);

        void onFailure(Exception e);
    }

    public void fetchDataAsync(final String json, final MySDKCallback callback) {
        new Thread(() -> {
            String response;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(DeviceUtils.sdkParamsUrl).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                    response = buf.toString("UTF-8");
                }
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(response);
        }, "turbo-params").start();
    }
}
