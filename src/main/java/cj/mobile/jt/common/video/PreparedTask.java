/*
 * Main-thread handler for the MediaPlayer prepared event. It marks the player prepared, caches the
 * duration and reapplies the stored mute state. If auto-play is on and the view is ready, it
 * starts playback. Failing that, if there is no cover image and the view is ready, it seeks to
 * zero, starts, and schedules RenderFirstFrameTask 100 ms later to show a first frame. Otherwise
 * nothing starts here.
 */
package cj.mobile.jt.common.video;

import android.text.TextUtils;

import cj.mobile.jt.common.log.AdLogger;

public final class PreparedTask implements Runnable {
    public final MediaPlayerController owner;

    public PreparedTask(MediaPlayerController controller) {
        owner = controller;
    }

    public void run() {
        PlayerListener listener = owner.listener;
        if (listener != null) {
            VideoPlayer player = (VideoPlayer) listener;
            AdLogger.a("JuTuiVideoPlayer", "onPrepared");
            player.prepared = true;
            MediaPlayerController controller = player.controller;
            if (controller != null) {
                player.duration = controller.getDuration();
            }
            player.setMuted(player.muted);
            if (player.config.autoPlay && player.viewReady) {
                player.startPlay();
            } else if (TextUtils.isEmpty(player.coverUrl) && player.viewReady) {
                AdLogger.a("JuTuiVideoPlayer", "No auto-play and no cover, rendering first frame");
                AdLogger.a("JuTuiVideoPlayer", "renderFirstFrame");
                MediaPlayerController current = player.controller;
                // prepared was just set to true on this same thread, so only a null controller
                // reaches the else branch.
                if (current != null && player.prepared) {
                    // 从头开始播放以渲染首帧
                    current.postToPlayerThread(new SeekTask(current, 0L));
                    MediaPlayerController starter = player.controller;
                    // The seek and the start are queued in that order on the single player thread,
                    // so the start runs after the seek.
                    starter.postToPlayerThread(new StartPlaybackTask(starter));
                    player.postDelayed(new RenderFirstFrameTask(player), 100L);
                } else {
                    AdLogger.c("JuTuiVideoPlayer", "Cannot render first frame: player not ready");
                }
            }
        }
    }
}
