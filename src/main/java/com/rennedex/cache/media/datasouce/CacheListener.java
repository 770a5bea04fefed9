package com.rennedex.cache.media.datasouce;

/**
 * Progress of a video that is read while it downloads.
 */
public interface CacheListener {
    void onProgress(int percent, boolean autoPlay);

    void onDownloadState(boolean autoPlay);

    void onBufferError();
}
