/*
 * Settings bundle for starting the ad SDK, created only through the nested Builder. Callers chain
 * setter calls, then build() copies the builder's values into a new MobiConfig through the private
 * constructor. MobiSDK.init takes the result and passes it to AdCore. The fields stay public and
 * can still be changed after build().
 */
package org.telrarix.ad.sdk;

import java.util.Map;

/**
 * The constructor always replaces the initial values of adult, personalizedAdvertisingOn and
 * debugEnable. A built config therefore holds null for any of these three that the Builder never
 * set.
 */
public class MobiConfig {
    /**
     * 是否为成人内容
     */
    public Boolean adult = true;

    /**
     * 是否开启个性化广告投放开关
     */
    public Boolean personalizedAdvertisingOn = true;

    /**
     * 是否开启调试
     */
    public Boolean debugEnable = false;

    /**
     * sdkVersion
     */
    public String sdkVersion = "v3.1.6.0228";

    /**
     * 应用的Appid
     */
    public String appId;

    /**
     * 标识应用的名字
     */
    public String appName;

    /**
     * 是否付费
     */
    public boolean paid;

    /**
     * 关键词
     */
    public String keywords;

    /**
     * 自定义数据
     */
    public String data;

    /**
     * No Builder setter exists for this field, so it stays null unless assigned directly after
     * build(); sdkVersion and logEnabled likewise keep their declared values.
     */
    public String channelName;

    /**
     * 标题栏主题
     */
    public int titleBarTheme;

    /**
     * 是否允许显示通知
     */
    public boolean allowShowNotify;

    /**
     * 应用下载的网络类型
     */
    public int directDownloadNetworkType;

    /**
     * 是否支持多进程
     */
    public boolean supportMultiProcessor;

    /**
     * 主题状态
     */
    public int themeStatus;

    /**
     * 插件更新配置
     */
    public int setPluginUpdateConfig;

    /**
     * 额外参数
     */
    public Map extraParams;

    /**
     * 是否启用聚合
     */
    public boolean useMediation;

    public MobiCustomInfo customInfo;

    public boolean logEnabled = false;

    /**
     * Copies each Builder field one to one and is reached only from Builder.build(). Primitive
     * fields never set on the builder arrive as false or 0.
     */
    private MobiConfig(Builder builder) {
        this.adult = builder.Adult;
        this.personalizedAdvertisingOn = builder.PersonalizedAdvertisingOn;
        this.debugEnable = builder.DebugEnable;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.paid = builder.paid;
        this.keywords = builder.keywords;
        this.data = builder.data;
        this.titleBarTheme = builder.titleBarTheme;
        this.allowShowNotify = builder.allowShowNotify;
        this.directDownloadNetworkType = builder.directDownloadNetworkType;
        this.supportMultiProcessor = builder.supportMultiProcessor;
        this.themeStatus = builder.themeStatus;
        this.setPluginUpdateConfig = builder.setPluginUpdateConfig;
        // The map is assigned by reference, so later changes to the caller's map show up in this
        // config.
        this.extraParams = builder.addExtra;
        this.useMediation = builder.useMediation;
        this.customInfo = builder.customInfo;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining; setting a value
     * twice keeps the last one.
     */
    public static final class Builder {
        private Boolean Adult;
        private Boolean PersonalizedAdvertisingOn;
        private Boolean DebugEnable;
        private String appId;
        private String appName;
        private boolean paid;
        private String keywords;
        private String data;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private int directDownloadNetworkType;
        private boolean supportMultiProcessor;
        private int themeStatus;
        private int setPluginUpdateConfig;
        /**
         * Typed as Map<String, Object> here, but stored in the raw Map field extraParams.
         */
        private Map<String, Object> addExtra;
        private boolean useMediation;
        private MobiCustomInfo customInfo;

        public Builder Adult(Boolean val) {
            Adult = val;
            return this;
        }

        public Builder PersonalizedAdvertisingOn(Boolean val) {
            PersonalizedAdvertisingOn = val;
            return this;
        }

        public Builder DebugEnable(Boolean val) {
            DebugEnable = val;
            return this;
        }

        public Builder appId(String val) {
            appId = val;
            return this;
        }

        public Builder appName(String val) {
            appName = val;
            return this;
        }

        public Builder paid(boolean val) {
            paid = val;
            return this;
        }

        public Builder keywords(String val) {
            keywords = val;
            return this;
        }

        public Builder data(String val) {
            data = val;
            return this;
        }

        public Builder titleBarTheme(int val) {
            titleBarTheme = val;
            return this;
        }

        public Builder allowShowNotify(boolean val) {
            allowShowNotify = val;
            return this;
        }

        public Builder directDownloadNetworkType(int val) {
            directDownloadNetworkType = val;
            return this;
        }

        public Builder supportMultiProcessor(boolean val) {
            supportMultiProcessor = val;
            return this;
        }

        public Builder themeStatus(int val) {
            themeStatus = val;
            return this;
        }

        public Builder setPluginUpdateConfig(int val) {
            setPluginUpdateConfig = val;
            return this;
        }

        public Builder addExtra(Map<String, Object> val) {
            addExtra = val;
            return this;
        }

        public Builder useMediation(boolean val) {
            useMediation = val;
            return this;
        }

        public Builder customInfo(MobiCustomInfo val){
            customInfo = val;
            return this;
        }

        /**
         * Each call makes a new MobiConfig from the builder's current values. One builder can
         * therefore produce several configs, which share the same extras map and customInfo
         * object.
         */
        public MobiConfig build() {
            return new MobiConfig(this);
        }
    }
}
