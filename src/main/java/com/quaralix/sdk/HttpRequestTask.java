package com.quaralix.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * One request of {@link HttpClient}: subclasses give the method and the url; the JSON reply goes to
 * the callback through {@link ApiCallbackUtil#parseResponse}.
 */
public abstract class HttpRequestTask<T> implements Runnable {
    public final HttpClient client;
    public final ApiCallback<T> callback;

    public HttpRequestTask(HttpClient client, ApiCallback<T> callback) {
        this.client = client;
        this.callback = callback;
    }

    public abstract String getHttpMethod();

    public abstract String buildUrl(String url, JSONObject params);

    /**
     * The request body, or null when the parameters travel in the url.
     */
    public String buildBody(JSONObject params) {
        return null;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            NetworkConfig config = NetworkConfig.ConfigHolder.instance;
            connection = (HttpURLConnection) new URL(buildUrl(client.url, client.params)).openConnection();
            connection.setRequestMethod(getHttpMethod());
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout((int) config.requestTimeout);
            connection.setUseCaches(client.cache);
            String body = buildBody(client.params);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                ApiCallbackUtil.notifyFailure(callback, code, "接口服务异常");
                return;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] bytes = new byte[4096];
                int n;
                while ((n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
            }
            ApiCallbackUtil.parseResponse(callback, buffer.toString("UTF-8"), false);
        } catch (Throwable e) {
            ApiCallbackUtil.notifyFailure(callback, 830, "接口请求网络异常");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
