/*
 * Reports only whether an OkHttp call succeeded. The body is closed unread, a 2xx reply calls
 * onSuccess with null, a non-2xx reply passes its status and message, and transport errors go
 * through HttpRequester.notifyFailure.
 */
package com.obverex.network;

import com.obverex.callback.DownloadCallback2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class NoBodyCallback implements Callback {
    final HttpRequester requester;
    final DownloadCallback2 callback;

    public NoBodyCallback(HttpRequester requester, DownloadCallback2 downloadCallback2) {
        this.requester = requester;
        this.callback = downloadCallback2;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        HttpRequester.notifyFailure(this.callback, e);
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        // Closing first is safe here because only status fields are read afterwards.
        response.close();
        if (response.isSuccessful()) {
            this.callback.onSuccess(null);
        } else {
            this.callback.onFailure(response.code(), response.message());
        }
    }
}
