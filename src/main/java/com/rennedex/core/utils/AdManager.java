package com.rennedex.core.utils;

import com.rennedex.core.domain.HttpResponse;

import java.io.IOException;

/**
 * 素材下载：结果在主线程交给回调
 */
public class AdManager {
    public static void download(String url, final HttpCallback callback) {
        HttpRequester.request(null, new String[]{url}, new HttpCallback() {
            @Override
            public void onFailure(final IOException e) {
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(final HttpResponse<byte[]> response) {
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                callback.onResponse(response);
                            } else {
                                callback.onFailure(new IOException("download error " + response.getErrorCode()));
                            }
                        } catch (IOException e) {
                            callback.onFailure(e);
                        }
                    }
                });
            }
        });
    }
}
