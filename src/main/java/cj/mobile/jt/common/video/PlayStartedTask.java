/*
 * Main-thread step posted by StartPlaybackTask that calls onPlayStarted on the controller's
 * listener, which must be a VideoPlayer for the cast to succeed.
 */
package cj.mobile.jt.common.video;

/**
 * 播放开始通知任务
 */
public final class PlayStartedTask implements Runnable {
    public final StartPlaybackTask owner;

    public PlayStartedTask(StartPlaybackTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        PlayerListener listener = owner.owner.listener;
        if (listener != null) {
            ((VideoPlayer) listener).onPlayStarted();
        }
    }
}
