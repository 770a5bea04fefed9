package com.obverex.network;

import com.obverex.callback.DownloadCallback2;

import java.io.File;

import okhttp3.Call;

/**
 * A running download: its call, its url, what runs on cancel, and who hears of its end.
 */
public final class DownloadTask {
    public final Call call;
    public final String url;
    public Runnable onCancel;
    public DownloadCallback2<File> completionCallback;
    public HttpRequester.ProgressListener progressListener;

    public DownloadTask(Call call, String url) {
        this.call = call;
        this.url = url;
    }

    public void reportProgress(long bytesRead, long totalBytes, String url) {
        if (progressListener != null) {
            progressListener.onProgress(bytesRead, totalBytes, url);
        }
    }

    public void cancel() {
        call.cancel();
    }
}
