/*
 * Static front for logging: every method forwards to the shared TimberImpl from
 * TimberImpl.getInstance(). Error-level calls go through isWrite(true) first, while the other
 * levels call the level method directly. The StarsAdError overloads flatten the error's code and
 * text into the message. Planting several trees also adds a debug tree when the SDK runs in debug
 * mode. The tag and isWriteFile helpers return the TimberImpl so that a log call can be chained
 * onto it.
 */
package com.selvavio.core.logging;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.stu.logcache.LogBase;

public class Timber {

    public static final String TAG = "Timber";

    /**
     * Tag applied by hiddenInPrint.
     */
    public static final String ONLY_US = "only_us";
    public static final String CRASH = "crash";

    public static final String RUNTIME = "runtime";

    public static void d(String message, Object... args) {
        TimberImpl.getInstance().d(message, args);
    }

    /**
     * A suffix is appended to the message; for example, "load" with code 3 and text "timeout"
     * becomes "load, code:3,message:timeout". The exception is passed along when present, and a
     * null error logs the message alone.
     */
    public static void e(StarsAdError error, String message) {
        if (error != null) {
            if (error.getException() != null)
                TimberImpl.getInstance().isWrite(true).e(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            else
                TimberImpl.getInstance().isWrite(true).e(message + ", code:" + error.getCode() + ",message:" + error.getMsg());
        } else {
            TimberImpl.getInstance().isWrite(true).e(message);
        }
    }

    public static void i(String message, Object... args) {
        TimberImpl.getInstance().i(message, args);
    }

    public static void log(int priority, String message, Object... args) {
        TimberImpl.getInstance().log(priority, message, args);
    }

    /**
     * Plants one tree with no debug-tree check, unlike the varargs overload.
     */
    public static void plant(LogBase.Tree tree) {
        TimberImpl.getInstance().plant(tree);
    }

    public static void v(String message, Object... args) {
        TimberImpl.getInstance().v(message, args);
    }


    /**
     * Builds the message the same way as e(StarsAdError, String), but at warning level and without
     * isWrite(true).
     */
    public static void w(StarsAdError error, String message) {

        if (error != null) {
            if (error.getException() != null)
                TimberImpl.getInstance().w(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            else
                TimberImpl.getInstance().w(message + ", code:" + error.getCode() + ",message:" + error.getMsg());

        } else {
            TimberImpl.getInstance().w(message);
        }
    }

    public static void wtf(String message, Object... args) {
        TimberImpl.getInstance().wtf(message, args);
    }


    public static void d(Throwable t) {
        TimberImpl.getInstance().d(t);
    }

    /**
     * Like the other e overloads, goes through isWrite(true) before logging.
     */
    public static void e(String message, Object... args) {
        TimberImpl.getInstance().isWrite(true).e(message, args);
    }

    public static void i(Throwable t) {
        TimberImpl.getInstance().i(t);
    }

    public static void log(int priority, Throwable t) {
        TimberImpl.getInstance().log(priority, t);
    }

    /**
     * Runs after the given trees are planted. The single-tree plant overload is chosen for the
     * DebugTree, so this does not recurse, and each call in debug mode creates a new DebugTree.
     */
    public static void plant(LogBase.Tree... trees) {
        TimberImpl.getInstance().plant(trees);
        if (StarsCoreSdk.getInstance().isDebug()) {
            plant(new LogBase.DebugTree());
        }
    }

    public static void v(Throwable t) {
        TimberImpl.getInstance().v(t);
    }

    public static void w(String message, Object... args) {
        TimberImpl.getInstance().w(message, args);
    }

    public static void wtf(Throwable t) {
        TimberImpl.getInstance().wtf(t);
    }


    public static void d(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().d(t, message, args);
    }

    public static void e(Throwable t) {
        TimberImpl.getInstance().isWrite(true).e(t);
    }

    public static void i(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().i(t, message, args);
    }

    public static void log(int priority, Throwable t, String message, Object... args) {
        TimberImpl.getInstance().log(priority, t, message, args);
    }

    public static void v(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().v(t, message, args);
    }

    public static void w(Throwable t) {
        TimberImpl.getInstance().w(t);
    }

    public static void wtf(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().wtf(t, message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().isWrite(true).e(t, message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().w(t, message, args);
    }

    /**
     * Returns the instance tagged only_us instead of logging, so the caller chains the level
     * method onto it.
     */
    public static TimberImpl hiddenInPrint() {
        return TimberImpl.getInstance().tag(ONLY_US);
    }

    /**
     * Sets the write flag for the chained call; Timber's own e methods set it to true themselves.
     */
    public static TimberImpl isWriteFile(boolean isWrite) {
        return TimberImpl.getInstance().isWrite(isWrite);
    }

    public static TimberImpl tag(String tag) {
        return TimberImpl.getInstance().tag(tag);
    }

    public static void uprootAll() {
        TimberImpl.getInstance().uprootAll();
    }
}
