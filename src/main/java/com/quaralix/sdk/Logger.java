package com.quaralix.sdk;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * SDK日志：调试开关由初始化配置或系统属性 debug.YoAdSdk.log.runtime.mode 打开
 */
public final class Logger {
    public static final String TAG = "YoAdSdk";
    public static boolean debugLogEnabled;
    public static boolean logRuntimeEnabled;
    public static boolean envRuntimeEnabled;
    public static boolean enabled;
    public static boolean debugEnabled;
    public static boolean debug;

    public static boolean isOn() {
        return debugLogEnabled || logRuntimeEnabled || enabled || debugEnabled || debug;
    }

    /**
     * 读取系统属性，读取失败时返回空串
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value != null ? value.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Object[]) {
                    sb.append(join((Object[]) arg));
                } else if (arg != null) {
                    sb.append(arg);
                }
            }
        }
        return sb.toString();
    }

    private static void print(int level, Object... args) {
        if (isOn()) {
            Log.println(level, TAG, join(args));
        }
    }

    public static void log(Object... args) { print(Log.DEBUG, args); }

    public static void d(Object... args) { print(Log.DEBUG, args); }

    public static void debug(Object... args) { print(Log.DEBUG, args); }

    public static void logDebug(Object... args) { print(Log.DEBUG, args); }

    public static void v(Object... args) { print(Log.VERBOSE, args); }

    public static void i(Object... args) { print(Log.INFO, args); }

    public static void info(Object... args) { print(Log.INFO, args); }

    public static void logInfo(Object... args) { print(Log.INFO, args); }

    public static void logWithTag(Object... args) { print(Log.INFO, args); }

    public static void logWarn(Object... args) { print(Log.WARN, args); }

    public static void e(Object... args) { print(Log.ERROR, args); }

    public static void error(Object... args) { print(Log.ERROR, args); }

    public static void logError(Object... args) { print(Log.ERROR, args); }
}
