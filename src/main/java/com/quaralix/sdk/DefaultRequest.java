package com.quaralix.sdk;

import org.json.JSONObject;

/**
 * Request of mode 3: a PUT whose parameters go as a JSON body.
 */
public final class DefaultRequest<T> extends HttpRequestTask<T> {
    public DefaultRequest(HttpClient client, ApiCallback<T> callback) {
        super(client, callback);
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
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
