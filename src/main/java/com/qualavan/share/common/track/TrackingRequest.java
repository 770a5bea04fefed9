/*
 * A network request for one tracking URL that hands the raw NetworkResponse to a SuccessListener
 * on success, without parsing it. The constructor builds the retry policy from a clamped retry
 * count and a timeout, and turns caching off.
 */
package com.qualavan.share.common.track;

import com.qualavan.AdError2;
import com.qualavan.AdRequest2;
import com.qualavan.BackoffRetryPolicy;
import com.qualavan.CallResult;
import com.qualavan.NetworkResponse;
import com.qualavan.AdgainLog;
import com.qualavan.TickConfig;

public class TrackingRequest extends AdRequest2 {
    public final SuccessListener successListener;

    /**
     * A retryNum outside 0..3 is clamped, so 5 becomes 3 and -1 becomes 0; the request uses method
     * code 0 and retries on server errors.
     */
    public TrackingRequest(String url, int retryNum, int timeoutMillis, SuccessListener listener) {
        super(0, url, listener);
        this.successListener = listener;
        // Clamp the retry count to 0..3
        if (retryNum < 0) {
            retryNum = 0;
        } else if (retryNum > 3) {
            retryNum = 3;
        }
        this.setRetryOnServerError(true);
        // The same timeout fills both millisecond arguments, with a zero float factor.
        this.setRetryPolicy(new BackoffRetryPolicy(timeoutMillis, timeoutMillis, retryNum, 0.0F));
        this.setShouldCache(false);

    }

    /**
     * Takes the timeout from TickConfig.
     */
    public TrackingRequest(String url, int retryNum, SuccessListener listener) {
        this(url, retryNum, TickConfig.getInstance().getTimeoutMillis(), listener);
    }

    @Override
    public int getPriority() {
        // Every tracking request has the same fixed priority of 100.
        return 100;
    }

    @Override
    public CallResult parseNetworkResponse(NetworkResponse response) {
        // The body is not parsed; the response itself becomes the result.
        return CallResult.ofResult(response, null);
    }

    @Override
    public void deliverResponse(Object response) {
        notifySuccess((NetworkResponse) response);
    }

    @Override
    public void deliverError(AdError2 error) {
        AdgainLog.error("send tracking: 1 fail url = " + getUrl());
        super.deliverError(error);
    }

    public void notifySuccess(NetworkResponse response) {
        SuccessListener listener;
        // The listener is read under the lock from AdRequest2 and called outside it.
        synchronized (this.lock) {
            listener = this.successListener;
        }

        AdgainLog.infoIfForced("send tracking: 4  success   url = " + getUrl());
        if (listener != null) {
            listener.onSuccess(response);
        }
    }


    /**
     * Error callbacks come from CallResult.ErrorCallback2; this adds only the success case.
     */
    public interface SuccessListener extends CallResult.ErrorCallback2 {
        void onSuccess(NetworkResponse response);
    }

}
