/*
 * Owns the video, image and icon disk caches and measures the cache root's size in KB before and
 * after a cleanup; ApmReporter copies both values into the init report. clearCache records the
 * size before, queues trims for the video and image caches only, then queues the size after on
 * AbstractFileManager's single-thread executor, so it runs after any trims already queued there.
 */
package com.obverex.filecache;

import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.image.DiskCacheFile;
import com.obverex.utils.AdLog;

import java.io.File;
import java.util.Arrays;

public class FileCacheClearManager {

    final DiskCache videoCache;
    public final DiskCacheFile imageCache;
    public final DiskCacheFile iconCache;


    private FileCacheClearManager() {
        videoCache = new DiskCache("video");
        imageCache = new DiskCacheFile("image");
        iconCache  = new DiskCacheFile("icon");
    }

    private static volatile FileCacheClearManager INSTANCE = null;


    /**
     * Both are in KB and stay 0 until clearCache and the queued re-measure have run.
     */
    public long cacheSizeBefore = 0;
    public long cacheSizeAfter = 0;

    /**
     * 清理缓存
     */
    public final void clearCache(){
        File file = new File(SDKApplicationUtils.getInstance().getContext().getFilesDir() + "/com.yt.ad.file.cache");
        // Integer division truncates: 2,560,000 bytes give 2500 KB, and anything under 1024 bytes
        // gives 0.
        long fileSizeKB = sizeOf(file)/1024;
        cacheSizeBefore = fileSizeKB;
        AdLog.logInfo("FileCacheClearManager", "file size: " + fileSizeKB);
        if(videoCache != null){
            videoCache.cleanupAsync();
        }
        if(imageCache != null){
            imageCache.cleanupAsync();
        }
        // action after clear
        AbstractFileManager.execute(this::recalcSizeAfterClear);
    }

    public static FileCacheClearManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FileCacheClearManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileCacheClearManager();
                }
            }
        }
        return INSTANCE;
    }

    private void recalcSizeAfterClear() {
        // 删除完后再计算一次大小
        File afterFile = new File(SDKApplicationUtils.getInstance().getContext().getFilesDir() + "/com.yt.ad.file.cache");
        long afterKB = sizeOf(afterFile) / 1024;
        cacheSizeAfter = afterKB;
        AdLog.logInfo("FileCacheClearManager", "file size: 清理完成后的真实大小: " + afterKB);
    }


    /**
     * Sums file lengths recursively; a missing or unlistable directory counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.listFiles() == null) return 0;
        return Arrays.stream(file.listFiles()).mapToLong(FileCacheClearManager::fileSize).sum();
    }

    private static long fileSize(File file) {
        return file.isDirectory() ? sizeOf(file) : file.length();
    }

}
