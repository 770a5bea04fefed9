/*
 * Player-thread task that starts the MediaPlayer if it exists and is not already playing, applies
 * the controller's mute flag as volume, updates the state flags, and posts PlayStartedTask to the
 * main thread.
 */
package cj.mobile.jt.common.video;

import android.media.MediaPlayer;

import cj.mobile.jt.common.log.AdLogger;

public final class StartPlaybackTask implements Runnable {
    public final MediaPlayerController owner;

    public StartPlaybackTask(MediaPlayerController controller) {
        owner = controller;
    }

    public final void run() {
        try {
            if (owner.mediaPlayer != null && !owner.mediaPlayer.isPlaying()) {
                AdLogger.a("PlayerController", "start play");
                owner.mediaPlayer.start();

                if (owner.muted) {
                    owner.mediaPlayer.setVolume(0, 0);
                } else {
                    owner.mediaPlayer.setVolume(1, 1);
                }

                owner.playing = true;
                owner.paused = false;
                owner.completed = false;

                owner.postToMainThread(new PlayStartedTask(this));
            }
        } catch (Exception e) {
            AdLogger.a("PlayerController", "play error", e);
            // A failure from isPlaying, start or setVolume reaches the listener as an error with
            // code -1.
            owner.postToMainThread(new ErrorTask(owner, -1, "播放失败"));
        }
    }
}
