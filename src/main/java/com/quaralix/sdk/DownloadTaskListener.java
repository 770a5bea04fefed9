/*
 * Relays the progress of one download task to the task's data proxy and, on success, moves on to
 * installing the file. Pause, progress, completion and error each read dataProxy from the task at
 * call time and skip the notify when it is null. Resume and cancel do nothing.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

@SuppressWarnings("ALL")
public final class DownloadTaskListener extends DownloadCallback {

    public final DownloadHandler downloadTask;
    public final String downloadUrl;

    public DownloadTaskListener(DownloadHandler downloadTask, String downloadUrl) {
        this.downloadTask = downloadTask;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onPause() {
        Logger.log("YoTaskDownload-paused：downloadUrl=", downloadTask.downloadUrl);

        YoDataProxy dataProxy = downloadTask.dataProxy;
        if (dataProxy != null) {
            dataProxy.notifyDownloadPause();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onProgress(int percent, int totalSize) {
        YoDataProxy dataProxy = downloadTask.dataProxy;
        if (dataProxy != null) {
            dataProxy.notifyDownloadProgress(percent, totalSize);
        }
    }

    @Override
    public void onComplete() {
        // The task is reset first, so completion clears it even when the install step below is
        // skipped.
        downloadTask.resetTask();

        YoDataProxy dataProxy = downloadTask.dataProxy;
        if (dataProxy != null) {
            dataProxy.notifyDownloadComplete();
        }

        DownloadHandler downloadTask = this.downloadTask;
        // A cancelled task still has its completion notified, but it is never passed on for
        // install.
        if (downloadTask.cancelled) {
            return;
        }

        // The install is handed to AppInstallTask, keyed by the URL this listener was built with.
        AppInstallTask.installWhenForeground(downloadTask.dataProxy, downloadUrl);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(Throwable error) {
        YoDataProxy dataProxy = downloadTask.dataProxy;
        // A null throwable is reported with a fixed message. Every error reaches the proxy with
        // code 902, and the task is reset only after notifying.
        String errMsg = error != null ? error.getMessage() : "下载任务异常";
        if (dataProxy != null) {
            dataProxy.notifyDownloadError(902, errMsg);
        }
        downloadTask.resetTask();
    }

}
