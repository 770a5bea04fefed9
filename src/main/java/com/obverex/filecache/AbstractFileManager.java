/*
 * Base for a cache held in one directory. Subclasses turn a URL into a file name, the constructor
 * creates rootDir, and lookups join the two. cleanupAsync queues a trim on one single-thread
 * executor shared by every instance; the trim deletes the oldest top-level entries beyond
 * fileLimit, at most 50 per run. Tasks passed to execute use the same queue, so they run after
 * work queued earlier.
 */
package com.obverex.filecache;

import android.text.TextUtils;

import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.utils.AdLog;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractFileManager {
    public final String rootDir;
    private final long fileLimit;
    // 每一次执行清理文件时候的最大删除文件数量
    private final int maxFiles = 50;
    String tag = "AbstractFileManager";

    public final String getPath(String url){
        return rootDir + "/" + toFileName(url);
    }

    public final boolean fileExists(String url) {
        if (TextUtils.isEmpty(url)) {
            AdLog.logError("ADallianceLog", "File Name Is Null");
            return false;
        }

        String filePath = rootDir + "/" + toFileName(url);
        File file = new File(filePath);
        return file.exists();
    }


    public abstract String toFileName(String url);

    public final File getFile(String url){
        String filePath = rootDir + "/" + toFileName(url);
        File file = new File(filePath);
        return file.exists() ? file : null;
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void cleanupAsync() {
        AdLog.logInfo(tag, "保留的文件个数 " + fileLimit);
        executor.execute(this::trimOldFiles);
    }

    // 异步 清理文件
    private void trimOldFiles() {
        try {
            // A negative limit disables trimming; a limit of 0 lets every file be removed, 50 per
            // run.
            if (fileLimit < 0) return;
            File dir = new File(rootDir);
            if (!dir.exists()) return;

            // 仅遍历当前目录，不递归子目录
            File[] files = dir.listFiles();
            if (files == null) return;

            AdLog.logInfo(tag, "当前文件数量: " + files.length);

            if (files.length <= fileLimit) return;

            AdLog.logInfo(tag, "当前文件数量: " + files.length + "，超出限制: " + fileLimit);

            // 按修改时间从旧到新排序
            Arrays.sort(files, AbstractFileManager::compareByModified);
            // With 57 files and a limit of 50, removeCount is 7.
            int removeCount = (int) (files.length - fileLimit);
            AdLog.logInfo(tag, "多余文件数量: " + removeCount);

            // 最多删除 maxFiles 个文件
            removeCount = Math.min(removeCount, maxFiles);
            AdLog.logInfo(tag, "本次实际删除的文件数: " + removeCount);

            for (int i = 0; i < removeCount; i++) {
                File f = files[i];
                if (f != null && f.exists()) {
                    f.delete();
                }
            }

            AdLog.logInfo(tag, "清理完成，共删除 " + removeCount + " 个旧文件");
        } catch (Exception e) {
            //上报监控
            LogEntry entry = LogEntry.create(e, "001", "AbstractFileManager: clearFilesIfNeeded");
            LogManager.getInstance().record(entry);
            e.printStackTrace();
        }
    }

    private static int compareByModified(File o1, File o2) {
        return Long.compare(o1.lastModified(), o2.lastModified());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public AbstractFileManager(String rootDir, long limit) {
        this.rootDir = rootDir;
        this.fileLimit = limit;
        makeDirs(rootDir);
    }

    /**
     * Tries mkdir, and if that fails, creates the parent chain first and retries; it stops at the
     * filesystem root. For a/b/c with only a/ missing, c fails, b fails, a is created, then b,
     * then c.
     */
    private void makeDirs(String path) {
        File file = new File(path);
        if (file.exists()) return;
        if (file.mkdir()) return;
        //如果到达了根目录，不执行
        if (file.getParent() == null) {
            return;
        }
        //日志
        AdLog.logDebug(tag, "makeDirIfNeeded, mkdir failed, path: " + path);
        //否则先创建上级目录，再创建当前目录
        makeDirs(file.getParent());
        file.mkdir();
    }
}
