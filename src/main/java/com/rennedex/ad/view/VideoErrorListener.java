/*
 * Passes MediaPlayer errors to the view's CacheStateHelper, if any, by posting an ErrorTask with
 * what and extra to the main thread, then returns the result of the view's own OnErrorListener.
 */
package com.rennedex.ad.view;

import android.media.MediaPlayer;

import com.rennedex.core.safe.SafeOnErrorListener;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;

public class VideoErrorListener extends SafeOnErrorListener {
    public final MgmsVideoTextureView videoView;

    public VideoErrorListener(MgmsVideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean safeOnError(MediaPlayer mediaPlayer, int what, int extra) {
        CacheStateHelper cacheStateHelper = this.videoView.cacheStateHelper;
        if (cacheStateHelper != null) {
            LogUtil.w("NotifyCacheStateHelper", "onError: what:" + what + "  extra:" + extra);
            SdkHandler.runOnMainThread(new ErrorTask(cacheStateHelper, what, extra));
        }
        if (this.videoView.onErrorListener != null) {
            return this.videoView.onErrorListener.onError(mediaPlayer, what, extra);
        }
        // With no listener the error counts as unhandled, which lets MediaPlayer go on to call its
        // completion listener.
        return false;
    }
}
