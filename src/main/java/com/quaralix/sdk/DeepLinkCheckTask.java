package com.quaralix.sdk;

/**
 * Runs once the app has stayed in the background for the ad's deeplink check time: the jump
 * counts as a success and the task ends.
 */
public final class DeepLinkCheckTask implements Runnable {
    public final DeepLinkTask task;

    public DeepLinkCheckTask(DeepLinkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (AnalyticsRegistry.isForeground()) {
            return;
        }
        if (task.dataProxy != null) {
            task.dataProxy.notifyDeeplinkSuccess();
        }
        task.stop();
    }
}
