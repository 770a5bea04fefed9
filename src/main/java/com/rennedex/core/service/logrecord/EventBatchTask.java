/*
 * Runs on a pool thread to turn one batch of events into a log file and then upload whatever log
 * files are waiting. With a non-empty list it writes the batch under a temporary name and renames
 * it to its final name before moving on to the upload stage. A null or empty list skips straight
 * to uploading. Uploading is gated by the static busy flag in LogFileHelper, so only one task at a
 * time trims and uploads. Its finally block notifies the flush listener, which EventBatcher uses
 * to restart its timer.
 */
package com.rennedex.core.service.logrecord;

import android.util.Log;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.AdSdk;
import com.rennedex.core.bquery.LogStorage;
import com.rennedex.core.router.log.EventBean;
import com.rennedex.core.router.log.EventListBean;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.FileUtil;

import java.io.File;
import java.util.List;

// 将一批事件写入日志文件，并上传日志文件
public class EventBatchTask extends SafeRunnable {
    /**
     * Events to pack into a file; null when the task only uploads files already on disk.
     */
    public final List events;
    // 外部类引用: 根据数据生成日志文件，并投递到上传队列
    public final EventBatcher batcher;

    public EventBatchTask(EventBatcher batcher, List events) {
        this.batcher = batcher;
        this.events = events;
    }

    @Override
    public void safeRun() {
        // 1、创建日志文件
        File log2UploadFile = null;
        try {
            // 1、获取下一个日志文件路径
            if (events != null && !events.isEmpty()) {
                // Milliseconds plus a random suffix from 0 to 99, e.g. "<millis>_42", so two
                // batches written in the same millisecond rarely share a name.
                String fileName = System.currentTimeMillis() + "_" + batcher.random.nextInt(100);
                String tempLogFileName = fileName + "_temp";
                File tempLogFile = new File(LogStorage.getLogDir(AdConfigHolder.getContext()), tempLogFileName);
                tempLogFile.createNewFile();
                // 2、填充日志事件内容
                EventListBean data = new EventListBean(EventBatcher.buildCommonInfo(batcher), (EventBean[]) events.toArray(new EventBean[0]));
                // 3、写入文件
                // 3.1 写入失败, 删除临时文件
                if (!EventBatcher.writeBatchFile(batcher, data, tempLogFile)) {
                    FileUtil.deleteFile(tempLogFile);
                    return;
                }
                // 4、写入成功, 重命名文件
                File newUploadFilePath = new File(LogStorage.getLogDir(AdConfigHolder.getContext()), fileName);
                // Only a fully written file gets its final name; if the rename fails the temp file
                // is dropped and nothing is uploaded.
                boolean renamed = tempLogFile.renameTo(newUploadFilePath);
                if (renamed) {
                    log2UploadFile = newUploadFilePath;
                } else {
                    Log.e("", "rename error");
                    FileUtil.deleteFile(tempLogFile);
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Before SDK init nothing is uploaded; a file just written stays in the log directory
            // for a later run.
            if (AdSdk.getInitSuccTime() == 0) {
                Log.i("", "SDK no`t init, return");
                return;
            }
            // 5、上传日志文件
            try {
                // 如果日志在处理中，就不再处理
                if (LogFileHelper.busy) {
                    // 正在上传中, 放入等待列表
                    if (log2UploadFile != null && log2UploadFile.exists()) {
                        LogFileHelper.pendingFiles.add(log2UploadFile);
                    }
                    return;
                }
                // 5.1 开启开关
                LogFileHelper.busy = true;
                try {
                    // 5.2 清理旧日志文件
                    LogFileHelper.trimLogFiles();
                    // 5.3 上传所有日志文件
                    LogFileHelper.uploadPendingLogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 5.4 关闭开关
                finally {
                    // Reset in finally so a failed upload never leaves the flag stuck; the
                    // listener then restarts the flush timer.
                    LogFileHelper.busy = false;
                    LogFileHelper.notifyFlushListener();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
