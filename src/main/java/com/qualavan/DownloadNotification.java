/*
 * Builds and updates one ongoing download-progress notification per download id, using a custom
 * RemoteViews layout whose action and cancel buttons send PendingIntents to ApkDownloadService
 * carrying the download id. The constructor derives the notification id, registers the
 * low-importance channel and, given an icon URL, starts a background fetch that later fills
 * iconBitmap. Callers build a notification with buildProgressNotification or
 * buildPausedNotification and pass it to show. Each rebuild picks up the icon if the fetch has
 * finished. cancelForDownload removes the notification by recomputing the same id from the
 * download id alone.
 */
package com.qualavan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.example.sdk.R;
import com.qualavan.base.services.ApkDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadNotification {

    /**
     * Derived solely from downloadId, so any instance built for the same download targets the same
     * notification.
     */
    public final int notificationId;
    public final long downloadId;
    public final android.app.NotificationManager notificationManager;
    public final Context context;

    /**
     * Both PendingIntents are created lazily and cached on first use by getDeleteIntent and
     * getCancelIntent.
     */
    public PendingIntent deleteIntent;
    public PendingIntent cancelIntent;

    /**
     * Written by the background icon task and read on the thread that builds notifications, so
     * volatile makes the finished bitmap visible there. It stays null until loading succeeds.
     */
    public volatile Bitmap iconBitmap;

    public DownloadNotification(Context context, long downloadId, String iconUrl) {
        // The application context is kept so the instance does not hold on to an Activity that was
        // passed in.
        this.context = context.getApplicationContext();
        this.notificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.downloadId = downloadId;
        // Maps the id into 9000..18999. For downloadId 12345, 12345 % 10000 = 2345, giving 11345;
        // a negative id such as -12345 yields -2345, whose absolute value gives the same 11345.
        this.notificationId = (int) (9000 + Math.abs(downloadId % 10000));
        // The channel must exist before any notification is posted to it.
        createChannel();

        if (!TextUtils.isEmpty(iconUrl)) {
            loadIconAsync(iconUrl);
        }
    }

    /**
     * Fills the parts shared by both variants: the icon only once it has loaded, the title with
     * the "downloading" string when null, and the cancel button.
     */
    public final void bindViews(RemoteViews views, String title) {
        if (iconBitmap != null) {
            views.setImageViewBitmap(R.id.qualavan_notify_download_icon, iconBitmap);
        }
        views.setTextViewText(R.id.qualavan_notify_title, title == null ?
                context.getString(R.string.qualavan_downloading) : title);
        views.setOnClickPendingIntent(R.id.qualavan_notify_btn_cancel, getCancelIntent());
    }

    /**
     * Progress is drawn against a maximum of 100, so callers pass a percentage.
     */
    public Notification buildProgressNotification(String title, int progress) {
        Intent pauseIntent = new Intent(context, ApkDownloadService.class)
                .setAction("com.qualavan..download.RESUME")
                .putExtra("download_id", downloadId);
        // Request code notificationId is shared with the paused variant, but the two Intents carry
        // different actions, so they stay distinct PendingIntents. FLAG_UPDATE_CURRENT refreshes
        // the extras of whichever one already exists.
        PendingIntent pausePI = PendingIntent.getService(
                context,
                notificationId,
                pauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.qualavan_notification_download);
        bindViews(views, title);
        views.setProgressBar(R.id.qualavan_notify_progress, 100, progress, false);
        views.setTextViewText(R.id.qualavan_notify_btn_action,
                context.getString(R.string.qualavan_download_resume)
        );

        views.setOnClickPendingIntent(R.id.qualavan_notify_btn_action, pausePI);

        return buildNotification(views, title, false);
    }

    /**
     * Uses the same layout as the progress notification but with the other action and label. It
     * passes true to buildNotification so reposting this variant alerts only once.
     */
    public Notification buildPausedNotification(String title, int progress, boolean secondAlert) {

        Intent resumeIntent = new Intent(context, ApkDownloadService.class)
                .setAction("com.qualavan..download.PAUSE")
                .putExtra("download_id", downloadId);
        PendingIntent resumePI = PendingIntent.getService(
                context,
                notificationId,
                resumeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                R.layout.qualavan_notification_download);
        bindViews(views, title);
        views.setProgressBar(R.id.qualavan_notify_progress, 100, progress, false);
        views.setTextViewText(R.id.qualavan_notify_btn_action,
                context.getString(R.string.qualavan_download_pause));
        // 绑定点击事件
        views.setOnClickPendingIntent(R.id.qualavan_notify_btn_action, resumePI);

        return buildNotification(views, title, true);
    }

    /**
     * Posting again with the same id replaces the existing notification rather than adding
     * another.
     */
    public void show(Notification notification) {
        notificationManager.notify(notificationId, notification);
    }

    public void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    /**
     * Uses the channel-id constructor, so every notification lands in the channel set up by
     * createChannel.
     */
    public final Notification.Builder createBuilder() {
        return new Notification.Builder(context, BAR_CHANNEL_ID);
    }

    /**
     * The notification is ongoing, so the user cannot swipe it away. setDefaults(0) turns off
     * default sound, vibration and lights, and the delete intent reaches the service if the
     * notification is dismissed. When secondAlert is true, updates to an already shown
     * notification do not alert again.
     */
    public final Notification buildNotification(RemoteViews rv, String title, boolean secondAlert) {
        Notification.Builder builder = createBuilder();
        builder.setSmallIcon(R.drawable.qualavan_shape_app_icon_bg)
                .setContentTitle(title == null ?
                        context.getString(R.string.qualavan_downloading) : title)
                .setOngoing(true)
                .setDeleteIntent(getDeleteIntent())
                .setCategory(Notification.CATEGORY_PROGRESS)
                .setCustomContentView(rv)
                .setDefaults(0);

        if (secondAlert) {
            builder.setOnlyAlertOnce(true);
        }
        return builder.build();
    }

    /**
     * Request code notificationId + 2 keeps this PendingIntent apart from the cancel button's
     * (notificationId + 1), which wraps an equal Intent. With equal codes the system would hand
     * back one shared PendingIntent.
     */
    public final PendingIntent getDeleteIntent() {
        if (deleteIntent != null) return deleteIntent;

        Intent cancelIntent = new Intent(context, ApkDownloadService.class)
                .setAction("com.qualavan..download.CANCEL")
                .putExtra("download_id", downloadId);
        deleteIntent = PendingIntent.getService(
                context,
                notificationId + 2,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        return deleteIntent;
    }

    /**
     * Cached after first creation; the local Intent shadows the field, hence the explicit this.
     */
    public final PendingIntent getCancelIntent() {
        if (cancelIntent != null) return cancelIntent;

        Intent cancelIntent = new Intent(context, ApkDownloadService.class)
                .setAction("com.qualavan..download.CANCEL")
                .putExtra("download_id", downloadId);
        this.cancelIntent = PendingIntent.getService(
                context,
                notificationId + 1,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        return this.cancelIntent;
    }
    /**
     * Runs the download and scaling off the calling thread. On failure iconBitmap stays null and
     * notifications are built without an icon. Already posted notifications are not touched, so
     * the icon appears on the next build.
     */
    public final void loadIconAsync(final String url) {
        ThreadHub.getExecutor().execute(() -> {
            Bitmap loaded = downloadIcon(url);
            if (loaded != null) {
                iconBitmap = scaleIcon(loaded);
            }
        });
    }

    /**
     * Fits the bitmap into 64x64 and keeps the aspect ratio: 200x100 gives scale min(0.32, 0.64) =
     * 0.32 and a 64x32 result. Smaller bitmaps come back unchanged. When a new bitmap is made, the
     * source is recycled and must not be used afterwards.
     */
    public final Bitmap scaleIcon(Bitmap src) {
        int maxDim = 64;
        int width = src.getWidth();
        int height = src.getHeight();
        if (width <= maxDim && height <= maxDim) return src;

        float scale = Math.min(
                (float) maxDim / width,
                (float) maxDim / height);
        int targetW = Math.round(width * scale);
        int targetH = Math.round(height * scale);

        Bitmap newBitmap = Bitmap.createScaledBitmap(src, targetW, targetH, true);
        if (newBitmap != src) src.recycle();
        return newBitmap;
    }

    public static void cancelForDownload(Context context, long downloadId) {
        // A null context or the id -1 means there is nothing to cancel.
        if (context == null || downloadId == -1) return;
        // A throwaway instance with no icon URL recomputes the notification id. Constructing it
        // also registers the channel again.
        new DownloadNotification(context.getApplicationContext(), downloadId, null).cancelNotification();
    }

    /**
     * Creating an existing channel id again is allowed, and the system keeps the importance
     * already set. Sound is cleared and badges are off so progress updates stay quiet.
     */
    public final void createChannel() {
        NotificationChannel channel =
                new NotificationChannel(BAR_CHANNEL_ID, "应用下载",
                        NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        channel.setDescription("APK 下载");
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Connects before returning, with 8-second connect and read limits, so the caller can read the
     * response code straight away.
     */
    public final HttpURLConnection openConnection2(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("User-Agent", NetworkManager.getUserAgent());
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        conn.connect();
        return conn;
    }

    /**
     * 同步下载并解码图标（后台线程调用）。
     */
    public final Bitmap downloadIcon(String url) {
        // Any failure, such as a non-200 status, an I/O error or undecodable data, yields null
        // rather than throwing. The connection is disconnected in every case.
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

            // The whole body is held in memory so it can be decoded twice, once for bounds and
            // once for pixels.
            byte[] data = readAllBytes(conn.getInputStream());

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            // If the bounds-only pass reports no positive size, the bytes are not a decodable
            // image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inJustDecodeBounds = false;
            // Downsampling at decode time keeps the bitmap near the 64-pixel icon size before
            // scaleIcon finishes the fit.
            decode.inSampleSize = calcSampleSize(bounds.outWidth, bounds.outHeight);
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            decode.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Reads to end of stream in 8 KB chunks and closes the stream even if reading fails; errors on
     * close are ignored.
     */
    public final byte[] readAllBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Doubles the divisor until both sides, by integer division, are at most 64. For 300x200 the
     * divisors 1, 2 and 4 leave the width at 300, 150 and 75, and 8 gives 37x25, so 8 is returned.
     * Powers of two match how BitmapFactory applies inSampleSize.
     */
    public final int calcSampleSize(int width, int height) {
        int maxDim = 64;
        int size = 1;
        while (width / size > maxDim || height / size > maxDim) {
            size *= 2;
        }
        return size;
    }

    /**
     * Used both to register the channel and for every builder.
     */
    private static final String BAR_CHANNEL_ID = "adgain_apk_download";
}
