/*
 * Retries a failed log post once, then reports to a DownloadCallback2. A transport error or
 * non-2xx reply re-enqueues a clone of the call, because a Call runs only once; after the limit,
 * the error goes to notifyFailure or the status to onFailure. A 2xx reply reports null success,
 * then logs logParams through HttpRequester.logRequest, which needs a "value" entry.
 */
package com.obverex.network;

import com.obverex.callback.DownloadCallback2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LogRetryCallback implements Callback {
    final HttpRequester requester;
    final DownloadCallback2 callback;
    final Map logParams;
    final int maxRetries;
    /**
     * Supplied by the caller, so the count is shared with whoever holds the array and persists
     * across re-enqueues.
     */
    final int[] retries;

    public LogRetryCallback(HttpRequester requester, int[] retries, DownloadCallback2 callback, Map logParams) {
        this.requester = requester;
        this.retries = retries;
        // Fixed at 1, so there are at most two attempts in all.
        this.maxRetries = 1;
        this.callback = callback;
        this.logParams = logParams;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        if (this.retries[0] < this.maxRetries) {
            int[] retries = this.retries;
            retries[0] = retries[0] + 1;
            call.clone().enqueue(this);
        } else {
            HttpRequester.notifyFailure(this.callback, e);
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        response.close();
        if (response.isSuccessful()) {
            this.callback.onSuccess(null);
            HttpRequester.logRequest(this.logParams.get("value").toString(), this.logParams);
        } else if (this.retries[0] < this.maxRetries) {
            int[] retries = this.retries;
            retries[0] = retries[0] + 1;
            call.clone().enqueue(this);
        } else {
            this.callback.onFailure(response.code(), response.message());
        }
    }
}
