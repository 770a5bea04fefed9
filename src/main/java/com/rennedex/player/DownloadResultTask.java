/*
 * Reports a finished download to the adapter's listener on the main thread, passing the path and
 * no player, with the success flag in the useCache position.
 */
package com.rennedex.player;

import com.rennedex.core.safe.SafeRunnable;

public class DownloadResultTask extends SafeRunnable {
    public final CacheCallbackAdapter callback;
    public final String path;
    public final boolean success;
    public DownloadResultTask(CacheCallbackAdapter callback, String path, boolean success){
        this.callback = callback;
        this.path = path;
        this.success = success;
    }
    @Override
    public void safeRun(){
        if (callback.listener != null){
            callback.listener.onCacheReady(path,null, success);
        }
    }
}
