/*
 * Holds shared executors: two identically configured bounded pools for disk and network tasks, and
 * one worker thread that runs tasks in submission order. All are built when the class loads and
 * are never shut down here.
 */
package org.telrarix.ad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池管理工具类
 * 提供分场景的线程池，用于不同类型的异步任务执行
 */
public class ExecutorUtils {

    // 基础配置常量
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 8 core and 16 maximum threads; a single processor still gets 2
     * core threads.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, CPU_COUNT * 2);
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    private static final long KEEP_ALIVE_SECONDS = 30;
    /**
     * Threads above the core count start only once these 64 slots fill. With the queue full and
     * every thread busy, CallerRunsPolicy runs the task on the submitting thread, which then
     * blocks until the task finishes.
     */
    private static final int QUEUE_CAPACITY = 64; // 任务队列容量

    /**
     * 磁盘IO任务线程池（适用于文件读写等操作）
     */
    public static final ExecutorService DISK_IO = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(QUEUE_CAPACITY),
            new ThreadPoolExecutor.CallerRunsPolicy() // 队列满时调用者线程执行任务
    );

    /**
     * 网络IO任务线程池（适用于网络请求等操作）
     * 配置与磁盘IO线程池相同
     */
    public static final ExecutorService NETWORK_IO = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(QUEUE_CAPACITY),
            new ThreadPoolExecutor.CallerRunsPolicy() // 队列满时调用者线程执行任务
    );

    /**
     * 单线程执行器（适用于需要顺序执行的任务）
     * 确保所有任务按提交顺序执行
     */
    public static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(
            r -> {
                Thread t = new Thread(r, "SingleThread");
                t.setPriority(Thread.NORM_PRIORITY); // 设置正常优先级
                return t;
            }
    );

    // 私有构造函数，防止实例化
    private ExecutorUtils() {
    }
}
