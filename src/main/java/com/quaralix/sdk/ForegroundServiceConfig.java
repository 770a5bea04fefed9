package com.quaralix.sdk;

import android.app.Notification;

/**
 * The config for the Foreground Service.
 */
public final class ForegroundServiceConfig {

    /**
     * The Id of the Notification used for Foreground Service.
     */
    public int notificationId;

    /**
     * The channel Id for Notification.
     */
    public String notificationChannelId;

    /**
     * The channel Name for Notification.
     */
    public String notificationChannelName;

    /**
     * The {@link Notification} shown by the Foreground Service.
     */
    public Notification notification;

    /**
     * Whether the notification channel should be recreated.
     */
    public boolean needRecreateChannelId;

    /**
     * Debug form only. Null fields print as the text null, so the default config shows
     * notification=null.
     */
    @Override
    public final String toString() {
        return "ForegroundServiceConfig{" +
                "notificationId=" + notificationId +
                ", notificationChannelId='" + notificationChannelId + '\'' +
                ", notificationChannelName='" + notificationChannelName + '\'' +
                ", notification=" + notification +
                ", needRecreateChannelId=" + needRecreateChannelId +
                '}';
    }
}
