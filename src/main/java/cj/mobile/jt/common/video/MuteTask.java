/*
 * Player-thread task that applies a mute setting by setting both channel volumes to 0 when muted
 * and to 1 otherwise. It does nothing while the controller has no MediaPlayer, and a failing
 * setVolume is only logged.
 */
package cj.mobile.jt.common.video;

import android.media.MediaPlayer;

import cj.mobile.jt.common.log.AdLogger;

public final class MuteTask implements Runnable {
    public final MediaPlayerController controller;
    public final boolean muted;

    public MuteTask(MediaPlayerController controller, boolean muted) {
        this.controller = controller;
        this.muted = muted;
    }

    public void run() {
        try {
            MediaPlayer mediaPlayer = controller.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
            }
        } catch (Exception e) {
            AdLogger.a("PlayerController", "apply mute error", e);
        }
    }
}
