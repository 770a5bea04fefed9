/*
 * Runs download tasks through TaskRunnable on a shared TaskPool executor; the lazy singleton lives
 * in InstanceHolder. TaskRunnable.run moves a DownloadInfo from status 10 to 11 under its lock and
 * dispatches its worker. It then stops if the target file is already complete, or asks
 * ServiceProxy whether a running download can be reused. If the worker never starts, or anything
 * throws inside the try, the task is finished with an error through DownloadManager2.finishTask.
 */
package com.quaralix.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskDispatcher {

    public final TaskPool taskPool = new TaskPool();

    public static final class TaskPool {
        public ThreadPoolExecutor executor;
        public LinkedBlockingQueue<Runnable> queue;

        public TaskPool() {
            createExecutor();
        }

        /**
         * Each call replaces both the queue and the executor built on it, so runnables still in
         * the old queue stay with the old executor.
         */
        public final void createExecutor() {
            queue = new LinkedBlockingQueue<>();
            executor = ThreadPools.createLauncherExecutor(queue);
        }
    }

    public static final class InstanceHolder {
        public static final TaskDispatcher INSTANCE = new TaskDispatcher();

        static {
            // connect the message receiver to the router
            MessageRouter router = MessageRouter.Holder.INSTANCE;
            // Runs once, on first access to InstanceHolder, after INSTANCE is built, since static
            // initializers run in textual order. The router's dispatcher is bound to the same
            // receiver object that the router holds.
            MessageReceiver receiver = new MessageReceiver();
            router.receiver = receiver;
            router.dispatcher = new MessageDispatcher(receiver);
        }
    }

    public static final class TaskRunnable implements Runnable {
        public final Task task;

        public TaskRunnable(Task task) {
            this.task = task;
        }

        @Override
        public final boolean equals(Object o) {
            // Also equal to the exact Task object it wraps, compared by identity rather than by
            // Task.equals.
            return super.equals(o) || o == task;
        }

        @Override
        public final void run() {
            final DownloadInfo info = (DownloadInfo) task;
            // Any status other than 10 means the task is no longer pending, so it is only
            // released.
            if (info.status != 10) {
                info.release();
                return;
            }

            final DownloadWorker worker = (DownloadWorker) info.origin;
            final Object service = ServiceHolder.Holder.INSTANCE.getService();
            try {
                final TaskService taskService = (TaskService) service;
                // A worker the service already handles is left untouched, with its status still
                // 10.
                if (taskService.isHandled(worker)){
                     return;
                }

                // The status is checked again under the lock because it can change after the first
                // check; only the thread that sees 10 here moves it to 11.
                synchronized (info.lock) {
                    if (info.status != 10) {
                        info.release();
                        return;
                    }
                    info.status = 11;
                }
                final DownloadManager2 tdm = DownloadManager2.Holder.INSTANCE;
                tdm.dispatch(worker);

                // Stops early when the resolved target file already counts as completed for this
                // worker's id.
                if (AppContextHolder.isCompleted(worker.getId(), FileUtil.getTargetFilePath(worker.targetName,
                        worker.forceReplace, worker.targetPath), false, true)) {
                    return;
                }

                final ServiceProxy serviceProxy = ServiceProxy.Holder.INSTANCE;
                final boolean foundReuse = serviceProxy.impl.notifyAppendTask(worker.url, worker.targetName, worker.forceReplace);
                // Status -2 set during dispatch or the reuse check: the task is released, and when
                // a reuse was found it is released a second time and that status is passed to
                // notifyReuseNoticePause.
                if (info.status == -2) {
                    info.release();
                    if (foundReuse) {
                        final int status = info.release();
                        serviceProxy.impl.notifyReuseNoticePause(status);
                    }
                    return;
                }

                if (!foundReuse) {
                    final boolean isStarted = taskService.isHandled(worker);
                    // The worker never started. An error is built; if the worker is not queued it
                    // is removed from the service and dispatched again, and then it is finished
                    // with that error.
                    if (!isStarted) {
                        final ParcelableObject parcelableObject = info.buildError
                                (new RuntimeException("Occur Unknown Error, when request to start " +
                                        "maybe some problem in binder, maybe the process was killed in " +
                                        "unexpected."));

                        if (tdm.isNotQueued(worker)) {
                            taskService.remove(worker);
                            tdm.dispatch(worker);
                        }

                        tdm.finishTask(worker, parcelableObject);
                    }
                } else {
                    taskService.remove(worker);
                }
            } catch (Throwable e) {
                // This also catches a ClassCastException from the TaskService cast. The casts of
                // task and origin sit above the try, so a failure there propagates to the caller.
                e.printStackTrace();

                final DownloadManager2 tdm = DownloadManager2.Holder.INSTANCE;
                tdm.finishTask(worker, info.buildError(e));
            }

        }
    }
}
