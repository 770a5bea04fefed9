/*
 * Handles MediaPlayer preparation: marks the view prepared, notifies the ad listener and then the
 * external OnPreparedListener, and finally hands the player to the view's CacheStateHelper, if
 * any, which may post success once buffering suffices. Unless that helper is finished, a
 * PreparedTask is also posted to the main thread.
 */
package com.rennedex.ad.view;

import android.media.MediaPlayer;

import com.rennedex.activity.LogMessageBuilder;
import com.rennedex.core.safe.SafeOnPreparedListener;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;

public class VideoPreparedListener extends SafeOnPreparedListener {
    public final MgmsVideoTextureView videoView;

    public VideoPreparedListener(MgmsVideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void safeOnPrepared(MediaPlayer mediaPlayer) {
        this.videoView.prepared = true;
        if (this.videoView.adPlayerListener != null) {
            this.videoView.adPlayerListener.onPrepared(mediaPlayer);
        }
        if (this.videoView.onPreparedListener != null) {
            this.videoView.onPreparedListener.onPrepared(mediaPlayer);
        }
        CacheStateHelper cacheStateHelper = this.videoView.cacheStateHelper;
        if (cacheStateHelper != null) {
            LogUtil.d("NotifyCacheStateHelper", LogMessageBuilder.create("onPrepared ").append(cacheStateHelper.autoPlay[0]).toString());
            // This must come before onPrepared, which needs the flag set before it can report
            // success.
            cacheStateHelper.flags[0] = true;
            cacheStateHelper.onPrepared(mediaPlayer);
            if (!cacheStateHelper.finished) {
                SdkHandler.runOnMainThread(new PreparedTask(cacheStateHelper, mediaPlayer));
            }
        }
    }
}
