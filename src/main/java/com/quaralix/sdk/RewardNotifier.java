/*
 * Posts a high-importance notification that opens the given link in a viewer. Empty text falls
 * back to default wording. Posting goes through the application context on a fixed channel.
 * Afterwards it schedules a task that receives the same id, to run after a delay of 600,000.
 */
package com.quaralix.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;

public final class RewardNotifier {

    public static void showRewardNotification(Context context, int notificationId, String title, String detail, String link) {
        Context contextApplication = ContextUtil.getApplication(context);
        NotificationManager manager = (NotificationManager) contextApplication.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id: Android keeps an existing channel with this id, and a later call cannot raise
        // its importance, only update its name and description.
        String channelId = "yo_ad_channel";
        String channelTitle = DeviceUtil.getAppName(contextApplication);
        String channelDescription = "奖励提醒";

        NotificationChannel channel = new NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(channelDescription);
        channel.enableVibration(true);
        channel.enableLights(true);
        manager.createNotificationChannel(channel);

        // The link must not be null, because Uri.parse runs before any check.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared by every call. A PendingIntent for an equal intent, meaning the
        // same link, is reused and updated. FLAG_IMMUTABLE is required for PendingIntents on
        // Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(contextApplication, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //如果标题为空，使用默认标题
        if (title == null || TextUtils.isEmpty(title)) {
            title = "奖励到账提醒";
        }

        //如果内容文案为空，使用默认内容
        if (detail == null || TextUtils.isEmpty(detail)) {
            detail = "快来领取您的专属福利吧";
        }

        //构造通知
        Notification notification = new NotificationCompat.Builder(contextApplication, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(detail)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        NotificationManager notificationManager = (NotificationManager) contextApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notificationId replaces the notification already shown under
        // that id.
        notificationManager.notify(notificationId, notification);

        //十分钟后通知自动清除
        ThreadUtils.runInUIThreadDelayed(new NotificationCancelTask(contextApplication, notificationId), 10 * 1000 * 60);
    }
}
