/*
 * Declares the video player that ad views drive: readiness, source path, view access, playback and
 * mute control, plus listeners for completion, keep-time, media state and prepared-start events.
 * Only the interface is defined here, with no behaviour.
 */
package com.rennedex.ad;

import android.view.View;
import android.view.ViewParent;

import com.rennedex.ad.nativ.MediaStateListener;
import com.rennedex.ad.nativ.PreparedStartPlayListener;

/*
 * 播放器接口
 */

public interface VideoAdPlayer {

    boolean isReady();

    void setVideoPath(String videoUrl);

    View getVideoView();

    void start();

    void pause();

    ViewParent getParent();

    void mute();

    void unmute();

    void replay();

    void resume();

    /**
     * Declares no methods.
     */
    interface VideoListener {
    }

    interface CompletionListener {
        void onCompleted();
    }

    interface KeepTimeListener {
        void onKeepTimeFinished();
    }

    /**
     * Registers the listener that receives onKeepTimeFinished, together with a minLimit value.
     */
    void setKeepTimeListener(KeepTimeListener listener, long minLimit);

    void setCompletionListener(CompletionListener listener);

    void setNativeAdMediaListener(MediaStateListener listener);

    void setPreparedStartPlayListener(PreparedStartPlayListener listener);
}
