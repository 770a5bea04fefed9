/*
 * Service handle that listens for the system download-complete broadcast while it is started. The
 * receiver is created once in the constructor. start registers it with the SDK's context and stop
 * removes it, so stop should only follow a successful start.
 */
package com.qualavan;

import android.content.Context;
import android.content.IntentFilter;

public class DownloadReceiverHolder implements ServiceManager.ServiceHandle {

    public DownloadCompleteReceiver receiver;

    public DownloadReceiverHolder() {
        TaskState state = TaskState.RUNNING;
        if (this.receiver == null) {
            this.receiver = new DownloadCompleteReceiver();
        }
    }

    @Override
    public boolean start() {
        Context context = SdkManager.getInstance().getContext();
        registerReceiver(context);
        TaskState state = TaskState.RUNNING;
        return false;
    }

    @Override
    public void stop() {
        Context context = SdkManager.getInstance().getContext();
        unregisterReceiver(context);
        TaskState state = TaskState.RUNNING;
    }

    /**
     * 注册广播接收器
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        
        IntentUtils.registerReceiverCompat(context, this.receiver, filter, true);
    }

    /**
     * 注销广播接收器
     */
    public void unregisterReceiver(Context context) {
        // Android throws IllegalArgumentException if the receiver is not registered, for example
        // when stop is called twice.
        context.unregisterReceiver(this.receiver);
    }
}
