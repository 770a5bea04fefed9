/*
 * Gates all SDK logging behind isLogEnabled, which turns logging on when the request config is in
 * test mode or a "logopen" marker file exists in the app's internal or external cache directory.
 * The check reruns on each log call until checkCount passes 9, after which the cached logEnabled
 * flag is returned with no further file access. When enabled, the package's java.util.logging
 * logger is routed to logcat through the shared LogcatHandler. A marker file in the internal cache
 * is also read as a config that may set a base URL.
 */
package com.qualavan;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AdgainLog {

    private static final String TAG = "-adgainsdk";

    public static final Logger logger = Logger.getLogger("com.qualavan");
    public static final LogcatHandler handler = new LogcatHandler();

    /**
     * Set only by a marker file, never by test mode, and on its own controls infoIfForced.
     */
    public static boolean forceLog = false;
    public static boolean logEnabled = false;
    /**
     * Counts checks made so far; set to 10 when a marker file is found so every later call skips
     * the checks at once.
     */
    public static int checkCount = 0;

    /**
     * Reads the file, decrypts it with AesCrypto and parses the result as JSON; the base URL goes
     * to AdConfigManager only when both "base" and "tag" are non-empty. Any failure, including a
     * missing key, is logged and swallowed.
     */
    public static void loadLogConfig(File f) {
        try {
            String content = FileUtils.readFile(f);
            String decrypt = com.qualavan.AesCrypto.decrypt(content, "gt_android_point");
            JSONTokener token = new JSONTokener(decrypt);
            JSONObject jsonObject = new JSONObject(token);
            String base = jsonObject.getString("base");
            String tags = jsonObject.getString("tag");
            if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(tags)) {
                AdConfigManager.getInstance().setBaseUrl(base);
            }
            Log.d(TAG, "---path setBase content " + content + " \n " + base + " " + f);
        } catch (Exception e) {
            Log.d(TAG, "---path setBase content  Exception " + e);
        }

    }

    public static void debug(String m) {
        if (isLogEnabled()) {
            Log.d(TAG, m);
        }
    }

    public static void debugWithTag(String t, String m) {
        if (isLogEnabled()) {
            Log.d(t, m);
        }
    }

    public static void debugWithThrowable(String m, Throwable t) {
        if (isLogEnabled()) {
            Log.d(TAG, m, t);
        }
    }

    /**
     * Has effect only while logging is enabled; otherwise the call is ignored.
     */
    public static void setLogLevel(Level level) {
        if (isLogEnabled()) {
            handler.setLevel(level);
        }
    }

    /**
     * Compares with equals against the logger's current handlers, so enabling again does not
     * attach the same handler twice and print each record twice.
     */
    public static void addHandlerOnce(Logger l, Handler handler) {
        Handler[] handlers = l.getHandlers();
        for (Handler h : handlers) {
            if (h.equals(handler)) {
                return;
            }
        }
        l.addHandler(handler);
    }


    public static boolean isLogEnabled() {
        // Example: after ten calls with no marker file, checkCount is 10, so the eleventh and
        // later calls return the cached flag and a marker created afterwards is not seen.
        if (checkCount > 9) {
            return logEnabled;
        }

        // Test mode can only set the flag, never clear it, and the file checks below still run.
        app.ads.AdRequest config = SdkManager.getInstance().getRequestConfig();
        if (config != null && config.testMode) {
            logEnabled = true;
        }

        try {
            // Incremented before the file checks, so a call that throws still counts toward the
            // limit.
            ++checkCount;

            String sdkPath = SdkManager.getInstance().getContext().getCacheDir().getPath();
            File logFile = new File(sdkPath + File.separator + "logopen");
            if (logFile.exists()) {
                forceLog = true;
                logEnabled = true;
                checkCount = 10;
                loadLogConfig(logFile);

                return true;
            }

            String externalSdkPath = SdkManager.getInstance().getContext().getExternalCacheDir().getPath();
            File eLogfile = new File(externalSdkPath + File.separator + "logopen");
            if (eLogfile.exists()) {
                forceLog = true;
                logEnabled = true;
                // Unlike the internal file, this one is not read as config, and control falls
                // through to the logcat routing below.
                checkCount = 10;
            }

            if (logEnabled) {
                // Route java.util.logging output to logcat
                logger.setUseParentHandlers(false);
                // The logger passes every level; the handler level, INFO here or whatever
                // setLogLevel sets, decides what reaches logcat.
                logger.setLevel(Level.ALL);
                handler.setLevel(Level.INFO);
                LogManager.getLogManager().addLogger(logger);
                addHandlerOnce(logger, handler);
            }
            // Only the first two checks print this diagnostic line.
            if (checkCount < 3) {
                Log.d(TAG, "--adgain---sdkpath " + sdkPath + " " + forceLog + " " + logEnabled + " " + eLogfile.exists() + " " + externalSdkPath);
            }
        } catch (Exception e) {
            // Any exception during the checks is logged, and the flag as it stands is returned.
            Log.d(TAG, "---path Exception " + e);
        }

        return logEnabled;
    }

    public static void info(String m) {
        if (isLogEnabled()) {
            Log.i(TAG, m);
        }
    }

    /**
     * Skips isLogEnabled, so it counts no check and stays silent under test mode alone; only a
     * marker file turns it on.
     */
    public static void infoIfForced(String m) {
        if (forceLog) {
            Log.i(TAG, m);
        }
    }

    public static void warn(String m) {
        if (isLogEnabled()) {
            Log.w(TAG, m);
        }
    }

    public static void warnWithThrowable(String m, Throwable t) {
        if (isLogEnabled()) {
            Log.w(TAG, m, t);
        }
    }

    public static void error(String m) {
        if (isLogEnabled()) {
            Log.e(TAG, m);
        }
    }

    /**
     * Returns silently when the tag or message is null or empty; longer messages are written as
     * 3072-character pieces followed by the remainder.
     */
    public static void debugLong(String t, String m) {
        if (isLogEnabled()) {
            if (t == null || t.isEmpty() || m == null || m.isEmpty()) {
                return;
            }
            long maxLogSize = 3 * 1024;
            if (m.length() > maxLogSize) {
                while (m.length() > maxLogSize) {
                    String w = m.substring(0, (int) maxLogSize);
                    m = m.replace(w, "");
                    Log.d(t, w);
                }
            }
            Log.d(t, m);
        }
    }


    public static void errorWithThrowable(String m, Throwable t) {
        if (isLogEnabled()) {
            Log.e(TAG, m, t);
        }
    }

    public static void errorWithTag(String t, String m) {
        if (isLogEnabled()) {
            Log.e(t, m);
        }
    }

    public static void errorWithTag(String t, String m, Throwable throwable) {
        if (isLogEnabled()) {
            Log.e(t, m, throwable);
        }
    }

    /**
     * Android Handler to publish the Strings into logcat.
     */
    public static final class LogcatHandler extends Handler {

        /**
         * Maps java.util.logging levels to logcat priorities; for example CONFIG and INFO both
         * become DEBUG, and the three fine levels become VERBOSE.
         */
        public static final Map<Level, Integer> LEVEL_MAP = new HashMap<Level, Integer>(7);

        static {
            LEVEL_MAP.put(Level.FINEST, Log.VERBOSE);
            LEVEL_MAP.put(Level.FINER, Log.VERBOSE);
            LEVEL_MAP.put(Level.FINE, Log.VERBOSE);
            LEVEL_MAP.put(Level.CONFIG, Log.DEBUG);
            LEVEL_MAP.put(Level.INFO, Log.DEBUG);
            LEVEL_MAP.put(Level.WARNING, Log.WARN);
            LEVEL_MAP.put(Level.SEVERE, Log.ERROR);
        }

        public LogcatHandler() {
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }

        @Override
        public void publish(LogRecord r) {
            if (isLoggable(r)) {
                // Levels missing from the map fall back to VERBOSE.
                int priority = LEVEL_MAP.containsKey(r.getLevel()) ? LEVEL_MAP.get(r.getLevel()) : Log.VERBOSE;
                // The trailing newline separates the message from any stack trace appended below.
                String message = r.getMessage() + '\n';
                Throwable throwable = r.getThrown();
                if (throwable != null) {
                    message = message + Log.getStackTraceString(throwable);
                }
                // Always logs under the SDK tag, not the record's logger name.
                Log.println(priority, TAG, message);
            }
        }

    }

}
