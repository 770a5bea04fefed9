/*
 * Wraps android.util.Log behind one static enabled switch, which starts false, so nothing is
 * written until it is set. Each level method checks enabled before calling Log. The short aliases
 * and the default-tag overloads delegate to those level methods, with the tag falling back to
 * "pome_app". logStackTrace alone skips the check. Tagged binds one tag for repeated calls.
 */
package ui.util;

import android.util.Log;

public abstract class Logger {
	
	/** 日志总开关 */
	public static boolean enabled;

	public static void debug(String tag, String message) {
		if (enabled)
			Log.d(tag, message);
	}

	/**
	 * Uses the default tag "pome_app", shared by the tagless overloads.
	 */
	public static void errorWithDefaultTag(String message) {
		logError("pome_app", message, null);
	}

	public static void error(String tag, String message) {
		logError(tag, message, null);
	}

	/**
	 * Every error, e and Tagged error variant ends here; the throwable is passed to Log only when
	 * it is non-null.
	 */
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
	 * Logs the current call stack at error level by building a fresh Throwable; it is not gated by
	 * enabled, so it writes even when logging is off.
	 */
	public static void logStackTrace(String tag) {
		Log.e(tag, Log.getStackTraceString(new Throwable()));
	}

	public static void warn(String tag, String message) {
		if (enabled)
			Log.w(tag, message);
	}

	public static void debug(String message) {
		debug("pome_app", message);
	}

	public static void debug(String tag, String message, Throwable throwable) {
		if (enabled)
			Log.d(tag, message, throwable);
	}

	public static void error(String message) {
		errorWithDefaultTag(message);
	}

	public static void error(String message, Throwable throwable) {
		logError("pome_app", message, throwable);
	}

	public static void error(String tag, String message, Throwable throwable) {
		logError(tag, message, throwable);
	}

	public static void info(String message) {
		info("pome_app", message);
	}

	public static void info(String tag, String message, Throwable throwable) {
		if (enabled)
			Log.i(tag, message, throwable);
	}

	public static void warn(String message) {
		warn("pome_app", message);
	}

	/**
	 * Routes to the three-argument warn with the default tag.
	 */
	public static void warn(String message, Throwable throwable) {
		warn("pome_app", message, throwable);
	}

	public static void warn(String tag, String message, Throwable throwable) {
		if (enabled)
			Log.w(tag, message, throwable);
	}

	public static void log(String message) {
		debug(message);
	}

	public static void log(String tag, String message) {
		debug(tag, message);
	}

	public static void d(String message) {
		debug(message);
	}

	public static void d(String tag, String message) {
		debug(tag, message);
	}

	public static void d(String tag, String message, Throwable throwable) {
		debug(tag, message, throwable);
	}

	public static void i(String message) {
		info(message);
	}

	public static void i(String tag, String message) {
		info(tag, message);
	}

	public static void w(String message) {
		warn(message);
	}

	public static void w(String tag, String message) {
		warn(tag, message);
	}

	public static void w(String tag, String message, Throwable throwable) {
		warn(tag, message, throwable);
	}

	public static void e(String message) {
		error(message);
	}

	public static void e(String tag, String message) {
		error(tag, message);
	}

	public static void e(String tag, String message, Throwable throwable) {
		logError(tag, message, throwable);
	}

	public static void logInfo(String tag, String message) {
		info(tag, message);
	}

	public static void logDebug(String tag, String message) {
		debug(tag, message);
	}

	public static void logWarn(String tag, String message) {
		warn(tag, message);
	}

	/** 日志为同步写出，无缓冲需要刷新 */
	public static void flush(String tag) {
	}

	/** 固定 tag 的日志 */
	public static Tagged tag(String tag) {
		// Each call creates a new Tagged that holds only the tag and defers to the static methods,
		// so enabled is read at each log call.
		return new Tagged(tag);
	}

	public static final class Tagged {
		private final String tag;

		Tagged(String tag) {
			this.tag = tag;
		}

		public void d(String message) {
			debug(tag, message);
		}

		public void i(String message) {
			info(tag, message);
		}

		public void w(String message) {
			warn(tag, message);
		}

		public void w(String message, Throwable throwable) {
			warn(tag, message, throwable);
		}

		public void e(String message) {
			// Qualified because Tagged's own error(Throwable) would otherwise hide the outer error
			// overloads.
			Logger.error(tag, message);
		}

		public void e(String message, Throwable throwable) {
			logError(tag, message, throwable);
		}

		/**
		 * String.valueOf turns a null message into "null"; the throwable itself must not be null,
		 * since getMessage is called on it.
		 */
		public void error(Throwable throwable) {
			logError(tag, String.valueOf(throwable.getMessage()), throwable);
		}
	}
}
