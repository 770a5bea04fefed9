/*
 * Decodes a 2xx reply body to a String with AdRequestCodec.decryptToString and hands it to
 * onSuccess. A non-2xx reply passes its status and message, and transport errors go through
 * HttpRequester.notifyFailure.
 */
package com.obverex.network;

import com.obverex.callback.DownloadCallback2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StringBodyCallback implements Callback {
    final HttpRequester requester;
    final DownloadCallback2 callback;

    public StringBodyCallback(HttpRequester requester, DownloadCallback2 downloadCallback2) {
        this.requester = requester;
        this.callback = downloadCallback2;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        HttpRequester.notifyFailure(this.callback, e);
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            this.callback.onFailure(response.code(), response.message());
            return;
        }
        // A decoding exception is reported as a failure; any exception from onSuccess is swallowed.
        String body;
        try {
            body = AdRequestCodec.decryptToString(response);
        } catch (Exception e) {
            // Wrapping in a new IOException fits notifyFailure's parameter. The wrapper is none of
            // the three mapped types, so a decode error is always reported as code 0.
            HttpRequester.notifyFailure(this.callback, new IOException(e));
            return;
        }
        try {
            this.callback.onSuccess(body);
        } catch (Exception unused) {
        }
    }
}
