package ui.util;

import android.util.Log;

/**
 * Every method except logStackTrace does nothing until enabled is set true, and enabled starts
 * false.
 */
public abstract class Logger2 {
	
	/** 日志总开关 */
	public static boolean enabled;

	public static void debug(String tag, String message) {
		if (enabled)
			Log.d(tag, message);
	}

	public static void errorWithDefaultTag(String message) {
		logError("pome_app", message, null);
	}

	public static void error(String tag, String message) {
		logError(tag, message, null);
	}

	public static void logError(String tag, String message, Throwable throwable) {
		if (!enabled)
			return;
		if (throwable != null)
			Log.e(tag, message, throwable);
		else
			Log.e(tag, message);
	}

	public static void info(String tag, String message) {
		if (enabled)
			Log.i(tag, message);
	}

	/**
	 * Always logs, whatever enabled is; the trace shows where this was called from.
	 */
	public static void logStackTrace(String tag) {
		Log.e(tag, Log.getStackTraceString(new Throwable()));
	}

	public static void warn(String tag, String message) {
		if (enabled)
			Log.w(tag, message);
	}
}
