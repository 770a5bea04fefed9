/*
 * Passes download events on to a CacheListener by posting each one to the main thread, so listener
 * methods run there and not on the thread that reports the download. Start and error events are
 * wrapped in anonymous SafeRunnables, while completion is handed to DownloadResultTask, which
 * reads this adapter's listener field.
 */
package com.rennedex.player;

import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.utils.StringUtils;

import java.io.File;

public class CacheCallbackAdapter implements StringUtils.Callback {
    public final CacheMediaPlayerHelper.CacheListener listener;
    public CacheCallbackAdapter(CacheMediaPlayerHelper.CacheListener listener) {
        this.listener = listener;
    }
    @Override
    public void onStartDownload() {
        SdkHandler.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // The listener may be null, so each posted task checks it before calling.
                if (CacheCallbackAdapter.this.listener != null) {
                    CacheCallbackAdapter.this.listener.onStartDownload();
                }
            }
        });
    }

    @Override
    public void onDownloadComplete(String url, Object resultObj, boolean success) {
        // A null result makes the url itself the path that is handed on.
        File resultFile = (File) resultObj;

        // The downloaded file's path is passed on as the path given to onCacheReady.
        SdkHandler.runOnMainThread(new DownloadResultTask(this,
                resultFile != null ? resultFile.getAbsolutePath() : url, success));
    }

    @Override
    public void onDownloadError(int code, String msg) {
        SdkHandler.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun(){
                if (CacheCallbackAdapter.this.listener != null){
                    CacheCallbackAdapter.this.listener.onError();
                }
            }
        });
    }
}
