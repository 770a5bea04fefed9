/*
 * Static logging facade over Timber. Each d, i and w call passes a boolean to Timber.isWriteFile.
 * That boolean comes from the global LogConfig debug flag, or, for overloads taking a tag, from
 * the per-tag map, with the global flag as fallback. The e and v calls go to Timber without that
 * flag. Until init runs, both configs are null, so every flag is false. The StarsAdError overloads
 * flatten the error into the message text and attach its exception when present.
 */
package com.selvavio.sa.logging;

import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.logging.TimberImpl;

import java.util.LinkedHashMap;

public class SALog {

  /**
   * Its isDebugLog() is the flag for untagged d, i and w calls and the fallback for tagged ones.
   */
  private static ConfigBean.LogConfig logConfig;

  /**
   * Per-tag overrides keyed by the tag argument; an absent key or null value falls back to
   * logConfig.
   */
  private static LinkedHashMap<String,Boolean> otherLogConfigMap;

  /**
   * Keeps both references as given, so later changes to the caller's map affect lookups; passing
   * null for either restores the fallbacks.
   */
  public static void init(LinkedHashMap<String, Boolean> slotLogConfigMap, ConfigBean.LogConfig slaLogConfig) {
    otherLogConfigMap = slotLogConfigMap;
    logConfig = slaLogConfig;

  }

  public static void d(String message, Object... args) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).d(message, args);

  }

  public static void d(Throwable throwable, String message, Object... args) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).d(throwable, message, args);
  }

  public static TimberImpl hiddenInPrint() {
    return Timber.hiddenInPrint();
  }

  /**
   * Error logs skip the isWriteFile flag and go straight to Timber.e.
   */
  public static void e(String message, Object... args) {
    Timber.e(message, args);
  }

  public static void e(Throwable throwable) {
    Timber.e(throwable);
  }

  public static void e(Throwable throwable, String message, Object... args) {
    Timber.e(throwable, message, args);
  }

  public static void d(Throwable throwable) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).d(throwable);
  }

  public static void w(String message, Object... args) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).w(message, args);
  }

  public static void w(Throwable throwable) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).w(throwable);
  }

  public static void w(Throwable throwable, String message, Object... args) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).w(throwable, message, args);
  }

  /**
   * Verbose logs, like e, ignore both log configs.
   */
  public static void v(String message, Object... args) {
    Timber.v(message, args);
  }

  public static void v(Throwable throwable, String message, Object... args) {
    Timber.v(throwable, message, args);
  }

  public static void v(Throwable throwable) {
    Timber.v(throwable);
  }

  /**
   * Example: code 9918 and msg "timeout" with message "load" logs "load,
   * code:9918,message:timeout", attaching getException() when it is non-null; a null ex logs only
   * message.
   */
  public static void e(StarsAdError ex, String message) {
    if (ex != null) {
      if (ex.getException() != null) {
        Timber.e(ex.getException(), message + ", code:" + ex.getCode() + ",message:" + ex.getMsg());
      } else {
        Timber.e(message + ", code:" + ex.getCode() + ",message:" + ex.getMsg());
      }
    } else {
      Timber.e(message);
    }
  }

  /**
   * Builds the same text as the StarsAdError e overload, logged as a warning under the global
   * flag.
   */
  public static void w(StarsAdError ex, String message) {
    if (ex != null) {
      Exception exception = ex.getException();
      if (exception != null) {
        Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).w(ex.getException(), message + ", code:" + ex.getCode() + ",message:" + ex.getMsg());
      } else {
        Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).w(message + ", code:" + ex.getCode() + ",message:" + ex.getMsg());
      }
    } else {
      Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).w(message);
    }
  }

  /**
   * The flag comes from getSlotDebugLog(tag) rather than the global config.
   */
  public static void w(String tag, StarsAdError ex, String message) {
    if (ex != null) {
      Exception exception = ex.getException();

      if (exception != null) {
        Timber.isWriteFile(getSlotDebugLog(tag)).w(ex.getException(), message + ", code:" + ex.getCode() + ",message:" + ex.getMsg());
      } else {
        Timber.isWriteFile(getSlotDebugLog(tag)).w(message + ", code:" + ex.getCode() + ",message:" + ex.getMsg());
      }
    } else {
      Timber.isWriteFile(getSlotDebugLog(tag)).w(message);
    }
  }


  // Per-slot setting wins; otherwise falls back to the global debug-log flag
  private static boolean getSlotDebugLog(String tag) {
    // Example: map {"banner"=false} with global debug on gives false for "banner" and true for
    // "reward"; a null map acts as if every tag were absent.
    Boolean slotDebugLog = otherLogConfigMap != null ? otherLogConfigMap.get(tag) : null;
    if (slotDebugLog == null) {
      slotDebugLog = logConfig != null && logConfig.isDebugLog();
    }
    return slotDebugLog;
  }

  /**
   * The tagged d, i and w overloads below all take their flag from getSlotDebugLog(tag).
   */
  public static void d(String tag, String msg, Object... args) {
    Timber.isWriteFile(getSlotDebugLog(tag)).d(msg, args);
  }

  public static void d(String tag, Throwable throwable) {
    Timber.isWriteFile(getSlotDebugLog(tag)).d(throwable);
  }

  public static void d(String tag, Throwable throwable, String message, Object... args) {
    Timber.isWriteFile(getSlotDebugLog(tag)).d(throwable, message, args);
  }

  public static void i(String tag, String msg, Object... args) {
    Timber.isWriteFile(getSlotDebugLog(tag)).i(msg, args);
  }

  public static void i(String tag, Throwable throwable) {
    Timber.isWriteFile(getSlotDebugLog(tag)).i(throwable);
  }

  public static void i(String tag, Throwable throwable, String message, Object... args) {
    Timber.isWriteFile(getSlotDebugLog(tag)).i(throwable, message, args);
  }

  /**
   * Untagged info logs use only the global flag and never consult the per-tag map.
   */
  public static void i(String message, Object... args) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).i(message, args);
  }

  public static void i(Throwable throwable) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).i(throwable);
  }

  public static void i(Throwable throwable, String message, Object... args) {
    Timber.isWriteFile(logConfig != null && logConfig.isDebugLog()).i(throwable, message, args);
  }

  public static void w(String tag, String msg, Object... args) {
    Timber.isWriteFile(getSlotDebugLog(tag)).w(msg, args);
  }

  public static void w(String tag, Throwable throwable) {
    Timber.isWriteFile(getSlotDebugLog(tag)).w(throwable);
  }

  public static void w(String tag, Throwable throwable, String message, Object... args) {
    Timber.isWriteFile(getSlotDebugLog(tag)).w(throwable, message, args);
  }

}
