/*
 * Thin wrappers over android.util.Log that prefix each tag through tagFor, so "Net" becomes
 * "TransportRuntime.Net". The debug and warning variants build the message with String.format,
 * while logError and logInfo pass format through unformatted.
 */
package transport.logging;

import android.util.Log;

/** Logs with tags prefixed by "TransportRuntime.". */
public abstract class TransportLogger {
    public static String tagFor(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void logDebug(String log, String format, Object arg) {
        Log.d(tagFor(log), String.format(format, arg));
    }

    public static void logDebugArgs(String log, String format, Object... arg) {
        Log.d(tagFor(log), String.format(format, arg));
    }

    public static void logError(String log, String format, Throwable t) {
        Log.e(tagFor(log), format, t);
    }

    public static void logInfo(String log, String format) {
        Log.i(tagFor(log), format);
    }

    public static void logWarning(String log, String format, Object arg) {
        Log.w(tagFor(log), String.format(format, arg));
    }
}
