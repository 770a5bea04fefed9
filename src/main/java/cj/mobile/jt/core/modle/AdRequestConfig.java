/*
 * Mutable holder of request settings with defaults: 5000 ms timeouts, true flags and a cap of
 * 2147483647. Static accessors each take the instance to read from, and build() turns the settings
 * into an AdConfig2.
 */
package cj.mobile.jt.core.modle;

public final class AdRequestConfig {
    /**
     * This is final, so every instance keeps 5000; unlike readTimeout, it cannot be changed after
     * construction.
     */
    public final int timeout = 5000;
    public int readTimeout = 5000;
    public boolean enabled = true;
    /**
     * The default equals Integer.MAX_VALUE written as a double.
     */
    public double maxValue = 2.147483647E9;
    public boolean cacheEnabled = true;
    public boolean logEnabled = true;
    /**
     * sdkKey and sdkSecret have no default and stay null until assigned; retryCount starts at 0.
     */
    public String sdkKey;
    public String sdkSecret;
    public int retryCount;

    /**
     * Hands this instance to the AdConfig2 constructor.
     */
    public final AdConfig2 build() {
        return new AdConfig2(this);
    }

    public AdRequestConfig() {}

    public static int getReadTimeout(AdRequestConfig config) {
        return config.readTimeout;
    }

    public static boolean isEnabled(AdRequestConfig config) {
        return config.enabled;
    }

    public static void checkMaxValue(AdRequestConfig config) {
        double cap = config.maxValue;
    }

    public static void checkConfig(AdRequestConfig config) {
    }

    public static String getSdkKey(AdRequestConfig config) {
        return config.sdkKey;
    }

    public static String getSdkSecret(AdRequestConfig config) {
        return config.sdkSecret;
    }

    public static boolean isLogEnabled(AdRequestConfig config) {
        return config.logEnabled;
    }

    public static boolean isCacheEnabled(AdRequestConfig config) {
        return config.cacheEnabled;
    }

    public static int getRetryCount(AdRequestConfig config) {
        return config.retryCount;
    }

    public static void checkTimeout(AdRequestConfig config) {
        int timeout = config.timeout;
    }
}
