/*
 * Holds the process-wide tick reporting settings: configure overwrites them, and the getters
 * supply defaults where a value is unset.
 */
package com.qualavan;

import android.text.TextUtils;

public class TickConfig {
    public static TickConfig instance;
    public boolean enabled;
    public int count;
    public String tickUrl; // 动态配置的tick URL
    public int retryCount = 50;
    public int batchSize = 3;
    public int timeoutMillis = 5000;

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * from both creating one.
     */
    public static TickConfig getInstance() {
        if (instance == null) {
            synchronized (TickConfig.class) {
                if (instance == null) {
                    instance = new TickConfig();
                }
            }
        }
        return instance;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * 配置tick参数
     *
     * @param enabled           是否开启tick
     * @param count             tick数量
     * @param retryCount        重试次数
     * @param batchSize         批量上报大小
     * @param dynamicTickUrl    动态tick URL
     */
    public void configure(boolean samplingTick, boolean dynamicTickLimit, boolean enabled, int count, String dynamicTickUrl, int batchSize, int retryCount) {
        // timeoutMillis is not touched here, so it keeps its 5000 default.
        this.enabled = enabled;
        this.count = count;
        this.retryCount = retryCount;
        this.batchSize = batchSize;

        this.tickUrl = dynamicTickUrl;
    }

    /**
     * 获取tick上报的完整URL
     *
     * @return tick上报URL
     */
    public String getTickUrl() {
        // 未配置时使用默认地址
        if (TextUtils.isEmpty(tickUrl)) {
            // A null or empty tickUrl falls back to a fixed default endpoint built from string
            // pieces.
            return new StringBuilder("https").append("://").append("203.0.113.10:10078/api/v1/sdk/ticks").toString();
        }
        return tickUrl;
    }

    public int getRetryCount() {
        // A retry count of 0 is rewritten to 5 and kept; before configure runs the field holds 50.
        if (retryCount == 0) {
            retryCount = 5;
        }
        return retryCount;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getBatchSize() {
        return batchSize;
    }
}
