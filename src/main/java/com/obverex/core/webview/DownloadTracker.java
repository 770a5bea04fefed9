/*
 * Turns WebView download requests into tracked downloads with a progress notification, each keyed
 * by a resolved file name. onDownloadStart resolves the name and calls startDownload. That records
 * the name's URL, notification id and pause and cancel flags, registers one broadcast receiver for
 * notification clicks and cancels, shows the notification and starts an HTTP download task.
 * Network callbacks arrive by URL and are mapped back to the name by scanning urlsByName, and
 * notification broadcasts arrive by id and are mapped back through notificationIds. removeDownload
 * clears the per-name maps and drops the receiver once no names remain active.
 */
package com.obverex.core.webview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;

import androidx.core.app.NotificationCompat;

import com.obverex.common.ValidationUtils;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.services.BroadcastRegistrar;
import com.obverex.core.services.DownloadNotification;
import com.obverex.core.services.YTSDKDownloadService;
import com.obverex.filecache.FileOpener;
import com.obverex.network.DownloadTask;
import com.obverex.network.HttpRequester;
import com.obverex.callback.DownloadCallback;
import com.obverex.callback.ResultCallback;
import com.obverex.utils.AdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DownloadTracker implements ResultCallback, DownloadCallback, HttpRequester.ProgressListener, DownloadListener {

    /**
     * Per-name state. These five maps share one key, the resolved file name, and removeDownload
     * clears them together.
     */
    private final HashMap<String, String> urlsByName = new HashMap<>();
    private final HashMap<String, Integer> notificationIds = new HashMap<>();
    private final HashMap<String, Boolean> pausedFlags = new HashMap<>();
    private final HashMap<String, Boolean> cancelledFlags = new HashMap<>();
    private final HashMap<String, DownloadTask> downloadTasks = new HashMap<>();
    /**
     * Time of the last notification progress update, used for throttling. It is reset to 0 on
     * removal so that the next download's first update is not held back.
     */
    private long lastProgressTime = 0;
    private DownloadNotification notifier;
    private BroadcastRegistrar receiver;
    /**
     * Name last produced by resolveFileName, stored just before startDownload is called with it.
     */
    private String pendingName;
    private final DownloadProgressListener callback;
    /**
     * Static, so it is shared by every tracker. A name that is active in any instance is refused
     * by startDownload, and a receiver is released only when this list is empty.
     */
    static ArrayList<String> activeNames = new ArrayList<>();


    /**
     * Linear reverse lookup from URL to name. When two names share a URL, it returns whichever one
     * the map iterates first, and an unknown URL gives null.
     */
    private static String findNameByUrl(HashMap<String, String> urlsByName, String url) {
        for (Map.Entry<String, String> entry : urlsByName.entrySet()) {
            if (entry.getValue().equals(url)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Accepts a null name, in which case only the throttle reset and the receiver check run. A
     * stored task is cancelled before its entry is dropped, so a removed download stops
     * transferring.
     */
    private void removeDownload(String name) {
        if (name != null) {
            activeNames.remove(name);
            urlsByName.remove(name);
            notificationIds.remove(name);
            pausedFlags.remove(name);
            cancelledFlags.remove(name);

            DownloadTask task = downloadTasks.get(name);
            if (task != null) {
                task.cancel();
            }
            downloadTasks.remove(name);
        }
        this.lastProgressTime = 0;

        // The receiver serves every name, so it is unregistered only when the static active list
        // is empty.
        if (activeNames.isEmpty() && this.receiver != null) {
            this.receiver.unregister();
            this.receiver = null;
        }
    }


    public DownloadTracker(DownloadProgressListener callback) {
        this.callback = callback;
    }

    /**
     * Shared by the network success callback and by the already-downloaded shortcut in
     * startDownload. When the URL is not tracked the name is null and no notification is updated,
     * but the file is still opened and FINISH is still reported.
     */
    private void handleDownloadSuccess(File file, String url) {
        String name = findNameByUrl(this.urlsByName, url);
        Integer notificationId = this.notificationIds.get(name);
        AdLog.logDebug("SDKDownloadListener", "onSuccess: file name" + file.getAbsolutePath() + " url  " + url + " apkName: " + name + notificationId);

        if (notificationId != null) {
            notifier.notifyComplete(notificationId, file, "" + name, "");
        }

        FileOpener.getInstance().openFile(file);

        removeDownload(name);
        if (this.callback != null) {
            this.callback.onProcess(DownloadStatus.FINISH, -2649);
        }

    }

    /**
     * Static with an explicit instance, so the resolveFileName callback can call it. Empty names,
     * and names already active anywhere, are ignored, which keeps one file from being downloaded
     * twice at once.
     */
    public static void startDownload(DownloadTracker self, String name, String url) {
        if (!ValidationUtils.isNotEmpty(new String[]{name}) || activeNames.contains(name)) return;

        activeNames.add(name);
        self.urlsByName.put(name, url);

        // The id is the name's hash, so equal names share an id. The reverse lookup in accept
        // takes the first name whose id matches.
        int notificationId = name.hashCode();
        self.notificationIds.put(name, notificationId);
        self.pausedFlags.put(name, false);
        self.cancelledFlags.put(name, false);

        // A fresh notifier replaces any earlier one on each start, and later callbacks for every
        // name use this latest instance.
        self.notifier = new DownloadNotification();
        if (self.callback != null) {
            self.callback.onProcess(DownloadStatus.START, -1);
        }

        // 이미 다운로드된 파일 여부 체크
        if (FileOpener.getInstance().isDownloaded(url)) {
            // An already-downloaded file skips the receiver, notification and network steps and
            // goes straight to the success path. That path opens the file and clears the entry
            // that was just added.
            File file = FileOpener.getInstance().getDownloadFile(url);
            self.handleDownloadSuccess(file, url);
            return;
        }

        // 브로드캐스트 구독
        if (self.receiver == null) {
            // Created once per tracker and reused by later names. The tracker itself is the
            // callback, so matching broadcasts arrive at accept.
            self.receiver = new BroadcastRegistrar(self);
            self.receiver.register(new String[]{
                "SA_TARGET_YT_NOTIFICATION_CANCEL",
                "SA_TARGET_YT_NOTIFICATION_CLICK"
            });
        }

        // 알림 표시
        DownloadNotification notifier = self.notifier;
        String title = "" + name;
        // The notification is shown only when the notifier is enabled, has a manager and a context
        // is available. Otherwise the download still goes ahead without a notification.
        if (notifier.enabled && notifier.manager != null) {
            Context context = DownloadNotification.getContext();
            if (context != null) {
                Intent clickIntent = new Intent(context, YTSDKDownloadService.class);
                clickIntent.setAction("SA_TARGET_YT_NOTIFICATION_CLICK");
                clickIntent.putExtra("NOTIFICATION_ID", notificationId);
                PendingIntent.getService(context, notificationId, clickIntent, 201326592);

                Intent cancelIntent = new Intent(context, YTSDKDownloadService.class);
                cancelIntent.setAction("SA_TARGET_YT_NOTIFICATION_CANCEL");
                cancelIntent.putExtra("NOTIFICATION_ID", notificationId);
                PendingIntent.getService(context, notificationId, cancelIntent, 201326592);

                try {
                    // createBuilder can return null, in which case nothing is posted.
                    NotificationCompat.Builder builder = notifier.createBuilder(notificationId);
                    if (builder != null) {
                        builder.setContentTitle(title).setContentText("");
                        notifier.manager.notify(notificationId, builder.build());
                    }
                } catch (Exception exception) {
                    AdLog.logError("SDKNotificationManager", "showDownloadNotification error: " + exception.getMessage());
                }
            }
        }

        // 다운로드 시작을 위한 HTTP 요청 실행
        DownloadTask task = HttpRequester.getInstance().download(url, null, self, self);

        // 다운로드 태스크 맵에 저장
        self.downloadTasks.put(name, task);
    }

    @Override
    public final void onDownloadFailure(int code, String message, String url) {
        String name = findNameByUrl(this.urlsByName, url);
        AdLog.logError("SDKDownloadListener", "onFailure, code: " + code + ", message: " + message + ", url: " + url + " apkName: " + name);
        Boolean paused = this.pausedFlags.get(name);
        Boolean cancelled = this.pausedFlags.get(name);

        // Pausing cancels the running task, and that cancellation can come back here as a failure.
        // Such failures are ignored so that the paused entry stays available to be resumed.
        if (Boolean.TRUE.equals(paused) || Boolean.TRUE.equals(cancelled)) {
            AdLog.logInfo("SDKDownloadListener", "onFailure: Failure ignored due to pause or user cancel.");
            return;
        }
        // A real failure closes the notification with no file and drops all state for the name.
        Integer notificationId = this.notificationIds.get(name);
        if (notificationId != null) {
            this.notifier.notifyComplete(notificationId, null, "" + name, "");
        }
        this.removeDownload(name);
    }

    @Override
    public final void onDownloadSuccess(Object data, String url) {
        // The network layer hands back the downloaded file as an untyped object, which is cast to
        // File here.
        handleDownloadSuccess((File) data, url);
    }

    @Override
    public final void accept(Object object) {
        Intent intent = (Intent) object;
        if (intent == null || intent.getAction() == null) return;

        int notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
        if (notificationId == -1) return;

        String name = null;
        for (String key : this.notificationIds.keySet()) {
            if (this.notificationIds.get(key) != null && this.notificationIds.get(key).equals(notificationId)) {
                name = key;
                break;
            }
        }
        if (name == null) return;

        Boolean cancelled = this.cancelledFlags.get(name);
        Boolean paused = this.pausedFlags.get(name);
        DownloadTask task = this.downloadTasks.get(name);

        if (Boolean.TRUE.equals(cancelled)) return;

        // A click toggles pause. A paused download gets a new task for the same URL and is
        // reported as START, while a running one has its task cancelled and is reported as PAUSE.
        switch (intent.getAction()) {
            case "SA_TARGET_YT_NOTIFICATION_CLICK":
                if (Boolean.TRUE.equals(paused)) {
                    this.pausedFlags.put(name, false);
                    String url = this.urlsByName.get(name);
                    // A new task is started only when both the URL and a previous task are still
                    // stored.
                    if (url != null && task != null) {
                        task = HttpRequester.getInstance().download(url, null, this, this);
                        this.downloadTasks.put(name, task);
                    }
                    this.notifier.updateProgress(notificationId, -1, -1, "" + name, null);
                    if (this.callback != null) {
                        this.callback.onProcess(DownloadStatus.START, -1);
                    }
                } else {
                    this.pausedFlags.put(name, true);
                    if (task != null) {
                        task.cancel();
                    }
                    this.notifier.updateProgress(notificationId, -1, -1, "" + name, null);
                    if (this.callback != null) {
                        this.callback.onProcess(DownloadStatus.PAUSE, -1);
                    }
                }
                break;
            // Cancel stops the task, removes the notification, reports CANCEL and then clears the
            // name's state, which can also release the receiver.
            case "SA_TARGET_YT_NOTIFICATION_CANCEL":
                if (task != null) {
                    task.cancel();
                }
                this.notifier.cancel(notificationId);
                if (this.callback != null) {
                    this.callback.onProcess(DownloadStatus.CANCEL, -1);
                }
                this.removeDownload(name);
                break;
            default:
        }
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        AdLog.logDebug("SDKDownloadListener", "onDownloadStart: " + url);
        ValidationUtils.resolveFileName(url, name -> {
            this.pendingName = (String) name;
            DownloadTracker.startDownload(this, this.pendingName, url);
        });
    }

    @Override
    public final void onProgress(long done, long total, String url) {
        String name = findNameByUrl(this.urlsByName, url);
        Integer notificationId = this.notificationIds.get(name);
        if (notificationId == null) return;

        long now = System.currentTimeMillis();
        // Updates are limited to one per 200 ms, except the final one where done equals total, so
        // the last update is never dropped by the throttle. For example, a chunk 50 ms after the
        // previous update is skipped unless it completes the file.
        if (now - this.lastProgressTime < 200L && done != total) return;

        // Truncated percentage of bytes done: 512 of 2048 gives 25. With a total of 0 the division
        // gives NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) ((double) done / (double) total * 100);
        this.notifier.updateProgress(notificationId, progress, 100, "" + name, progress + "%");
        this.lastProgressTime = now;
    }

    /**
     * Receives status changes with a value; START, PAUSE and CANCEL pass -1.
     */
    public interface DownloadProgressListener {
        void onProcess(DownloadStatus status, int value);
    }

}
