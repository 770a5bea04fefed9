/*
 * Locates downloaded APKs by the same hashed URL name as DownloadFileManager, exposes them through
 * a FileProvider content URI, and either starts the installer directly or wraps the same intent in
 * a PendingIntent. It also checks whether an app is present, by package name or by resolving a
 * deep link, and launches it. The singleton keeps the Application as its context, captured on the
 * first getInstance.
 */
package com.obverex.filecache;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.utils.AdLog;

import java.io.File;

public class FileOpener {
    /**
     * Because this is an application context, starting activities from it needs
     * FLAG_ACTIVITY_NEW_TASK, which buildViewIntent adds.
     */
    private Context context;

    private FileOpener() {
        this.context = SDKApplicationUtils.getInstance().getApplication();
    }

    private static FileOpener INSTANCE;

    public static FileOpener getInstance() {
        // The whole check runs under the class lock, so only one instance is ever created.
        synchronized (FileOpener.class) {
            if (INSTANCE == null) {
                INSTANCE = new FileOpener();
            }
        }
        return INSTANCE;
    }

    /**
     * 检查该 url 资源 是否下载
     *
     * @param url 资源地址
     * @return true 下载了，反之 没有
     */
    public static boolean isDownloaded(String url) {
        // Uses the same hashed file name as getDownloadFile and openDownloaded, so all three look
        // at the same file.
        return  DownloadFileManager.getInstance().fileExists(url);
    }

    /**
     * 调用系统安装器安装 apk
     *
     * @param apkFile 要安装的文件
     */
    public final void openFile(File apkFile) {
        Intent installIntent = buildViewIntent(apkFile);
        context.startActivity(installIntent);
    }

    private Intent buildViewIntent(File futureFile) {
        // The APK MIME type makes ACTION_VIEW resolve to the package installer.
        final String rightMine = "application/vnd.android.package-archive";
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI, which it can't read otherwise.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The authority is the host package name plus a fixed suffix and must match a FileProvider
        // declared with a path covering the download folder; otherwise getUriForFile throws
        // IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".NMSSPFileProvider", futureFile);
        installIntent.setDataAndType(uri, rightMine);

        return installIntent;
    }

    public static File getDownloadFile(String url){
        // Read before getInstance, and only the getInstance call creates the folder; the path
        // matches DownloadFileManager.getPath for the same URL.
        String downloadDir = DownloadFileManager.getCacheDir();
        // 确保下载目录已创建
        DownloadFileManager.getInstance();
        final String filePath = downloadDir + "/" + FileUtils.getFileNameFromUrl(url, true);
        return new File(filePath);
    }

    public final PendingIntent createPendingIntent(File apkFile) {
        Intent installIntent = buildViewIntent(apkFile);
        // With request code 0 and FLAG_UPDATE_CURRENT, a second call for the same file URI reuses
        // and updates the existing PendingIntent, while a different file gives a separate one.
        // FLAG_IMMUTABLE satisfies the mutability flag that newer Android versions require.
        PendingIntent activity = PendingIntent.getActivity(
                context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        return activity;
    }

    /**
     * Returns without doing anything for an empty URL or when the file is not on disk; it opens
     * the installer only for an existing file.
     */
    public final void openDownloaded(String url) {
        if (TextUtils.isEmpty(url)) return;

        String downloadDir = DownloadFileManager.getCacheDir();
        // 确保下载目录已创建
        DownloadFileManager.getInstance();
        String filePath = downloadDir + "/" + FileUtils.getFileNameFromUrl(url, true);
        File downloadedFile = new File(filePath);

        if (!downloadedFile.exists()) {
            // 文件不存在，可以考虑重新下载或提示用户
            return;
        }

        openFile(downloadedFile);
    }


    /**
     * getPackageInfo throws for an absent package, which falls through to the deep-link check. The
     * deep link counts as installed when any activity resolves it; links ending in ".apk" or
     * "_apk" are never probed. With neither input, or no context, the result is false.
     */
    public static boolean isAppInstalled(String packageName, String deepLink) {
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context == null) {
            return false;
        }

        // 1. 优先通过包名检测（最准确）
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true; // 包已安装
            } catch (Exception e) {
                AdLog.logDebug("AppCheck", "包名未找到: " + packageName);
            }
        }

        // 2. 兜底：深度跳转检测
        // 只有当 deepLink 明确不是 APK 或 APK 包时，才用它来探测
        if (!TextUtils.isEmpty(deepLink)) {
            try {
                if (!deepLink.endsWith(".apk") && !deepLink.endsWith("_apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
                    if (resolveInfo != null) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // 忽略非法的 Scheme 解析
            }
        }

        return false;
    }



    /**
     * Returns true only when the package has a launcher intent and starting it does not throw;
     * every failure gives false.
     */
    public final boolean launchApp(String packageName) {
        try {
            if (context ==null || TextUtils.isEmpty(packageName)) return false;
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }
}
