/*
 * Bridges an OkHttp call to a DownloadCallback2 for the init config request. Transport errors
 * become notifyFailure's codes, a non-2xx reply gives its status and message, and a 2xx body is
 * decoded by AdRequestCodec into InitConfigInfo. It does the same work as
 * HttpRequester.RequestCallback.
 */
package com.obverex.network;

import com.obverex.bean.InitConfigInfo;
import com.obverex.callback.DownloadCallback2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class InitConfigCallback implements Callback {
    final HttpRequester requester;
    final DownloadCallback2 callback;

    public InitConfigCallback(HttpRequester requester, DownloadCallback2 downloadCallback2) {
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
        } else {
            this.callback.onSuccess(AdRequestCodec.decryptAs(response, InitConfigInfo.class));
        }
    }
}
