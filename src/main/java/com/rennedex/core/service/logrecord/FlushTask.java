package com.rennedex.core.service.logrecord;

import com.rennedex.core.safe.SafeRunnable;

/**
 * 定时上报：到时把缓存的事件打包上传
 */
public class FlushTask extends SafeRunnable {
    public final EventBatcher batcher;

    public FlushTask(EventBatcher batcher) {
        this.batcher = batcher;
    }

    @Override
    public void safeRun() {
        batcher.flushTask = null;
        batcher.flush(false);
    }
}
