/*
 * Builds a new ForegroundServiceConfig on each call, with a fixed channel id and name, channel
 * recreation enabled and no prebuilt notification.
 */
package com.quaralix.sdk;

public final class ForegroundConfigFactory {

    public final ForegroundServiceConfig createDefaultConfig() {
        final ForegroundServiceConfig config = new ForegroundServiceConfig();
        config.notificationChannelId = "filedownloader_channel";
        config.notificationChannelName = "Filedownloader";
        config.notificationId = android.R.drawable.arrow_down_float;
        config.needRecreateChannelId = true;
        config.notification = null;
        return config;
    }

}
