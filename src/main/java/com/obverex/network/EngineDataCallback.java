/*
 * Adapts an OkHttp asynchronous call to a DownloadCallback2. A transport error goes through
 * HttpRequester.notifyFailure. A non-2xx reply passes its status code and message to onFailure. A
 * 2xx reply is decoded by AdRequestCodec into SAAllianceEngineData and handed to onSuccess.
 * HttpRequester.requestAd uses it as the callback for its request.
 */
package com.obverex.network;

import com.obverex.bean.SAAllianceEngineData;
import com.obverex.callback.DownloadCallback2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback whose successful body is decoded as SAAllianceEngineData; requester is held but never
 * used.
 */
public final class EngineDataCallback implements Callback {
    final HttpRequester requester;
    final DownloadCallback2 callback;

    public EngineDataCallback(HttpRequester requester, DownloadCallback2 downloadCallback2) {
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
            // The body is read only on this 2xx path.
            this.callback.onSuccess(AdRequestCodec.decryptAs(response, SAAllianceEngineData.class));
        }
    }
}
