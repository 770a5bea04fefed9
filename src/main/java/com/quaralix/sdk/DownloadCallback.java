package com.quaralix.sdk;

/**
 * What an app download reports: pause, resume, progress (bytes so far of the whole), completion,
 * cancel and failure.
 */
public abstract class DownloadCallback {
    public abstract void onPause();

    public abstract void onResume();

    public abstract void onProgress(int current, int total);

    public abstract void onComplete();

    public abstract void onCancel();

    public abstract void onError(Throwable error);
}
