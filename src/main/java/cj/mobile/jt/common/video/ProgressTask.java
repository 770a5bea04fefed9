/*
 * Self-rescheduling task that reads the current position and duration into the VideoPlayer and
 * forwards them to the native video listener, repeating once per second.
 */
package cj.mobile.jt.common.video;

import android.media.MediaPlayer;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.core.nativead.NativeVideoListener;

public final class ProgressTask implements Runnable {

    public final VideoPlayer player;

    public ProgressTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // 获取当前位置和时长
        if (player.controller != null && player.prepared) {
            MediaPlayer mp = player.controller.mediaPlayer;
            long position;
            if (mp != null) {
                try {
                    position = mp.getCurrentPosition();
                } catch (Exception e) {
                    AdLogger.a("PlayerController", "getCurrentPosition error", e);
                    // -1 marks an unknown position, both when getCurrentPosition throws and when
                    // no MediaPlayer exists; listeners receive that value unchanged.
                    position = -1L;
                }
            } else {
                position = -1L;
            }
            player.currentPosition = position;
            // Duration is refreshed on every tick and falls back to 0 if it cannot be read. The
            // next tick is scheduled only while the controller reports playing and the player has
            // not stopped, so a pause or stop ends the loop without removing the callback.
            player.duration = player.controller.getDuration();
            NativeVideoListener videoListener = player.videoListener;
            if (videoListener != null) {
                videoListener.onVideoProgressUpdate(player.currentPosition, player.duration);
            }
        }

        // 如果正在播放，继续更新进度
        if (player.controller != null && player.controller.playing && !player.stopped) {
            // 延迟执行下次更新
            player.progressHandler.postDelayed(this, 1000);
        }
    }
}
