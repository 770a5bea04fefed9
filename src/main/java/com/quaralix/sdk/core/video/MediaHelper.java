package com.quaralix.sdk.core.video;

/**
 * Null-safe lifecycle calls on a {@link YoMediaPlayer}.
 */
public final class MediaHelper {
    public static void pauseMediaPlayer(YoMediaPlayer player) {
        if (player != null) {
            player.pause();
        }
    }

    public static void resumeMediaPlayer(YoMediaPlayer player) {
        if (player != null) {
            player.resume();
        }
    }

    public static void destroyMediaPlayer(YoMediaPlayer player) {
        if (player != null) {
            player.destroy();
        }
    }
}
