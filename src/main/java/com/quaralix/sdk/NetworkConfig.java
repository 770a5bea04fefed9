/*
 * Holds one shared set of network timings and thread-pool sizes. The pool sizes come from the
 * processor count at construction; for example, 4 processors give 5 core threads and a maximum of
 * 8.
 */
package com.quaralix.sdk;

public final class NetworkConfig {

    public static final class ConfigHolder {
        public static final NetworkConfig instance = new NetworkConfig();
    }

    public long pollInterval = 1000;

    public int connectTimeout = 30 * 1000;

    public long requestTimeout = 10 * 1000;

    //线程池核心线程数
    public int corePoolSize;

    //线程池最大线程数
    public int maxPoolSize;

    //线程多余销毁等待时间
    public int keepAliveSeconds;

    //线程池队列最大容量
    public int queueCapacity;

    public NetworkConfig() {
        corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
        maxPoolSize = Runtime.getRuntime().availableProcessors() * 2;
        keepAliveSeconds = 30;
        queueCapacity = 100;
    }

}
