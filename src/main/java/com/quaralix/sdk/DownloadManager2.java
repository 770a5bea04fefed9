/*
 * Keeps a process-wide list of active download entries in one shared ArrayList, locked by
 * synchronizing on the list itself. dispatch assigns an identity when needed and enqueues entries
 * whose messenger has a listener. enqueue adds an entry once and marks it running. finishTask
 * removes the entry; when the list becomes empty and the service is idle, it lets the service
 * proxy pause all work, then forwards the final snapshot to the entry's messenger. Entries are
 * cast to DownloadWorker throughout, so every entry passed in has to be one.
 */
package com.quaralix.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 下载队列管理(负责对任务进行队列管理操作)(单例模式)
 */
public final class DownloadManager2 {

    /**
     * DownloadManager单例
     */
    public static final class Holder {
        public static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    /**
     * countActive, listRunnable, enqueue and finishTask all lock this list before touching it.
     */
    public final ArrayList<TaskRegistry.TaskEntry> tasks = new ArrayList<>(); // 正在下载的task列表

    /**
     * 获取与指定id匹配的TaskEntry数量
     *
     * @param id 任务id
     */
    public final int countActive(int id) {
        // Counts with TaskEntry.matches, so the result can exceed 1 when several entries match the
        // same id.
        int num = 0;
        synchronized (tasks) {
            for (TaskRegistry.TaskEntry task : tasks) {
                if (task.matches(id)) {
                    ++num;
                }
            }
        }
        return num;
    }

    /**
     * 获取与指定id匹配且状态可运行的TaskEntry列表
     *
     * @param id 任务id
     */
    public final List<TaskRegistry.TaskEntry> listRunnable(int id) {
        ArrayList<TaskRegistry.TaskEntry> list = new ArrayList<>();
        synchronized (tasks) {
            byte statusByte;
            for (TaskRegistry.TaskEntry task : tasks) {
                // Entries reporting isOver are excluded first; of the rest, those with status byte
                // 0 or 10 are also left out.
                if (task.matches(id) && !task.isOver()) {
                    statusByte = ((DownloadWorker) task.getOrigin()).getStatusByte();
                    if (statusByte != 0 && statusByte != 10) {
                        list.add(task);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 分发一个TaskEntry
     * @param task 下载实例
     */
    public final void dispatch(final TaskRegistry.TaskEntry task) {
        // An identity of 0 is replaced through updateIdentity before the messenger is inspected.
        if (((DownloadWorker) task).identity == 0) {
            ((DownloadWorker) task).updateIdentity();
        }
        DownloadMessenger messenger = ((DownloadWorker) task).stateSnapshot.messenger;
        // Only entries whose messenger has a listener are enqueued.
        if (messenger.listener == null) {
            messenger.queue.size();
        } else {
            enqueue(task);
        }
    }

    /**
     * 入队
     * @param item 待入队的prototype entity
     */
    public final void enqueue(final TaskRegistry.TaskEntry item) {
        // The running flag turns repeated calls into a no-op without taking the lock. Inside the
        // lock, contains() keeps the same entry from being added twice, and running is set only
        // when the entry is actually added.
        if (((DownloadWorker) item).running) {
            return;
        }
        synchronized (tasks) {
            if (!tasks.contains(item)) {
                ((DownloadWorker) item).running = true;
                tasks.add(item);
            }
        }
    }

    /**
     * 执行完成
     *
     * @param task 下载任务实例
     * @param snapshot 快照
     */
    public final boolean finishTask(final TaskRegistry.TaskEntry task, final ParcelableObject snapshot) {
        final byte status = snapshot.getStatus();
        boolean result;
        // Removal and the empty check share one lock, so no enqueue can slip in between them.
        synchronized (tasks) {//从队列移除，队列为空时通知服务代理
            result = tasks.remove(task);
            if (result && tasks.size() == 0) {
                ServiceProxy holder = ServiceProxy.Holder.INSTANCE;
                // Only when the last entry leaves and the delegate reports the service idle is
                // pauseAll called on the service.
                if (holder.delegate.isServiceIdle()) {
                    Object lock = ServiceHolder.lock;
                    holder.delegate.pauseAll();
                }
            }
        }
        if (result) {
            DownloadMessenger messenger = ((DownloadWorker) task).stateSnapshot.messenger;
            // A snapshot is delivered only after a successful removal, so finishing the same entry
            // twice notifies once. Statuses -1, -2 and -4 mark the download info over and then
            // forward the snapshot. Status -3 forwards a StatusUtil.Status built from it. Any
            // other status is removed without notification.
            switch (status) {
                case -2:
                case -4:
                case -1:
                    ((DownloadInfo) messenger.downloadInfo).onOver();
                    messenger.onStatusChanged(snapshot);
                    break;
                case -3://block completed
                    if (snapshot.getStatus() != -3) {
                        Object[] args = {snapshot.id, snapshot.getStatus()};
                        int formatFlag = FileUtil.formatFlag;
                        String message = String.format(Locale.ENGLISH,
                                "take block completed snapshot, must has already be completed. %d %d", args);
                        throw new IllegalStateException(message);
                    }
                    StatusUtil.Status taskStatus = new StatusUtil.Status(snapshot);
                    messenger.onStatusChanged(taskStatus);
                    break;
            }
        }
        return result;
    }

    /**
     * 判断任务是否不在队列中
     *
     * @param task 下载任务实例
     */
    public final boolean isNotQueued(final TaskRegistry.TaskEntry task) {
        // True when the list is empty or does not contain this entry.
        return tasks.isEmpty() || !tasks.contains(task);
    }

}
