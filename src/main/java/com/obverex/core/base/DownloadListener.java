package com.obverex.core.base;

import com.obverex.core.base.type.DownloadStatus;

/** Progress of an ad's app download. */
public interface DownloadListener {
    void onProgress(DownloadStatus status, int progress, long current, long total);
}
