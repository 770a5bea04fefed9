/*
 * Lazily creates and hands out the SDK's worker pools and one single-thread scheduler, each
 * rebuilt when it was never created or has been shut down. Every thread comes from
 * NamedThreadFactory, so it is non-daemon, normal priority and named by pool prefix plus a
 * counter. The download pool has two threads, the ad and single pools one each, and the track pool
 * three. All four use unbounded LinkedBlockingQueue queues, so excess work waits in line instead
 * of being rejected. startSingleTimer runs one delayed task on the scheduler.
 */
package com.selvavio.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SAExecutorUtils {
    private ThreadPoolExecutor threadPool;
    private ThreadPoolExecutor downloadPool;
    private ThreadPoolExecutor trackThreadPool;
    private ThreadPoolExecutor singleThreadPool;
    private ScheduledExecutorService mSingleScheduledService;

    public static class ExecutorSingletonHolder {
        public static final SAExecutorUtils instance = new SAExecutorUtils();
    }

    private SAExecutorUtils() {

    }

    public static SAExecutorUtils getInstance() {
        return ExecutorSingletonHolder.instance;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Counting starts at 1, so a pool's threads are named like SA-Track-1, then SA-Track-2;
         * each pool gets its own factory and therefore its own counter.
         */
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, this.namePrefix + "-" + this.threadCounter.getAndIncrement());
            // New threads inherit the daemon flag and priority of the creating thread, so these
            // resets keep pool threads the same whichever thread first submits work.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * One scheduler thread runs all timers in order, so a long timer task delays the ones queued
     * behind it.
     */
    private ScheduledExecutorService getSingleScheduledService() {
        if (mSingleScheduledService == null || mSingleScheduledService.isShutdown()) {
            mSingleScheduledService = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("SA-Scheduled"));
        }

        return mSingleScheduledService;
    }

    /**
     * 文件下载线程池
     *
     * @return ThreadPoolExecutor
     */
    public ExecutorService getDownloadPool() {
        if (downloadPool == null || downloadPool.isShutdown()) {
            // With core size equal to maximum size and an unbounded queue, the pool never has more
            // than two threads. The 30-second keep-alive applies only above the core, and
            // allowCoreThreadTimeOut(false) keeps the core threads alive while idle.
            downloadPool = new ThreadPoolExecutor(2, 2,
                    30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("SA-Download"));
            downloadPool.allowCoreThreadTimeOut(false);
        }
        return downloadPool;
    }

    /**
     * 单例线程池
     *
     * @return ExecutorService
     */
    public ExecutorService getSingleThreadPool() {
        if (singleThreadPool == null || singleThreadPool.isShutdown()) {
            // allowCoreThreadTimeOut is left at its default of false, so the one thread stays
            // alive, and tasks run one at a time in submission order.
            singleThreadPool = new ThreadPoolExecutor(1, 1,
                    60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("SA-Single"));
        }
        return singleThreadPool;
    }

    /**
     * 广告请求线程池
     *
     * @return ThreadPoolExecutor
     */
    public ExecutorService getThreadPool() {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = new ThreadPoolExecutor(1, 1,
                    30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("SA-Ad"));
            threadPool.allowCoreThreadTimeOut(false);
        }
        return threadPool;
    }

    /**
     * 上报线程池
     *
     * @return ThreadPoolExecutor
     */
    public ExecutorService getTrackPool() {
        if (trackThreadPool == null || trackThreadPool.isShutdown()) {
            // Three workers let up to three submitted uploads run in parallel, and later ones wait
            // in the queue.
            trackThreadPool = new ThreadPoolExecutor(3, 3,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("SA-Track"));
            trackThreadPool.allowCoreThreadTimeOut(false);
        }
        return trackThreadPool;
    }

    /**
     * delays is in seconds, so StatisticsImpl's 10L means ten seconds. The returned future lets
     * callers check isDone before scheduling again.
     */
    public ScheduledFuture startSingleTimer(long delays, Runnable runnable) {
        return getSingleScheduledService().schedule(runnable, delays, TimeUnit.SECONDS);
    }
}
