/*
 * Sends log text to the crash-log uploader. reportLogFile reads a whole file and passes its text
 * to reportLog. reportLog adds a timestamp in seconds, the log type, app and SDK identity and
 * basic device info, then queues a CrashLogUploader, which deletes the file once the upload
 * succeeds. isCalledFromSdk inspects the current stack.
 */
package com.selvavio.device;

import com.selvavio.core.CoreConstant;
import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.SAExecutorUtils;
import com.selvavio.stu.upload.CrashLogUploader;
import com.selvavio.stu.upload.TrackUploader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class LogReporter {

    /**
     * Each line is appended with "\n", including the last one. If reading fails, the failure is
     * logged as a warning and nothing is sent.
     */
    public static void reportLogFile(File file,String type) {
        try {
            StringBuilder log = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                log.append(line);
                log.append("\n");
            }
            reportLog(log.toString(),file,type);
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    /**
     * Returns true if any frame on the current stack, other than this class's own and those of
     * StatisticsImpl, which asks it, belongs to a class under the com.selvavio package prefix.
     */
    public static boolean isCalledFromSdk(){
        // Frames of classes outside the prefix, such as Thread itself, never match, so only frames
        // from other classes under the prefix count.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        boolean isFromSdk = false;
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String className = stackTraceElement.getClassName();
            if(!className.equals(LogReporter.class.getName()) && !className.equals(StatisticsImpl.class.getName())
                    && className.startsWith("com.selvavio")){
                isFromSdk = true;
                break;
            }
        }
        Timber.hiddenInPrint().i("isFromSDK:" + isFromSdk);
        return isFromSdk;
    }

    /**
     * A null or empty log sends nothing. The file, which may be null, is passed along only so the
     * uploader can delete it after a successful upload.
     */
    public static void reportLog(String log,File file,String type) {
        try {
            if (log == null || log.isEmpty()) return;

            long timestamp = System.currentTimeMillis() / 1000;
            Map<String, Object> params = new HashMap<>();
            params.put("log", log);
            params.put("time", timestamp);
            params.put("type", type);

            // If this is the first access, the AppInfo singleton is built here, which reads its
            // saved lists from preferences.
            AppInfo appInfo = AppInfo.AppInfoHolder.INSTANCE;
            params.put("app_name", appInfo.getAppName());
            params.put("package_name", appInfo.getPackageName());
            params.put("sdk_version", StarsCoreSdk.getInstance().getCurrentSDKVersion());
            params.put("sdk_name", "cx");
            params.put("media_id", CoreConstant.MEDIA_ID);

            params.put("device_info", DeviceInfo.Holder.INSTANCE.getBasicInfo());

            TrackUploader trackUploader = TrackUploader.TrackUploaderHolder.INSTANCE;
            try {
                // This queues the upload on the pool that FileLogger also uses for writes and
                // cleanup.
                SAExecutorUtils.getInstance().getSingleThreadPool()
                        .execute(new CrashLogUploader(trackUploader, params, file));
            } catch (Throwable t) {
                Timber.e(t);
            }
        } catch (Exception ignored) {}
    }
}
