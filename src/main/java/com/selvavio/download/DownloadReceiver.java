/*
 * Handles download-progress broadcasts by keeping one notification up to date and passing progress
 * and message text to an optional listener. The first matching broadcast only builds the
 * DownloadNotification from its extras and posts nothing. Later broadcasts post under id 10001 and
 * switch to a completed, tap-to-install state when progress reaches 100. The notification object
 * is kept for the receiver's lifetime, so the app name and path from the first broadcast are used
 * for every later update.
 */
package com.selvavio.download;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavio.impl.AdUtils;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    public DownloadNotification notification;

    /**
     * Uses the same id 10001 that onReceive posts under. It does nothing until the first broadcast
     * has created the notification.
     */
    public void cancelNotification() {
        if (notification != null) {
            notification.notificationManager.cancel(10001);
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);
        void onMessage(String message);
    }
    public ProgressListener progressListener;

    /**
     * Only detaches the listener; the notification stays and keeps updating on later broadcasts.
     */
    public void clear() {
        progressListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.stars.open.DOWNLOAD_ACTION".equals(intent.getAction())) {
            return;
        }

        int progress = intent.getIntExtra("progress", -1);
        String message = intent.getStringExtra("text");
        String appName = intent.getStringExtra("appName");
        long downSize = intent.getLongExtra("downSize", -1);
        long totalSize = intent.getLongExtra("totalSize", -1);
        String path = intent.getStringExtra("path");

        if (notification == null) {
            notification = new DownloadNotification(context, appName, downSize, totalSize, path);
        } else {
            // When the progress extra is missing (-1), only the size text is refreshed and the
            // progress bar keeps its last value.
            if (progress != -1) {
                if (progress == 100) {
                    // Download finished: tapping the notification opens the installer for the file
                    PendingIntent pendingIntent = PendingIntent.getActivity(notification.context, 10001,
                            AdUtils.getInstallIntent(new File(notification.path), notification.context),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    // Auto-cancel lets the same tap that launches the installer also dismiss the
                    // notification.
                    notification.builder.setContentTitle(notification.appName + "下载完成")
                            .setContentText("点击安装")
                            .setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setProgress(100, 100, false)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                    notification.notificationManager.notify(10001, notification.builder.build());
                } else {
                    notification.builder.setProgress(100, progress, false);
                    notification.builder.setContentText(notification.formatProgress(downSize, totalSize));
                    notification.notificationManager.notify(10001, notification.builder.build());
                }
            } else {
                notification.builder.setContentText(notification.formatProgress(downSize, totalSize));
                notification.notificationManager.notify(10001, notification.builder.build());
            }
        }
        // Runs on every matching broadcast, including the first, and each callback fires only when
        // its extra is present.
        if (progressListener != null) {
            if (progress != -1) {
                progressListener.onProgress(progress);
            }
            if (message != null) {
                progressListener.onMessage(message);
            }
        }
    }

}
