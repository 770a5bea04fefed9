/*
 * Launches activities and the package installer and reports integer result codes; isSuccessCode
 * treats 1 through 19 as success. startIntentSafely returns 1 on launch, 23 when no context is
 * found and 24 when startActivity throws. installApk gets a content URI for the APK from
 * FileProvider and launches the installer; it turns any success into 8, returns 46 for an empty
 * path and 47 when anything throws.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ContextUtil;

import java.io.File;

/**
 * 处理SDK通用结果码逻辑
 */
public final class ResultChecker {

    /**
     * 直接启动Intent，返回结果码
     */
    public static int startIntentSafely(Context context, Intent intent) {
        // Prefers the top activity and falls back to ContextUtil's context; starting from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK on the intent.
        Context realContext = ActivityUtil.getTopActivity(context);
        if (realContext == null) {
            realContext = ContextUtil.getContext();
        }
        if (realContext == null) {
            return 23;
        }
        int resultCode = 1;
        try {
            realContext.startActivity(intent);
        } catch (Throwable throwable) {
            resultCode = 24;
        }
        return resultCode;
    }

    /**
     * 安装
     */
    public static int installApk(Context context, String filePath) {
        Logger.logInfo("installApk：filePath=", filePath);
        if (TextUtils.isEmpty(filePath)) {
            return 46;
        }
        int resultCode;
        try {
            Context appContext = ContextUtil.getContext(context);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".quaralix.fileProvider". If no FileProvider
            // is declared with it, getUriForFile throws and 47 is returned.
            Uri data = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".quaralix.fileProvider", new File(filePath));
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // Read permission lets the installer open the content URI; NEW_TASK allows the launch
            // even when the fallback non-activity context is used.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultCode = startIntentSafely(context, intent);
            // For example, a launch result of 1 becomes 8, while 23 and 24 pass through unchanged.
            if (isSuccessCode(resultCode)) {
                resultCode = 8;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            resultCode = 47;
        }
        return resultCode;
    }

    /**
     * 是否为表示成功结果码
     */
    public static boolean isSuccessCode(int code) {
        // With the range 1 to 19, the codes 23, 24, 46 and 47 all count as failures.
        return code > 0 && code < 20;
    }

    /**
     * 判断指定包名的应用否已安装
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        if (ctx == null || packageName == null) {
            return false;
        }
        PackageInfo pkgInfo = null;
        try {
            // Flag 0 asks for no extra package details. NameNotFoundException or any other
            // exception leaves pkgInfo null, so the method returns false.
            pkgInfo = ctx.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (Exception e) {
        }
        return pkgInfo != null;
    }
}
