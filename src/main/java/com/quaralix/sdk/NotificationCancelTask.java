package com.quaralix.sdk;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes a reward notification once it has been shown long enough.
 */
public final class NotificationCancelTask implements Runnable {
    public final Context context;
    public final int notificationId;

    public NotificationCancelTask(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        NotificationManager manager = context != null ? (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) : null;
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
