/*
 * Main-thread step that calls onPaused on the controller's listener, cast to VideoPlayer; a null
 * listener means nothing happens.
 */
package cj.mobile.jt.common.video;

/**
 * 暂停通知任务
 */
public final class PausedNotifyTask implements Runnable {
    public final PausePlaybackTask owner;

    public PausedNotifyTask(PausePlaybackTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        PlayerListener listener = owner.owner.listener;
        if (listener != null) {
            ((VideoPlayer) listener).onPaused();
        }
    }
}
