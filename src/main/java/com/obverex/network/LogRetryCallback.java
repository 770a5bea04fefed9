package com.obverex.network;

import com.obverex.callback.DownloadCallback2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Log-posting callback with one retry; the shared int[] counter persists across the cloned calls.
 */
public final class LogRetryCallback implements Callback {
    final HttpRequester this$0;
    final DownloadCallback2 val$callback;
    final Map val$map;
    final int val$maxRetries;
    final int[] val$retries;

    public LogRetryCallback(HttpRequester requester, int[] iArr, DownloadCallback2 downloadCallback2, Map map) {
        this.this$0 = requester;
        this.val$retries = iArr;
        // Fixed at 1, so at most two attempts: the first call plus one clone.
        this.val$maxRetries = 1;
        this.val$callback = downloadCallback2;
        this.val$map = map;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        if (this.val$retries[0] < this.val$maxRetries) {
            int[] iArr = this.val$retries;
            iArr[0] = iArr[0] + 1;
            // A Call cannot be enqueued twice, so the retry uses a clone with this same callback
            // and counter.
            call.clone().enqueue(this);
        } else {
            HttpRequester.notifyFailure(this.val$callback, e);
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        response.close();
        if (response.isSuccessful()) {
            this.val$callback.onSuccess(null);
            // The map needs a non-null "value" entry or this throws after onSuccess has been
            // called.
            HttpRequester.logRequest(this.val$map.get("value").toString(), this.val$map);
        } else if (this.val$retries[0] < this.val$maxRetries) {
            int[] iArr = this.val$retries;
            iArr[0] = iArr[0] + 1;
            call.clone().enqueue(this);
        } else {
            this.val$callback.onFailure(response.code(), response.message());
        }
    }
}
