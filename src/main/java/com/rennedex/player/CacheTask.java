package com.rennedex.player;

import com.rennedex.core.utils.StringUtils;

/**
 * The cache task of CacheMediaPlayerHelper: downloads the url into the file cache and tells the
 * listener on the main thread.
 */
public class CacheTask implements Runnable {
    public final int retry;
    public final int type;
    public final long startTime;
    public final CacheMediaPlayerHelper.CacheListener listener;
    public final String url;

    public CacheTask(int retry, int type, long startTime, CacheMediaPlayerHelper.CacheListener listener, String url) {
        this.retry = retry;
        this.type = type;
        this.startTime = startTime;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        StringUtils.download(url, new CacheCallbackAdapter(listener));
    }
}
