/*
 * Holds the state of one HTTP request: its method, URL, retry policy, cache and retry flags, tag,
 * and an error listener. Subclasses parse the network response and deliver successes. The base
 * class turns getParams into a form-encoded body and passes errors to the listener. The canceled
 * and delivered flags and the listener are read and written under one lock.
 */
package com.qualavan;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the SDK: what to send, how to parse the answer and whom to tell.
 */
public abstract class AdRequest2 {
    public final Object lock = new Object();
    public final int method;
    public final String requestUrl;
    public CallResult.ErrorCallback2 errorListener;
    /**
     * Each request gets its own default policy unless setRetryPolicy replaces it.
     */
    public BackoffRetryPolicy retryPolicy = new BackoffRetryPolicy(2500, 1, 1f);
    public boolean shouldCache = true;
    public boolean retryOnServerError;
    public boolean canceled;
    public boolean delivered;
    public Object tag;

    public AdRequest2(int method, String url, CallResult.ErrorCallback2 errorListener) {
        this.method = method;
        this.requestUrl = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return requestUrl;
    }

    public void setRetryPolicy(BackoffRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public BackoffRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setRetryOnServerError(boolean retryOnServerError) {
        this.retryOnServerError = retryOnServerError;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getPriority() {
        return 50;
    }

    public void addMarker(String marker) {
        AdgainLog.debug(marker + " " + getUrl());
    }

    public void markDelivered() {
        synchronized (lock) {
            delivered = true;
        }
    }

    public void cancel() {
        synchronized (lock) {
            canceled = true;
            // Dropping the listener means a later deliverError finds null and reports nothing for
            // a canceled request.
            errorListener = null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public void finish(String marker) {
        addMarker(marker);
    }

    public Map getHeaders() {
        return new HashMap();
    }

    public Map getParams() {
        return null;
    }

    public String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        // By default this yields "application/x-www-form-urlencoded; charset=UTF-8", and it
        // follows any override of getParamsEncoding.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() {
        Map params = getParams();
        // With the default getParams returning null, requests send no body unless a subclass
        // supplies parameters.
        if (params == null || params.isEmpty()) {
            return null;
        }
        String body = RequestUtils.encodeParameters(params, getParamsEncoding());
        try {
            return body == null ? null : body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset in Java, so this can only be reached if a subclass
            // returns an unsupported encoding name.
            throw new RuntimeException(e);
        }
    }

    public AdError2 parseNetworkError(AdError2 error) {
        return error;
    }

    public abstract CallResult parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(Object response);

    public void deliverError(AdError2 error) {
        CallResult.ErrorCallback2 listener;
        synchronized (lock) {
            // The listener is copied under the lock and called outside it, so the callback runs
            // without holding the lock. A cancel that lands after the copy still lets this one
            // delivery through.
            listener = errorListener;
        }
        if (listener != null) {
            listener.onError(error);
        }
    }
}
