/*
 * Player-thread task that pauses the MediaPlayer, updates the controller's playing and paused
 * flags, and posts PausedNotifyTask so the listener is told on the main thread.
 */
package cj.mobile.jt.common.video;

import cj.mobile.jt.common.log.AdLogger;

/**
 * 暂停播放任务
 */
public final class PausePlaybackTask implements Runnable {
    public final MediaPlayerController owner;

    public PausePlaybackTask(MediaPlayerController controller) {
        owner = controller;
    }

    public final void run() {
        try {
            if (owner.mediaPlayer != null) {
                AdLogger.a("PlayerController", "pause ---");
                owner.mediaPlayer.pause();
                owner.playing = false;
                owner.paused = true;

                // The notice is posted only when pause() returns normally; on failure the error is
                // logged and no listener is told.
                owner.postToMainThread(new PausedNotifyTask(this));
            }
        } catch (Exception e) {
            AdLogger.a("PlayerController", "pause error", e);
        }
    }
}
