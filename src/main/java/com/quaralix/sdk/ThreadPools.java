/*
 * Builds fixed-size thread pools whose threads are named from a formatted prefix plus a counter.
 * Each thread is forced to non-daemon and normal priority. Both builders let core threads time out
 * after 15 idle seconds, so an idle pool shrinks to zero threads.
 */
package com.quaralix.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    public static ThreadPoolExecutor createNamedExecutor(int size, String poolName) {
        // The queue is unbounded and core equals max, so extra tasks wait in the queue instead of
        // spawning threads or being rejected.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(size, size, 15L,
                TimeUnit.SECONDS, workQueue, new NamedThreadFactory(poolName));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * The caller supplies the queue, so its capacity decides whether submissions can be rejected
     * while all three threads are busy.
     */
    public static ThreadPoolExecutor createLauncherExecutor(LinkedBlockingQueue<Runnable> workQueue) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 15L,
                TimeUnit.SECONDS, workQueue, new NamedThreadFactory("LauncherTask"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger threadCount = new AtomicInteger(1);
        /**
         * Threads join the group of whichever thread constructed the factory.
         */
        public final ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        public final String namePrefix;

        static {
            new AtomicInteger(1);
        }

        public NamedThreadFactory(String prefix) {
            this.namePrefix = FileUtil.formatPrefix(prefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run prefix+1, prefix+2 and so on, per factory. A stack size of 0 leaves the
            // choice to the VM.
            Thread t = new Thread(threadGroup, r, namePrefix + threadCount.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
