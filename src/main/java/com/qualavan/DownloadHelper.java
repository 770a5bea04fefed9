package com.qualavan;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.services.ApkDownloadService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts an ad's APK download in ApkDownloadService, remembers which URLs are downloading, and
 * opens the installer for a finished file.
 */
public final class DownloadHelper {
    private static final Map<String, String> DOWNLOADING = new ConcurrentHashMap<>();

    private DownloadHelper() {
    }

    public static boolean isDownloading(String url) {
        return url != null && DOWNLOADING.containsKey(url);
    }

    public static void startDownload(String url, AdgainAdUnit unit) {
        Context context = SdkManager.getInstance().getContext();
        if (context == null || url == null || isDownloading(url)) {
            return;
        }
        String path = new File(CacheFolders.getDownloadApkDir(), Md5Util.md5(url) + ".apk").getAbsolutePath();
        DOWNLOADING.put(url, path);
        Intent intent = new Intent(context, ApkDownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("file_path", path);
        intent.putExtra("download_id", (long) url.hashCode());
        if (unit != null) {
            AdUnitCache.put(unit);
            intent.putExtra("ad_unit_uuid", unit.getUuid());
            intent.putExtra("notification_title", unit.getAppName());
            intent.putExtra("icon_url", unit.getIconUrl());
        }
        context.startService(intent);
    }

    public static void removeDownload(long downloadId, String filePath) {
        DOWNLOADING.values().remove(filePath);
    }

    public static void installApk(Context context, String path, AdgainAdUnit unit) {
        DOWNLOADING.values().remove(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        IntentUtils.tryStartActivity(context, intent, "install apk failed");
    }
}
