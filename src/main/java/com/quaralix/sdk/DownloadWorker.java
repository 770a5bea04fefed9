/*
 * Represents one download task for a URL and target file, serving as its own task entry and
 * callback over a single TaskState that shares the worker's lock. The task id is computed lazily
 * and cached, and status is read from that state. doStart claims the state by moving its status
 * from 0 to 10 under the lock, then prepares it. If preparation succeeds, it queues a launch
 * runnable on the dispatcher's pool; if preparation fails, the worker is dispatched and finished
 * with an error result instead.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.util.Locale;

public final class DownloadWorker implements TaskEntryListener, TaskEntryListener.TaskEntry, TaskState.TaskStateListener {

    public final Object lock;
    public final TaskState stateInfo;
    /**
     * Points to the same TaskState as stateInfo and is returned by getStateSnapshot.
     */
    public final TaskState stateSnapshot;

    public final String url;
    public int taskId;
    public boolean forceReplace;
    public String targetName;
    public String targetPath;
    /**
     * Zero means unset; doStart fills it through updateIdentity on the first start.
     */
    public volatile int identity = 0;
    public DownloadCallback callback;
    public boolean dirty = false;
    public volatile boolean running = false;

    public DownloadWorker(String url) {
        this.url = url;
        this.lock = new Object();
        this.stateInfo = new TaskState(this, lock);
        this.stateSnapshot = this.stateInfo;
    }

    @Override
    public final Object getLock() {
        return this.lock;
    }

    @Override
    public final boolean matchesId(int id) {
        return getId() == id;
    }

    /**
     * Returns the cached id when non-zero. Otherwise both targetName and url must be non-empty to
     * compute one from them and forceReplace; if either is missing it returns 0 without caching,
     * so a later call can still compute the id.
     */
    public final int getId() {
        if (taskId != 0) {
            return taskId;
        }
        if (TextUtils.isEmpty(targetName) || TextUtils.isEmpty(url)) {
            return 0;
        }
        this.taskId = FileUtil.computeId(url, targetName, forceReplace);
        return this.taskId;
    }

    @Override
    public final TaskStateView getStateSnapshot() {
        return stateSnapshot;
    }

    @Override
    public final boolean isOver() {
        return StatusUtil.isOverStatus(getStatusByte());
    }

    @Override
    public final void start() {
        doStart();
    }

    @Override
    public final void onTaskStart() {

    }

    @Override
    public final TaskEntryListener asTask() {
        return this;
    }

    @Override
    public final int getIdentity() {
        return identity;
    }

    @Override
    public final void reset() {
        // A status of 0 lets doStart claim the state again.
        stateInfo.status = 0;
        if (DownloadManager2.InstanceHolder.instance.isNotQueued(this)) {
            running = false;
        }
    }

    public final TaskEntryListener.TaskEntry asCallback() {
        return this;
    }

    /**
     * Clamps instead of wrapping, so a 3221225472-byte download reports 2147483647 rather than a
     * negative count.
     */
    public final int getSoFarBytes() {
        long soFarBytes = stateInfo.soFarBytes;
        if (soFarBytes > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) soFarBytes;
    }

    public final int getTotalBytes() {
        long totalBytes = stateInfo.totalBytes;
        if (totalBytes > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) totalBytes;
    }

    public final void updateIdentity() {
        // Tasks that share a callback get the same identity; without one the worker's own hash is
        // used.
        identity = callback != null ? callback.hashCode() : hashCode();
    }

    public final byte getStatusByte() {
        return stateInfo.status;
    }

    public final int doStart() {
        // A non-zero status means the task was started before; this block only logs, and the claim
        // below still refuses the restart.
        if (stateInfo.status != 0) {
            TaskService service = (TaskService) ServiceProxy.InstanceHolder.instance.getHandler();

            // The task counts as working if the service lists it among its active workers, or else
            // if its status is a running status.
            boolean taskHasWorking = !service.activeWorkers.isEmpty() && service.activeWorkers.contains(this)
                    ? true : StatusUtil.isRunningStatus(stateInfo.status);

            if (taskHasWorking) {
                final String message = String.format(Locale.ENGLISH, "This task is running %d, if you want to start the same task, please create a new one by" +
                        " FileDownloader.create", getId());
                Logger.logWarn(new Object[]{message});
            } else {
                // dirty
                StringBuilder sb = StringBuilders.newStringBuilder("This task is dirty to restart, "
                        + "If you want to reuse this task, please invoke #reuse method manually and retry to restart "
                        + "again.");
                sb.append(stateInfo.toString());

                Logger.logWarn(new Object[]{sb.toString()});
            }

        }

        if (identity == 0) {
            // uninitialized identity.
            updateIdentity();
        }

        final TaskState state = stateInfo;

        boolean started = true;
        // Testing and setting status under the shared lock makes the 0-to-10 transition atomic, so
        // of two concurrent starts only one proceeds; the other calls onAlreadyRunning and returns
        // the id.
        synchronized (state.lock) {
            if (state.status != 0) {
                state.onAlreadyRunning();
                return getId();
            }
            state.status = 10;
        }

        final DownloadWorker worker = (DownloadWorker) state.worker;
        try {
            state.prepare();
        } catch (Throwable throwable) {
            started = false;
            DownloadManager2.InstanceHolder.instance.dispatch(worker);
            DownloadManager2.InstanceHolder.instance.finishTask(worker, state.toErrorResult(throwable));
        }
        if (started) {
            TaskDispatcher dispatcher = TaskDispatcher.InstanceHolder.instance;
            synchronized (dispatcher) {
                dispatcher.pool.executor.execute(new TaskDispatcher.LaunchRunnable(state));
            }
        }
        return getId();
    }

    @Override
    public final String toString() {
        return String.format(Locale.ENGLISH, "%d@%s", getId(), super.toString());
    }
}
