/*
 * Serves the download service as a binder stub: onBind returns this object, task requests go to
 * DownloadTaskManager and its store, and foreground calls go to the service held by a weak
 * reference. The constructor registers the instance as ServiceRegistry's receiver. Progress
 * snapshots are pushed to every client registered in a RemoteCallbackList.
 */
package com.quaralix.sdk;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.quaralix.sdk.base.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public final class DownloadServiceBinder extends IDownloadServiceBinder.Stub implements ServiceRegistry.Receiver, ServiceHandler {
    /**
     * RemoteCallbackList drops a callback whose client process dies, so clients that vanish need
     * no manual unregister.
     */
    public final RemoteCallbackList<IDownloadServiceCallback> callbacks = new RemoteCallbackList<>();
    public final DownloadTaskManager manager;

    /**
     * A weak reference, so the binder does not keep the service alive; foreground calls are
     * skipped once it is gone.
     */
    public final WeakReference<FileDownloadService> serviceRef;

    public DownloadServiceBinder(WeakReference<FileDownloadService> serviceRef, DownloadTaskManager manager) {
        this.serviceRef = serviceRef;
        this.manager = manager;
        // The binder is registered with ServiceRegistry as soon as it is constructed.
        ServiceRegistry.Holder.INSTANCE.setReceiver(this);
    }

    @Override
    public void onStartCommand(Intent intent, int flagsValue, int startIdValue) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return this;
    }

    @Override
    public void broadcastProgress(ParcelableObject parcelableObject) {
        // beginBroadcast must be paired with finishBroadcast and cannot be nested. Synchronizing
        // on this keeps two broadcasts from overlapping, and the finally block closes the
        // broadcast even when a callback throws.
        synchronized (this) {
            final int n = callbacks.beginBroadcast();
            // The try wraps the whole loop, so a RemoteException from client i also ends delivery
            // for every client after i.
            try {
                for (int i = 0; i < n; i++) {
                    callbacks.getBroadcastItem(i).onSnapshot(parcelableObject);
                }
            } catch (RemoteException e) {
                // 远程回调失败时结束本次广播
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void registerCallback(IDownloadServiceCallback callback) {
        callbacks.register(callback);
    }

    @Override
    public void unregisterCallback(IDownloadServiceCallback callback) {
        callbacks.unregister(callback);
    }

    @Override
    public boolean isIdle() {
        return manager.isIdle();
    }

    @Override
    public void pauseAll() {
        manager.pauseAll();
    }

    @Override
    public boolean pauseTask(int id) {
        return manager.pause(id);
    }

    @Override
    public void startForegroundService(int id, Notification notification) {
        // Nothing happens when the reference is null or the service has already been collected.
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().startForeground(id, notification);
        }
    }

    @Override
    public void stopForegroundService(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().stopForeground(removeNotification);
        }
    }

    @Override
    public void submitTask(String url, String path, boolean pathAsDirectory, int callbackProgressMinInterval, int autoRetryTimes, int retryingTimes, boolean isWifiRequired, DownloadExtras extras, boolean reDownload) {
        manager.start(url, path, pathAsDirectory, callbackProgressMinInterval, autoRetryTimes, retryingTimes, isWifiRequired, extras, reDownload);
    }

    @Override
    public void clearTasks() {
        manager.store.clear();
    }

    @Override
    public boolean isTaskMatching(String url, String path) {
        // Looks up the store record whose id FileUtil.generateId derives from url and path, then
        // asks the manager whether that record is downloading.
        return manager.isModelDownloading(manager.store.find(FileUtil.generateId(url, path)));
    }

    @Override
    public byte getTaskStatus(int id) {
        AdInfoRecord2 snapshot = manager.store.find(id);
        // An id missing from the store yields status 0, and getTaskDownloadedBytes likewise yields
        // 0 bytes.
        return snapshot == null ? 0 : snapshot.getStatus();
    }

    @Override
    public long getTaskTotalBytes(int id) {
        return manager.getTotal(id);
    }

    @Override
    public long getTaskDownloadedBytes(int id) {
        AdInfoRecord2 snapshot = manager.store.find(id);
        return snapshot == null ? 0 : snapshot.downloadedBytes;
    }

    @Override
    public boolean isTaskRunning(int id) {
        return manager.isDownloading(id);
    }

    @Override
    public boolean hasTask(int id) {
        return manager.hasTask(id);
    }
}
