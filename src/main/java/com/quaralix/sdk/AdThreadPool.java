/*
 * Builds one shared ThreadPoolExecutor sized from the NetworkConfig singleton. The instance is
 * created once, on first access to PoolHolder.
 */
package com.quaralix.sdk;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AdThreadPool {

    public ThreadPoolExecutor executor;

    public static final class PoolHolder {
        public static final AdThreadPool instance = new AdThreadPool();
    }

    public AdThreadPool() {
        initExecutor();
    }

    /**
     * Reads the pool settings only once. Later changes to NetworkConfig fields do not resize this
     * executor. With the defaults the queue holds 100 tasks, and idle threads exit after 30
     * seconds.
     */
    public void initExecutor() {
        NetworkConfig networkConfig = NetworkConfig.ConfigHolder.instance;
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(networkConfig.queueCapacity);
        //拒绝策略，当线程池里的线程数量达到了最大线程数 并 缓冲队列也添满的时候，该策略为将最老的未处理请求移除
        ThreadPoolExecutor.DiscardOldestPolicy policy = new ThreadPoolExecutor.DiscardOldestPolicy();

        executor = new ThreadPoolExecutor(
                networkConfig.corePoolSize,
                networkConfig.maxPoolSize,
                networkConfig.keepAliveSeconds,
                TimeUnit.SECONDS,
                queue,
                policy
        );

        //允许线程池核心线程默认等待时间过后销毁线程
        executor.allowCoreThreadTimeOut(true);
    }

}
