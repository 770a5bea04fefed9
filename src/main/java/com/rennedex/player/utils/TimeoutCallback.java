/*
 * Wraps a CacheListener so that at most one terminal event reaches it. Whichever comes first of
 * onCacheReady, onError or the timer expiry is delivered under lock, and then the wrapped listener
 * is cleared. onStartDownload passes through without the lock for as long as the listener is still
 * set.
 */
package com.rennedex.player.utils;

import android.media.MediaPlayer;

import com.rennedex.player.CacheMediaPlayerHelper;
import com.rennedex.player.CacheMediaPlayerHelper.CacheListener;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutCallback implements CacheMediaPlayerHelper.CacheListener{
    public final Object lock = new Object();
    public CacheListener callback;
    public TimeoutCallback(int timeout,final CacheListener cacheListener){
        this.callback = cacheListener;
        try {
            // A timeout of zero or less falls back to 5000 ms, so 0 gives 5000 while 3000 stays
            // 3000. After a success the task still fires, but it finds callback null and does
            // nothing.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    cancel();
                    fireTimeout();
                }
            }, timeout>0?timeout:5000);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public final void fireTimeout() {
        try {
            synchronized (lock) {
                if (callback != null) {
                    callback.onError();
                    callback = null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCacheReady(String url, MediaPlayer mediaPlayer, boolean autoPlay) {
        try {
            synchronized (lock) {
                if (this.callback != null) {
                    // The player received is passed on to the wrapped listener.
                    callback.onCacheReady(url, mediaPlayer, autoPlay);
                    callback = null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStartDownload() {
        // Copied to a local, so a concurrent clear between the null check and the call cannot
        // cause a NullPointerException.
        final CacheListener callback = this.callback;
        if(callback!=null){
            callback.onStartDownload();
        }
    }

    @Override
    public void onError() {
        fireTimeout();
    }

}
