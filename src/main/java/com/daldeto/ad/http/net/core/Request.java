package com.daldeto.ad.http.net.core;

import java.util.HashMap;
import java.util.Map;

/** One HTTP request: GET with its params in the query, or POST with a form or a string body. */
public class Request {
    public final String url;
    public final String method;
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final String body;
    public final int connectTimeoutMillis;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        params = builder.params;
        headers = builder.headers;
        body = builder.body;
        connectTimeoutMillis = builder.connectTimeoutMillis;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private String body;
        private int connectTimeoutMillis = 10 * 1000;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            method = "GET";
            return this;
        }

        public Builder post() {
            method = "POST";
            return this;
        }

        public Builder post(String body) {
            method = "POST";
            this.body = body;
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder setConnectTimeoutMillis(int millis) {
            connectTimeoutMillis = millis;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
