/*
 * Keeps the state of one download notification. It creates a silent, low-importance channel and a
 * builder already set with a title, an icon, the size text and an ongoing flag, but it never posts
 * anything itself. Callers take the public manager and builder, change the builder and post it
 * under their own id. They use formatProgress to turn byte counts into text.
 */
package com.selvavio.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.text.DecimalFormat;

public class DownloadNotification {
    public final NotificationManager notificationManager;
    public final Context context;
    public final NotificationCompat.Builder builder;
    public final String appName;
    public final String path;

    public DownloadNotification(Context context, String appName, long downSize, long totalSize, String path) {
        this.context = context;
        this.appName = appName;
        this.path = path;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id must match the one passed to the builder below. Re-creating a channel
        // that already exists only updates it, so more than one instance can be built.
        NotificationChannel channel = new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Download notifications");
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(context, "download")
                .setContentTitle("正在下载" + appName)
                .setContentText("下载中...")
                .setContentText(formatProgress(downSize, totalSize))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
    }

    /**
     * If either size is -1, which is the extras default when a value is missing, a fixed label is
     * returned instead. Otherwise bytes become megabytes with one decimal: 1572864 and 10485760
     * give "1.5M/10.0M".
     */
    public final String formatProgress(long downSize, long totalSize) {
        if (downSize != -1 && totalSize != -1) {
            return String.format("%sM/%sM", new DecimalFormat("#.0").format(downSize * 1.0f /1024/ 1024), new DecimalFormat("#.0").format(totalSize * 1.0f /1024/ 1024));
        } else {
            return "已暂停";
        }
    }

}
