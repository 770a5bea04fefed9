/*
 * Loads video files by URL, returning the disk cache's file when one exists and otherwise
 * downloading it once, however many callers ask at the same time. pendingCallbacks holds, per URL,
 * every callback waiting on a download in progress. The first caller creates that list and starts
 * the download, later callers only join it, and the result removes the list and notifies everyone
 * on it. getVideoDuration reads a file's length from its media metadata.
 */
package com.obverex.filecache;

import android.media.MediaMetadataRetriever;

import com.obverex.network.HttpRequester;
import com.obverex.callback.DownloadCallback2;
import com.obverex.utils.AdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 单例加载器，管理下载和缓存
public final class VideoLoader {
    private static final VideoLoader instance = new VideoLoader();
    private final Object lock = new Object();
    // 下载回调队列：key为URL，value为该URL的所有等待回调
    private final Map<String, List<DownloadCallback2<File>>> pendingCallbacks = new HashMap<>();
    // 缓存管理
    private final DiskCache diskCache = FileCacheClearManager.getInstance().videoCache;

    private VideoLoader() {
    }

    public static VideoLoader getInstance() {
        return instance;
    }

    // 获取视频文件路径或下载视频
    public void loadVideo(final String url, final DownloadCallback2<File> callback) {
        AdLog.logInfo("VideoLoader", " loadVideo: url " + url);
        // 1. 检查磁盘缓存是否已有文件
        if (diskCache.fileExists(url)) {
            AdLog.logInfo("VideoLoader", " loadVideo:  from disk " + diskCache.getFile(url));
            callback.onSuccess(diskCache.getFile(url));
            return;
        }

        // 2. 检查是否已有该URL的下载任务
        synchronized (lock) {
            // Check and insert happen under one lock, so only the caller that creates the list
            // reaches the download call below. The others return here and wait for the shared
            // result.
            if (pendingCallbacks.containsKey(url)) {
                // 已有下载任务，加入等待队列
                AdLog.logInfo("VideoLoader", " loadVideo:   is downloading, waiting...");
                pendingCallbacks.get(url).add(callback);
                return;
            } else {
                // 没有下载任务，创建新队列
                AdLog.logInfo("VideoLoader", " loadVideo:  start new download task");
                List<DownloadCallback2<File>> callbackList = new ArrayList<>();
                callbackList.add(callback);
                pendingCallbacks.put(url, callbackList);
            }
        }

        // 3. 启动视频下载
        HttpRequester.getInstance().downloadFile(url, new File(diskCache.getPath(url)), new DownloadCallback2<File>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                AdLog.logError("VideoLoader", "onFailure: " + errorCode + ", " + errorMsg);
                // 下载失败，通知所有等待该URL的回调
                List<DownloadCallback2<File>> callbacks;
                synchronized (lock) {
                    // Removing the list under the lock ends the shared download for this URL, so
                    // the next loadVideo call checks the disk again or starts a fresh download.
                    // The callbacks are invoked after the lock is released.
                    callbacks = pendingCallbacks.remove(url);
                }
                if (callbacks != null) {
                    for (DownloadCallback2<File> cb : callbacks) {
                        cb.onFailure(errorCode, errorMsg);
                    }
                }
            }

            @Override
            public void onSuccess(File file) {
                AdLog.logInfo("VideoLoader", " loadVideo: , from network success " + file.getAbsolutePath());
                // 下载成功，通知所有等待该URL的回调
                List<DownloadCallback2<File>> callbacks;
                synchronized (lock) {
                    callbacks = pendingCallbacks.remove(url);
                }
                if (callbacks != null) {
                    for (DownloadCallback2<File> cb : callbacks) {
                        // Each waiter gets the disk cache's file when the cache reports one for
                        // this URL, and otherwise the file handed back by the downloader.
                        if (diskCache.fileExists(url)) {
                            cb.onSuccess(diskCache.getFile(url));
                        } else {
                            cb.onSuccess(file);
                        }
                    }
                }
            }
        });

    }

    // 计算视频时长
    public static long getVideoDuration(File videoFile) {
        if (videoFile == null || !videoFile.exists()) {
            return 0;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a string of milliseconds. A missing value, a null or
            // missing file, or any failure while reading returns 0, and the retriever is released
            // in every case.
            return durationStr != null ? Long.parseLong(durationStr) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

}
