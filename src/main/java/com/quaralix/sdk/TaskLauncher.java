package com.quaralix.sdk;

/**
 * Logs the media proxy's cache events.
 */
public final class TaskLauncher {
    public static void launch(Object[] args) {
        Logger.log("YM_VideoCache", args);
    }
}
