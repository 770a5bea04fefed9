/*
 * Issues requests as GET, appending each non-null JSON parameter to the URL's query string as
 * text.
 */
package com.quaralix.sdk;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetRequest<T> extends HttpRequestTask<T> {

    @Override
    public final String getHttpMethod() {
        return "GET";
    }

    @Override
    public final String buildUrl(String url, JSONObject params) {
        // With no parameters the URL is returned unchanged.
        if (params == null || params.length() == 0 || params.names() == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        JSONArray keys = params.names();
        if (keys != null && keys.length() > 0) {
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.optString(i);
                Object value = params.opt(key);
                if (value != null) {
                    // Values go through toString, so nested objects or arrays are added as their
                    // JSON text; the Uri builder encodes both the key and the value.
                    builder.appendQueryParameter(key, value.toString());
                }
            }
        }
        return builder.build().toString();
    }

    public GetRequest(HttpClient client, ApiCallback<T> callback) {
        super(client, callback);
    }
}
