/*
 * Runs a background Android service that downloads APK files one at a time, shows notification
 * progress, and hands finished files to the installer. onStartCommand either controls the current
 * download (pause, resume, cancel) or queues a new request. startDownload builds a DownloadTask
 * and runs it on a shared single-thread executor. The task posts its outcome back to the
 * main-looper handler, and onDownloadFinished clears the current-download fields and starts the
 * next queued request. The paused and canceled flags are shared between the service and the
 * running task, and startDownload resets both for every new download.
 */
package com.qualavan.base.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.qualavan.AdUnitCache;
import com.qualavan.AdgainLog;
import com.qualavan.CacheFolders;
import com.qualavan.DownloadHelper;
import com.qualavan.DownloadNotification;
import com.qualavan.FileUtils;
import com.qualavan.NetworkManager;
import com.qualavan.NetworkUtils;
import com.qualavan.PointAdReporter;
import com.qualavan.ActionTracker;
import com.qualavan.SdkManager;
import com.qualavan.base.models.AdgainAdUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApkDownloadService extends Service {
    /**
     * Static and single-threaded, so a task submitted while another is still running waits until
     * the earlier run() returns.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor();
    /**
     * Worker results are posted here, so onDownloadFinished, startNextDownload and the
     * pendingQueue are only touched on the main thread, as onStartCommand is.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile DownloadNotification notification;
    public volatile DownloadTask downloadTask;
    /**
     * Written by onStartCommand on the main thread and polled by DownloadTask.run on the executor
     * thread; cleared only by startDownload.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean canceled = new AtomicBoolean(false);

    // 保存当前下载信息（用于取消等操作）
    public volatile long downloadId;
    public volatile String filePath;
    public volatile String adUnitUuid;

    // 队列
    public final Queue<DownloadRequest> pendingQueue = new LinkedList<>();

    /**
     * These static accessors are how the inner DownloadTask reads the shared flags and handler and
     * reports completion.
     */
    public static AtomicBoolean getCanceled(ApkDownloadService service) {
        return service.canceled;
    }

    public static void finishDownload(ApkDownloadService service, long finishedId, boolean canceled) {
        service.onDownloadFinished(finishedId, canceled);
    }

    public static Handler getHandler(ApkDownloadService service) {
        return service.handler;
    }

    public static AtomicBoolean getPaused(ApkDownloadService service) {
        return service.paused;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action or request, so the service stops rather than keep
        // running idle.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        // -1 is the "no id" value, matching what onDownloadFinished stores once the current
        // download ends.
        long id = intent.getLongExtra("download_id", -1L);

        // 暂停/继续/取消请求仅对当前下载生效，无需检查队列
        if ("com.qualavan..download.PAUSE".equals(action)) {
            // 追踪暂停
            AdgainAdUnit adUnit = loadAdUnit(adUnitUuid, id);
            String reportId  = "";
            PointAdReporter.sendPointEvent("download_pause", reportId, adUnit);
            // The flag is set before pause() disconnects, so the read failure that follows is
            // taken as a pause by run() and not as a network error.
            paused.set(true);
            if (downloadTask != null) downloadTask.pause();
            if (notification != null && downloadTask != null) {
                notification.show(notification.buildProgressNotification(
                        downloadTask.getTitle(), downloadTask.getProgress()));
            }
            return START_NOT_STICKY;
        }

        if ("com.qualavan..download.RESUME".equals(action)) {
            // Resume only applies when the id names the active download; otherwise nothing changes
            // and no event is sent.
            if (id == downloadId && downloadTask != null) {
                //追踪继续
                AdgainAdUnit adUnit = loadAdUnit(adUnitUuid, id);
                String reportId  = "";
                PointAdReporter.sendPointEvent("download_continue", reportId, adUnit);
                // The flag must be false before notifyAll, or the wait loop in run() would
                // re-enter its wait after waking.
                paused.set(false);
                downloadTask.resume();
                if (notification != null)
                    notification.show(notification.buildPausedNotification(
                            downloadTask.getTitle(), downloadTask.getProgress(), false));
            }
            return START_NOT_STICKY;
        }

        if ("com.qualavan..download.CANCEL".equals(action)) {
            AdgainAdUnit adUnit = loadAdUnit(adUnitUuid, id);
            String reportId  = "";
            PointAdReporter.sendPointEvent("download_cancel", reportId, adUnit);
            // canceled is set first so that run() sees it after cancel() breaks the connection,
            // and takes the cancel branch rather than the failure report.
            canceled.set(true);
            if (downloadTask != null) {
                downloadTask.cancel();
                // Clearing the task lets the next incoming request start at once, although its
                // run() still waits for the old run() to return on the executor.
                downloadTask = null;
            }
            if (notification != null) {
                notification.cancelNotification();
                notification = null;
            } else if (downloadId != -1) {
                DownloadNotification.cancelForDownload(this, downloadId);
            }
            if (!TextUtils.isEmpty(filePath)) {
                // The partial data lives in "<path>.tmp"; removing it means a later download of
                // the same path starts from zero.
                new File(filePath + ".tmp").delete();
                DownloadHelper.removeDownload(downloadId, filePath);
            }
            return START_NOT_STICKY;
        }

        // ========== 任务下载相关逻辑 ==========
        String url = intent.getStringExtra("download_url");
        String uuid = intent.getStringExtra("ad_unit_uuid");
        String title = intent.getStringExtra("notification_title");
        String iconUrl = intent.getStringExtra("icon_url");
        String path = intent.getStringExtra("file_path");

        // Both url and path are required; an invalid intent still advances the queue, and stops
        // the service if the queue is empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            // 非法请求，直接尝试下一个
            startNextDownload();
            return START_NOT_STICKY;
        }

        DownloadRequest request = new DownloadRequest(url, uuid, title, iconUrl, path, id);
        // Any live task means a download is active, so the request waits in FIFO order until
        // onDownloadFinished pulls it.
        if (downloadTask != null) {
            // 正在下载，放入队列
            pendingQueue.add(request);
        } else {
            // 立即开始下载
            startDownload(request);
        }
        return START_NOT_STICKY;
    }

    /**
     * Looks up the ad unit in the in-memory cache first, then falls back to an object serialized
     * in the cache folder as "<downloadId>.log"; returns null if neither has one.
     */
    public final AdgainAdUnit loadAdUnit(String uuid, long downloadId) {
        AdgainAdUnit adUnit = AdUnitCache.getByUuid(uuid);
        if (adUnit == null) {
            File cacheDir = CacheFolders.getCacheDir();
            File adUnitFile = new File(cacheDir, downloadId + ".log");
            Object stored = FileUtils.readObject(adUnitFile.getAbsolutePath());
            if (stored instanceof AdgainAdUnit) {
                adUnit = (AdgainAdUnit) stored;
            }
        }
        return adUnit;
    }

    /**
     * 开始下载新任务（核心逻辑）
     */
    public final void startDownload(DownloadRequest req) {
        // These fields mark the current download; onDownloadFinished compares its id against
        // downloadId to tell the active task from a stale one.
        downloadId = req.downloadId;
        adUnitUuid = req.adUnitUuid;
        filePath = req.filePath;
        paused.set(false);
        canceled.set(false);

        notification = new DownloadNotification(this, req.downloadId, req.iconUrl);
        // The notification is shown before the task starts, at progress 0 with the final argument
        // true.
        notification.show(notification.buildPausedNotification(req.title, 0, true));

        downloadTask = new DownloadTask(req.url, req.adUnitUuid, req.title, req.filePath,
                req.downloadId, notification, this);
        executor.execute(downloadTask);
    }

    /**
     * 下载结束回调（由DownloadTask的post触发）
     */
    public final void onDownloadFinished(long finishedId, boolean canceled) {
        // For the active id, every current-download field is cleared so that a new request starts
        // immediately instead of being queued.
        if (finishedId == downloadId) {
            // 当前任务结束，清理状态，尝试下一个
            downloadId = -1;
            filePath = null;
            adUnitUuid = "";
            downloadTask = null;
            notification = null;
            startNextDownload();
        } else {
            // 不是当前任务，直接停止Service
            stopSelf();
        }
    }

    /**
     * 从队列中取下一个任务开始下载，若队列空则停止Service
     */
    public final void startNextDownload() {
        // poll() takes the oldest request; an empty queue means nothing is left, so the service
        // stops.
        if (!pendingQueue.isEmpty()) {
            DownloadRequest next = pendingQueue.poll();
            startDownload(next);
        } else {
            stopSelf();
        }
    }

    /**
     * Immutable carrier of one intent's extras, kept in pendingQueue until the download starts.
     */
    public static class DownloadRequest {
        public final String url, adUnitUuid, title, iconUrl, filePath;
        public final long downloadId;
        public DownloadRequest(String url, String adUnitUuid, String title, String iconUrl,
                        String filePath, long downloadId) {
            this.url = url; this.adUnitUuid = adUnitUuid; this.title = title;
            this.iconUrl = iconUrl; this.filePath = filePath; this.downloadId = downloadId;
        }
    }

    /**
     * Runnable that downloads to "<filePath>.tmp" with HTTP Range resume, renames the file on
     * success, and reports back through the service handler.
     */
    public class DownloadTask implements Runnable {
        public final String url, adUnitUuid, title, filePath;
        public final long downloadId;
        public final DownloadNotification notification;
        public final ApkDownloadService service;
        /**
         * Cleared only by cancel(); notifyProgress also checks it, so late progress posts are
         * dropped after a cancel.
         */
        public volatile boolean running = true;
        public final Object lock = new Object();
        public volatile int progress = 0;
        /**
         * Starts at -1 so the first progress tick always posts a notification update.
         */
        public int lastProgress = -1;
        public long lastUpdateTime;
        /**
         * Reset to 0 after every successful read, so the one-retry limit applies to consecutive
         * failures, not to the whole download.
         */
        public int retryCount = 0;

        // 用于 pause/cancel 时强制中断阻塞的网络读取
        public volatile HttpURLConnection conn;

        public DownloadTask(String url, String adUnitUuid, String title, String filePath,
                     long downloadId, DownloadNotification notification, ApkDownloadService service) {
            this.url = url; this.adUnitUuid = adUnitUuid; this.title = title;
            this.filePath = filePath; this.downloadId = downloadId;
            this.notification = notification; this.service = service;
        }

        public final AdgainAdUnit findAdUnit(String uuid, long downloadId) {
            AdgainAdUnit adUnit = AdUnitCache.getByUuid(uuid);
            if (adUnit == null) {
                File cacheDir = CacheFolders.getCacheDir();
                File adUnitFile = new File(cacheDir, downloadId + ".log");
                Object stored = FileUtils.readObject(adUnitFile.getAbsolutePath());
                if (stored instanceof AdgainAdUnit) {
                    adUnit = (AdgainAdUnit) stored;
                }
            }
            return adUnit;
        }

        /**
         * Only breaks the connection; the caller sets the paused flag, which run() checks to tell
         * a pause from a real failure.
         */
        public void pause() {
            // 断开连接以中断阻塞的 read
            HttpURLConnection c = conn;
            if (c != null) {
                try { c.disconnect(); } catch (Throwable ignored) {}
            }
        }

        /**
         * Wakes run() from lock.wait early; without it, the loop would still wake within 500 ms
         * and check the flag again.
         */
        public void resume() {
            synchronized (lock) { lock.notifyAll(); }
        }

        /**
         * Clears running and breaks any blocking read, so the worker's next check deletes the temp
         * file and finishes.
         */
        public void cancel() {
            running = false;
            HttpURLConnection c = conn;
            if (c != null) {
                try { c.disconnect(); } catch (Throwable ignored) {}
            }
        }

        public int getProgress() { return progress; }
        public String getTitle() { return title; }

        @Override
        public void run() {
            // On a pause or a retryable error, the outer loop reconnects and asks for the rest of
            // the temp file.
            File targetFile = new File(filePath);
            File tmpFile = new File(filePath + ".tmp");
            FileOutputStream fos = null;
            byte[] buffer = new byte[8192];

            try {
                long downloadedSize = 0;
                URL u = new URL(url);

                // Each pass is one connection attempt: check for a cancel, wait out a pause, then
                // connect from the current temp length.
                while (true) {
                    // 取消服务的事件
                    if (!running || ApkDownloadService.getCanceled(service).get()) {
                        tmpFile.delete();
                        DownloadHelper.removeDownload(downloadId, filePath);
                        ApkDownloadService.getHandler(service).post(this::onStopped);
                        return;
                    }
                    // 等待恢复事件
                    while (ApkDownloadService.getPaused(service).get() && running) {
                        // Waits at most 500 ms per pass, then checks the paused and running flags
                        // again.
                        synchronized (lock) {
                            try { lock.wait(500); } catch (InterruptedException e) {
                                Thread.currentThread().interrupt(); return;
                            }
                        }
                    }

                    // The temp file's length is the resume offset, e.g. 1000 bytes already saved
                    // means the request asks for "bytes=1000-".
                    long existingLen = tmpFile.exists() ? tmpFile.length() : 0;
                    if (existingLen > 0) downloadedSize = existingLen;

                    HttpURLConnection connection = null;
                    InputStream input = null;
                    try {
                        connection = (HttpURLConnection) u.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("User-Agent", NetworkManager.getUserAgent());
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(20000);
                        if (existingLen > 0) {
                            connection.setRequestProperty("Range", "bytes=" + existingLen + "-");
                        }
                        connection.connect();

                        int responseCode = connection.getResponseCode();
                        // 206 means the server honoured the Range; a 200 means the whole body is
                        // coming.
                        boolean isPartial = (responseCode == 206);
                        if (responseCode != 200 && !isPartial) {
                            // With partial data present, any other status drops the temp file and
                            // retries once more without Range before the status is reported as a
                            // failure.
                            if (existingLen > 0) { tmpFile.delete(); downloadedSize = 0; continue; }
                            reportFailure("HTTP " + responseCode);
                            DownloadHelper.removeDownload(downloadId, filePath);
                            ApkDownloadService.getHandler(service).post(this::onStopped);
                            return;
                        }

                        long totalSize = 0;
                        String contentLength = connection.getHeaderField("Content-Length");
                        if (!TextUtils.isEmpty(contentLength)) {
                            // For a 206, Content-Length covers only the rest, e.g. 1000 bytes
                            // saved plus 500 remaining gives a total of 1500.
                            long rangeLen = Long.parseLong(contentLength.trim());
                            totalSize = isPartial ? (existingLen + rangeLen) : rangeLen;
                        } else {
                            String contentRange = connection.getHeaderField("Content-Range");
                            if (!TextUtils.isEmpty(contentRange)) {
                                // Used only without Content-Length; "bytes 1000-1499/1500" yields
                                // 1500 from the text after the slash.
                                int slash = contentRange.indexOf('/');
                                if (slash > 0)
                                    totalSize = Long.parseLong(contentRange.substring(slash + 1).trim());
                            }
                        }

                        input = connection.getInputStream();
                        // Published only once the stream is open, so pause() or cancel() can break
                        // a blocking read.
                        conn = connection;
                        if (!isPartial) downloadedSize = 0;
                        // Appends only for a real partial response; a 200 overwrites the temp file
                        // and counting restarts at 0.
                        fos = new FileOutputStream(tmpFile, isPartial && existingLen > 0);
                        int len;
                        lastUpdateTime = System.currentTimeMillis();

                        // 计算初始进度
                        progress = (totalSize > 0) ? (int)(downloadedSize * 100 / totalSize) : 0;

                        // Ends on a pause, at end of stream, or returns on a cancel after deleting
                        // the temp file.
                        while (true) {
                            // 下载过程中被取消
                            if (!running || ApkDownloadService.getCanceled(service).get()) {
                                tmpFile.delete();
                                DownloadHelper.removeDownload(downloadId, filePath);
                                ApkDownloadService.getHandler(service).post(this::onDismissed);
                                return;
                            }
                            if (ApkDownloadService.getPaused(service).get()) break;
                            len = input.read(buffer);
                            // read() returns -1 at end of stream; the loop also stops on 0.
                            if (len <= 0) break;
                            fos.write(buffer, 0, len);
                            downloadedSize += len;
                            retryCount = 0;

                            // 定时更新进度（500ms）
                            long now = System.currentTimeMillis();
                            // Progress is computed at most every 500 ms, e.g. 750 of 1500 bytes
                            // gives 50.
                            if (now - lastUpdateTime >= 500) {
                                lastUpdateTime = now;
                                // With no known size, downloaded bytes stand in for the total, so
                                // progress reads 100 once data arrives.
                                long effectiveTotal = totalSize > 0 ? totalSize : downloadedSize;
                                int newProgress = effectiveTotal > 0 ?
                                        (int)(downloadedSize * 100 / effectiveTotal) : 0;
                                progress = newProgress;
                                // Posts only when the percent changes, to avoid redundant
                                // notification updates.
                                if (newProgress != lastProgress) {
                                    lastProgress = newProgress;
                                    final int displayProgress = newProgress;
                                    final long total = effectiveTotal;
                                    final DownloadTask task = this;
                                    ApkDownloadService.getHandler(service).post(
                                            () -> task.notifyProgress(displayProgress, total));
                                }
                            }
                        }

                        // 清理连接引用
                        conn = null;
                        // The stream and connection are closed on both a pause and a completion;
                        // the file stream stays open until the next step.
                        try { input.close(); } catch (Throwable ignored) {}
                        try { connection.disconnect(); } catch (Throwable ignored) {}

                        // On a pause, the continue passes through the finally below, which closes
                        // the file stream unflushed before the wait loop.
                        if (ApkDownloadService.getPaused(service).get()) {
                            // 暂停：关闭文件流后回到外层循环等待恢复
                            continue;
                        }

                        // 提交并关闭流
                        fos.flush();
                        fos.close();
                        fos = null;

                        // 重命名
                        if (tmpFile.renameTo(targetFile)) {
                            ApkDownloadService.getHandler(service).post(() -> onDownloadSuccess(targetFile));
                        } else {
                            // If the first rename fails, the existing file at the target path is
                            // deleted and the rename is tried once more.
                            FileUtils.deleteFile(filePath);
                            if (tmpFile.renameTo(targetFile)) {
                                ApkDownloadService.getHandler(service).post(() -> onDownloadSuccess(targetFile));
                            } else {
                                reportFailure("rename failed");
                                DownloadHelper.removeDownload(downloadId, filePath);
                                ApkDownloadService.getHandler(service).post(this::onStopped);
                            }
                        }
                        return;
                    } catch (IOException e) {
                        conn = null;
                        if (input != null) try { input.close(); } catch (Throwable ignored) {}
                        if (connection != null) try { connection.disconnect(); } catch (Throwable ignored) {}
                        // Disconnecting for a pause makes the read throw; with the flag set, this
                        // is a pause and not an error.
                        if (ApkDownloadService.getPaused(service).get()) {
                            // 暂停导致的中断，回到外层循环等待恢复
                            continue;
                        }
                        // 网络错误，尝试重试
                        if (isRetryableError(e) && retryCount < 1 && NetworkUtils.isNetworkAvailable()) {
                            // A retryable error with the network up gets one reconnect, which
                            // resumes from the temp file's length.
                            retryCount++;
                        } else {
                            // Other errors go to the outer catch, which clears the download and
                            // reports the error unless it was canceled.
                            throw new RuntimeException(e);
                        }
                    } finally {
                        if (fos != null) {
                            try {
                                // Flushing is skipped on a pause; either way the stream is closed
                                // and nulled so the next pass opens a new one.
                                if (ApkDownloadService.getPaused(service).get()) {
                                    // 暂停时不刷新，直接关闭
                                } else {
                                    fos.flush();
                                }
                                fos.close();
                            } catch (Throwable ignored) {}
                            fos = null;
                        }
                    }
                }
            } catch (Throwable e) {
                // Covers all other failures, including wrapped IOExceptions and unparsable size
                // headers.
                AdgainLog.errorWithThrowable("ApkDownloadService error", e);
                DownloadHelper.removeDownload(downloadId, filePath);
                final DownloadTask task = this;
                final Throwable err = e;
                // Captured on the worker thread so onDownloadError skips the failure report when
                // the error came from a cancel.
                final boolean canceled = ApkDownloadService.getCanceled(service).get();
                ApkDownloadService.getHandler(service).post(() -> task.onDownloadError(canceled, err));
            } finally {
                if (fos != null) {
                    try { fos.close(); } catch (Throwable ignored) {}
                }
                conn = null;
            }
        }

        /**
         * Runs on the main thread; the final argument is true only when no total is known.
         */
        public final void notifyProgress(int progress, long total) {
            if (!running) return;
            notification.show(notification.buildPausedNotification(
                    title, progress, total <= 0));
        }

        /**
         * The notification is dismissed and the service advances before the install step runs.
         */
        public final void onDownloadSuccess(File file) {
            notification.cancelNotification();
            ApkDownloadService.finishDownload(service, downloadId, true);
            completeDownload(file);
        }

        /**
         * Used for HTTP and rename failures and pre-connect cancels; onDismissed covers cancels
         * mid-transfer, and both end the same way.
         */
        public final void onStopped() {
            notification.cancelNotification();
            ApkDownloadService.finishDownload(service, downloadId, false);
        }

        public final void onDismissed() {
            notification.cancelNotification();
            ApkDownloadService.finishDownload(service, downloadId, false);
        }

        /**
         * Always advances the service; the failure event is sent only if the error did not come
         * from a cancel.
         */
        public final void onDownloadError(boolean canceled, Throwable error) {
            notification.cancelNotification();
            ApkDownloadService.finishDownload(service, downloadId, false);
            if (!canceled) reportFailure(error.getMessage());
        }

        /**
         * Sends both a tracked action and a point event, and only when an ad unit can be found;
         * otherwise nothing is reported.
         */
        public final void reportFailure(String msg) {
            AdgainAdUnit adUnit = findAdUnit(adUnitUuid, downloadId);
            if (adUnit != null) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("result", "0");
                data.put("reason", msg);
                data.put("downloadId", downloadId);
                ActionTracker.track(adUnit.getUuid(), data,
                        "action.ad.download.fail");
                String reportId  = "";
                PointAdReporter.sendPointEvent("download_failed", reportId, adUnit);
            }
        }

        /**
         * Only connection aborts and timeouts, judged by their messages, count as retryable; a
         * null message never does.
         */
        public final boolean isRetryableError(Throwable e) {
            if (e instanceof SocketException) {
                String msg = e.getMessage();
                return msg != null && msg.contains("Software caused connection abort");
            }
            if (e instanceof SocketTimeoutException) {
                String msg = e.getMessage();
                return msg != null && msg.toLowerCase().contains("timeout");
            }
            return false;
        }

        /**
         * Clears the download entry first; without an ad unit, the file is not installed and no
         * success is reported.
         */
        public final void completeDownload(File file) {
            DownloadHelper.removeDownload(downloadId, filePath);
            AdgainAdUnit adUnit = findAdUnit(adUnitUuid, downloadId);
            if(adUnit==null) {
                AdgainLog.error("ApkDownloadService adUnit null, uuid=" + adUnitUuid);
                return;
            }
            // Stores the id on the ad unit before it is passed to the tracker and the installer.
            adUnit.setDownloadId(downloadId);
            HashMap<String, Object> data = new HashMap<>();
            data.put("result", "1");
            data.put("downloadId", downloadId);
            ActionTracker.track(adUnit.getUuid(), data,
                    "action.ad.download.end");
            String reportId  = "";
            PointAdReporter.sendPointEvent("download_end", reportId, adUnit);
            DownloadHelper.installApk(SdkManager.getInstance().getContext(), file.getAbsolutePath(), adUnit);
        }
    }
}
