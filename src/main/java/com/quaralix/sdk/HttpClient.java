/*
 * Describes one HTTP call (URL, mode, JSON parameters and cache flag) and a builder that turns it
 * into a request task run on the shared AdThreadPool executor. The mode picks the task type: 2 for
 * PostRequest, 3 for DefaultRequest, and any other value for GetRequest. Failures reach the
 * callback as code 811 when the pool has no executor, and as 810 when the URL is empty or the task
 * cannot be submitted.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class HttpClient {

    public final String url;
    public final int mode;
    public final JSONObject params;
    public boolean cache;

    public HttpClient(String url, int mode, JSONObject params, boolean cache) {
        this.url = url;
        this.mode = mode;
        this.params = params;
        this.cache = cache;
    }

    public static HttpRequestBuilder newBuilder(String url) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url = url;
        // Builders start in mode 2, so requests are sent as POST unless the caller changes the
        // mode.
        builder.mode = 2;
        return builder;
    }

    public static final class HttpRequestBuilder {

        public String url;
        public int mode;
        public JSONObject params;
        /**
         * Caching is on unless the caller clears it before execute.
         */
        public boolean cache = true;

        public final <T> void execute(ApiCallback<T> callback) {
            HttpClient client = new HttpClient(this.url, this.mode, this.params, this.cache);
            AdThreadPool executorPool = AdThreadPool.PoolHolder.instance;
            if (client.url != null && !TextUtils.isEmpty(client.url)) {
                ThreadPoolExecutor executor = executorPool.executor;
                if (executor == null) {
                    if (callback != null) {
                        // Reports 811 with a fixed message and returns without creating a task.
                        callback.onFailure(811, "\u63a5\u53e3\u670d\u52a1\u5f02\u5e38");
                    }
                    return;
                }
                try {
                    HttpRequestTask<T> task;
                    switch (client.mode) {
                        case 2:
                            task = new PostRequest<>(client, callback);
                            break;
                        case 3:
                            task = new DefaultRequest<>(client, callback);
                            break;
                        default:
                            task = new GetRequest<>(client, callback);
                            break;
                    }
                    executor.execute(task);
                    return;
                } catch (Throwable e) {
                    // a rejected or failed request is reported as a parameter error below
                }
            }
            ApiCallbackUtil.notifyFailure(callback, 810, "\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
        }
    }
}
