/*
 * Extends the video ad listener with playback position updates and a notice when the video
 * restarts.
 */
package com.qualavan;

public interface VideoProgressListener extends app.ads.BiddableAd.VideoAdListener {
    void onProgressUpdate(long currentTime, long totalTime);
    void onVideoRestart();
}
