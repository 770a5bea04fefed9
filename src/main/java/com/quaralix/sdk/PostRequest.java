package com.quaralix.sdk;

import org.json.JSONObject;

/**
 * POST request whose parameters go as a JSON body.
 */
public final class PostRequest<T> extends HttpRequestTask<T> {
    public PostRequest(HttpClient client, ApiCallback<T> callback) {
        super(client, callback);
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildUrl(String url, JSONObject params) {
        return url;
    }

    @Override
    public String buildBody(JSONObject params) {
        return params != null ? params.toString() : "{}";
    }
}
