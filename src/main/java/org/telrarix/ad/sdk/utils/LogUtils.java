package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

/**
 * 日志工具类，提供Android日志封装功能
 * 支持在Activity、Service、Utils等场景使用
 * 默认TAG前缀：AAF.
 */
public class LogUtils {
    private static final String TAG = "AAF.";
    /**
     * While false, messages are logged as plain text and AESEncrypt is never called.
     */
    private static final Boolean CIPHER = false;

    /**
     * 默认debug日志方法
     *
     * @param log 日志内容
     */
    public static void d(String log) {
        d(TAG, log);
    }

    /**
     * 默认error日志方法
     *
     * @param log 日志内容
     */
    public static void e(String log) {
        e(TAG, log);
    }

    /**
     * 默认info日志方法
     *
     * @param log 日志内容
     */
    public static void i(String log) {
        i(TAG, log);
    }

    /**
     * 默认warning日志方法
     *
     * @param log 日志内容
     */
    public static void w(String log) {
        w(TAG, log);
    }

    /**
     * 上下文debug日志方法（适用于Activity等Context场景）
     *
     * @param context 上下文对象
     * @param log     日志内容
     */
    public static void d(Context context, String log) {
        // The tag becomes "AAF." plus the runtime class simple name, which may be empty for
        // anonymous classes.
        d(context.getClass().getSimpleName(), log);
    }

    /**
     * 上下文error日志方法
     *
     * @param context 上下文对象
     * @param log     日志内容
     */
    public static void e(Context context, String log) {
        e(context.getClass().getSimpleName(), log);
    }

    /**
     * 上下文info日志方法
     *
     * @param context 上下文对象
     * @param log     日志内容
     */
    public static void i(Context context, String log) {
        i(context.getClass().getSimpleName(), log);
    }

    /**
     * 上下文warning日志方法
     *
     * @param context 上下文对象
     * @param log     日志内容
     */
    public static void w(Context context, String log) {
        w(context.getClass().getSimpleName(), log);
    }

    /**
     * 带自定义TAG的debug日志
     *
     * @param tag  自定义标签
     * @param log  日志内容
     */
    public static void d(String tag, String log) {
        // Every tag gets the "AAF." prefix, including tags from the Context overloads.
        tag = TAG + tag;
        try {
            // Only debug logs are split into chunks; e, i and w pass the whole message straight to
            // Log.
            longLogD(tag, CIPHER ? AESEncrypt.encryptWithBase64(log): log);
        } catch (Exception e) {
            // requireNonNull throws again if the exception has no message, escaping this handler.
            Log.d(tag, Objects.requireNonNull(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 带自定义TAG的error日志
     *
     * @param tag 自定义标签
     * @param log 日志内容
     */
    public static void e(String tag, String log) {
        tag = TAG + tag;
        try {
            Log.e(tag, CIPHER ? AESEncrypt.encryptWithBase64(log): log);
        } catch (Exception e) {
            Log.e(tag, Objects.requireNonNull(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 带自定义TAG的info日志
     *
     * @param tag 自定义标签
     * @param log 日志内容
     */
    public static void i(String tag, String log) {
        tag = TAG + tag;
        try {
            Log.i(tag, CIPHER ? AESEncrypt.encryptWithBase64(log): log);
        } catch (Exception e) {
            // No requireNonNull here, unlike d and e; the message is passed through even if it is
            // null.
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 带自定义TAG的warning日志
     *
     * @param tag 自定义标签
     * @param log 日志内容
     */
    public static void w(String tag, String log) {
        tag = TAG + tag;
        try {
            Log.w(tag, CIPHER ? AESEncrypt.encryptWithBase64(log): log);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理长文本日志输出（按最大长度分割输出）
     *
     * @param tag 日志标签
     * @param log 日志内容
     */
    private static void longLogD(String tag, String log) {
        if (log == null || log.isEmpty()) {
            Log.d(tag, "Log message is empty.");
            return;
        }
        // Messages are cut into chunks of at most 1024 chars. For example, a 2500-char message
        // logs as 1024, 1024 and 452.
        int maxLength = 1024;
        if (log.length() <= maxLength) {
            Log.d(tag, log);
        } else {
            int start = 0;
            while (start < log.length()) {
                int end = Math.min(start + maxLength, log.length());
                Log.d(tag, log.substring(start, end));
                start = end;
            }
        }
    }
}
