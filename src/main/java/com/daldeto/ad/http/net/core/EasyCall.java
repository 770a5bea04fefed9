package com.daldeto.ad.http.net.core;

import com.daldeto.ad.http.net.EasyHttpUtils;
import com.daldeto.ad.http.net.callback.BaseEasyCallbackImpl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One sent request: connects off the main thread and hands the connection to its callback. */
public class EasyCall implements Runnable {
    public final Request request;
    private final BaseEasyCallbackImpl callback;
    private final int attempts;
    private volatile boolean canceled;

    public EasyCall(Request request, BaseEasyCallbackImpl callback, int attempts) {
        this.request = request;
        this.callback = callback;
        this.attempts = attempts;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void run() {
        for (int attempt = 1; ; attempt++) {
            try {
                HttpURLConnection connection = connect();
                callback.onResponse(this, connection);
                connection.disconnect();
                return;
            } catch (Throwable e) {
                EasyHttpUtils.e(request.url + " " + e);
                if (attempt >= attempts || canceled) {
                    callback.onFailure(this, e);
                    return;
                }
            }
        }
    }

    private HttpURLConnection connect() throws Exception {
        String form = encode(request.params);
        boolean get = "GET".equals(request.method);
        String url = get && !form.isEmpty() ? request.url + (request.url.contains("?") ? "&" : "?") + form : request.url;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(request.method);
        connection.setConnectTimeout(request.connectTimeoutMillis);
        connection.setReadTimeout(request.connectTimeoutMillis);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (!get) {
            connection.setDoOutput(true);
            if (request.body == null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write((request.body != null ? request.body : form).getBytes(StandardCharsets.UTF_8));
            }
        }
        connection.getResponseCode();
        return connection;
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
