package com.quaralix.sdk;

/**
 * 落地页使用的日志入口，按SDK调试开关输出
 */
public final class Logger {
    public static boolean isDebug;

    public static void d(Object... args) {
        if (isDebug || Logger2.isOn()) {
            Logger2.log(args);
        }
    }
}
