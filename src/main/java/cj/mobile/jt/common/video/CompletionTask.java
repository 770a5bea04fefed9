/*
 * Main-thread reaction to the end of the media, posted by MediaPlayerController.onCompletion. It
 * first stops the progress ticker. It then either restarts from zero when the player loops, or
 * marks playback completed and notifies the native video listener and the player. The listener is
 * cast to VideoPlayer, so any other PlayerListener would throw ClassCastException here.
 */
package cj.mobile.jt.common.video;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.core.nativead.NativeVideoListener;

public final class CompletionTask implements Runnable {
    public final MediaPlayerController owner;

    public CompletionTask(MediaPlayerController controller) {
        owner = controller;
    }

    public void run() {
        PlayerListener listener = owner.listener;
        if (listener != null) {
            VideoPlayer player = (VideoPlayer) listener;
            AdLogger.a("JuTuiVideoPlayer", "onCompletion");
            player.progressHandler.removeCallbacks(player.progressTask);
            if (player.loop) {
                // 循环播放：回到开头重新播放
                if (player.prepared) {
                    AdLogger.a("JuTuiVideoPlayer", "replay");
                    MediaPlayerController controller = player.controller;
                    if (controller != null) {
                        // onCompletion has already cleared the controller's playing flag, so the
                        // check below normally passes and playback restarts after the queued seek.
                        controller.postToPlayerThread(new SeekTask(controller, 0L));
                        if (!player.controller.playing) {
                            player.startPlay();
                        }
                    }
                }
            } else {
                // This is the VideoPlayer's own flag, separate from the controller flag set in
                // onCompletion.
                player.completed = true;
                NativeVideoListener videoListener = player.videoListener;
                if (videoListener != null) {
                    videoListener.onVideoComplete();
                }
                player.onPlaybackFinished();
            }
        }
    }
}
