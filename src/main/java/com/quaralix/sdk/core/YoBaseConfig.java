/*
 * Holds the shared SDK init settings, filled in through a self-typed Builder whose setters return
 * the subclass builder, so call chains keep access to the subclass methods. The constructor copies
 * the builder's values once. Later writes to the builder do not reach the config, but the fields
 * are public, so anyone can change the config directly. Values never set stay at Java defaults:
 * null strings and controller, false, and 0.
 */
package com.quaralix.sdk.core;

/**
 * SDK 初始化参数基础对象
 */
public class YoBaseConfig {
    /**
     * 应用编号
     */
    public String appId;
    /**
     * 应用名称
     */
    public String appName;
    /**
     * true-开启广告SDK的调试功能；false-关闭广告SDK的调试功能
     */
    public boolean debug;
    /**
     * 微信参数，传入微信的appid
     */
    public String wechatAppId;
    /**
     * 自优化模式
     */
    public int improvementMode;
    /**
     * 用户自定义的配置
     */
    public YoCustomController customController;

    /**
     * Takes a Builder<?> so any subclass builder can be passed. A null builder throws
     * NullPointerException here.
     */
    public YoBaseConfig(Builder<?> builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        wechatAppId = builder.wechatAppId;
        improvementMode = builder.improvementMode;
        customController = builder.customController;
    }

    /**
     * 获取应用编号
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取微信参数
     */
    public String getWechatAppId() {
        return wechatAppId;
    }

    /**
     * 是否调试模式
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 获取自优化模式
     */
    public int getImprovementMode() {
        return improvementMode;
    }

    /**
     * 获取用户自定义的配置
     */
    public YoCustomController getCustomController() {
        return customController;
    }

    /**
     * T is the concrete builder type; a subclass declared as extending Builder<Sub> gets Sub back
     * from each setter.
     */
    public static class Builder<T extends Builder<?>> {
        public String appId, appName;
        public boolean debug;
        public String wechatAppId;
        public int improvementMode;
        public YoCustomController customController;

        /**
         * 设置应用ID
         *
         * @param appId 应用ID
         */
        public T setAppId(String appId) {
            this.appId = appId;
            // Unchecked cast: it is correct only when T is the runtime class of this builder,
            // which a subclass ensures by naming itself as T.
            return (T) this;
        }

        /**
         * 设置应用名称
         *
         * @param appName 应用名称
         */
        public T setAppName(String appName) {
            this.appName = appName;
            return (T) this;
        }

        /**
         * 设置微信的appid
         *
         * @param wechatAppId 微信的appid
         */
        public T setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return (T) this;
        }

        /**
         * 是否调试模式
         *
         * @param debug 是否调试模式
         */
        public T setDebug(boolean debug) {
            this.debug = debug;
            return (T) this;
        }

        /**
         * 设置自优化模式
         *
         * @param improvementMode 自优化模式
         */
        public T setImprovementMode(int improvementMode) {
            this.improvementMode = improvementMode;
            return (T) this;
        }

        /**
         * 用来设置用户自定义的配置
         *
         * @param customController 自定义的配置
         */
        public T setCustomController(YoCustomController customController) {
            this.customController = customController;
            return (T) this;
        }
    }
}
