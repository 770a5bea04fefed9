/*
 * Logging helper that prefixes each message with the calling class, method, file and line, read
 * from a fresh Throwable's stack trace, and writes it at error level under the [RxCache] tag. d()
 * logs only when the static enabled flag is set, while both info() overloads always log;
 * toLogString renders null, throwables and collections specially.
 */
package app.cache;

import android.util.Log;

import java.util.Collection;
import java.util.Iterator;

public abstract class CacheLog {
    /**
     * 默认未开启日志
     */
    public static boolean enabled;

    /**
     * 仅在 {@link #enabled} 为 true 时输出日志
     */
    public static void d(Object data) {
        if (enabled) {
            // Frame 0 of a new Throwable's trace is d() itself, so frame 1 is the method that
            // called d().
            logInternal(new Throwable().getStackTrace()[1], data, null);
        }
    }

    /**
     * 无论 {@link #enabled} 是否开启都输出日志。
     */
    public static void info(Object data) {
        logInternal(new Throwable().getStackTrace()[1], data, null);
    }

    public static void info(Object data, Throwable throwable) {
        logInternal(new Throwable().getStackTrace()[1], data, throwable);
    }

    public static void logInternal(StackTraceElement stackInfo, Object data, Throwable throwable) {
        String className = stackInfo.getClassName();
        // Keeps only the simple class name: for app.cache.Foo, lastIndexOf('.') is 9, so the
        // result is Foo; a name with no dot gives index 0 and stays whole.
        className = className.substring(className.lastIndexOf('.') + 1);
        String info = className + "." + stackInfo.getMethodName()
                + "(" + stackInfo.getFileName() + ":" + stackInfo.getLineNumber() + ")"
                + "\n\t" + toLogString(data);
        if (throwable != null) {
            Log.e("[RxCache]", info, throwable);
        } else {
            Log.e("[RxCache]", info);
        }
    }

    public static String toLogString(Object data) {
        if (data == null) {
            return "[null]";
        }
        if (data instanceof Throwable) {
            return Log.getStackTraceString((Throwable) data);
        }
        if (data instanceof Collection) {
            return collectionToString((Collection) data);
        }
        return String.valueOf(data);
    }

    public static String collectionToString(Collection c) {
        Iterator<?> it = c.iterator();
        if (!it.hasNext()) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (; ; ) {
            sb.append(it.next());
            if (!it.hasNext()) {
                return sb.append(']').toString();
            }
            // The separator is appended only after checking for a next element, so a two-element
            // list prints as [a, a comma, a newline, a space, then b].
            sb.append(',').append('\n').append(' ');
        }
    }
}
