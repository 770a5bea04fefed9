/*
 * Sends one tracking URL and parses the reply as JSON, with caching off and a BackoffRetryPolicy
 * built from 5000, 2 and 0. A parsed body goes to the TrackingListener's onSuccess, while a parse
 * failure becomes a ResponseException error result; successes and delivered errors are both logged
 * with the URL.
 */
package com.qualavan;

import org.json.JSONObject;

public class TrackingRequest extends BaseRequest {

    public interface TrackingListener extends CallResult.ErrorCallback2 {
        void onSuccess(JSONObject jSONObject);
    }

    public final TrackingListener listener;

    public TrackingRequest(String url, TrackingListener trackingListener, int i) {
        super(url, 0, trackingListener);
        this.listener = trackingListener;
        setRetryPolicy(new BackoffRetryPolicy(5000, 2, 0.0f));
        setShouldCache(false);
    }

    public void notifySuccess(JSONObject jSONObject) {
        TrackingListener trackingListener;
        // The listener is read under the shared lock and called outside it, so onSuccess runs
        // without holding the lock.
        synchronized (lock) {
            trackingListener = this.listener;
        }
        AdgainLog.info("send tracking: 3 success  url = " + getUrl());
        if (trackingListener != null) {
            trackingListener.onSuccess(jSONObject);
        }
    }

    @Override
    public CallResult parseNetworkResponse(NetworkResponse networkResponse) {

        String body;
        try {
            byte[] data = networkResponse.data;
            String defaultCharset = "utf-8";

            // The charset comes from the response headers, falling back to utf-8; a body that is
            // empty or not JSON ends in the error result.
            body = new String(data, HttpHeaderParser.parseCharset(networkResponse.headers, defaultCharset));
            return CallResult.ofResult(new JSONObject(body), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("Json req parseNetworkResponse error: ", e);
            return CallResult.ofError(new ResponseException(e));
        }
    }

    @Override
    public void deliverError(AdError2 error) {
        AdgainLog.error("send tracking: 2 fail url = " + getUrl());
        super.deliverError(error);
    }

    @Override
    public void deliverResponse(Object jSONObject) {
        notifySuccess((JSONObject) jSONObject);
    }
}
