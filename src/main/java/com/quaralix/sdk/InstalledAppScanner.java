/*
 * Builds a list of records for launcher apps that are not system apps, are not the running app,
 * and were updated within the last 30 days. scanInstalledApps queries activities that handle MAIN
 * with the LAUNCHER category and looks up each package's PackageInfo. It filters each one through
 * isUserApp and copies the label, package name, first install time and last update time into an
 * AdInfoRecord. Errors are swallowed or logged per entry, so the caller gets a list, possibly
 * empty, rather than an exception.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装应用扫描工具
 */
public final class InstalledAppScanner {

    public static ArrayList<AdInfoRecord> scanInstalledApps(Context context) {
        ArrayList<AdInfoRecord> 应用列表 = new ArrayList<>();
        try {
            PackageManager 包管理器 = context.getPackageManager();
            if (包管理器 != null) {
                List<ResolveInfo> 启动应用信息 = null;
                try {
                    // A failed launcher query leaves the result null, and the method then returns
                    // an empty list.
                    Intent 启动应用意图 = new Intent("android.intent.action.MAIN", null);
                    启动应用意图.addCategory("android.intent.category.LAUNCHER");
                    启动应用信息 = 包管理器.queryIntentActivities(启动应用意图, 0);
                } catch (Exception e) {
                }
                if (启动应用信息 != null && !启动应用信息.isEmpty()) {
                    int 应用数量 = 0;
                    // One record is made per matching launcher activity, so a package with two
                    // launcher activities is listed twice.
                    for (ResolveInfo 应用信息 : 启动应用信息) {
                        // The counter grows only for accepted apps. At most 256 records come back,
                        // even if more launcher entries are examined.
                        if (应用数量 >= 256) {
                            break;
                        }
                        if (应用信息 != null && 应用信息.activityInfo != null) {
                            String 包名 = 应用信息.activityInfo.packageName;
                            try {
                                PackageInfo 包信息 = 包管理器.getPackageInfo(包名, 0);
                                if (isUserApp(context, 包信息)) {
                                    应用数量++;
                                    AdInfoRecord 记录 = new AdInfoRecord();
                                    try {
                                        记录.name = 应用信息.activityInfo.applicationInfo
                                            .loadLabel(包管理器).toString();
                                    } catch (Exception 获取名称异常) {
                                        // When the label lookup fails, name stays unset but the
                                        // record is still added with its package name and times.
                                        AnalyticsLogger.logError("YAListUtils", "get app name error: " + 获取名称异常.getMessage());
                                    }
                                    记录.value = 包名;
                                    记录.createTime = 包信息.firstInstallTime;
                                    记录.updateTime = 包信息.lastUpdateTime;
                                    应用列表.add(记录);
                                }
                            } catch (PackageManager.NameNotFoundException 包未找到) {
                                AnalyticsLogger.logError("YAListUtils", "Package not found: " + 包名);
                            } catch (Exception 异常) {
                                AnalyticsLogger.logError("YAListUtils", "getPackageInfo error: " + 异常.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return 应用列表;
    }

    /**
     * Returns false for null info, for stale apps, for the running app itself and for system apps.
     * Any exception while reading flags also yields false.
     */
    public static boolean isUserApp(Context context, PackageInfo 包信息) {
        if (包信息 != null && 包信息.applicationInfo != null) {
            long 当前时间 = System.currentTimeMillis();
            // 2592000000 ms is 30 days. The difference is taken as an absolute value, so an update
            // time more than 30 days away in either direction rejects the app.
            if (Math.abs(当前时间 - 包信息.lastUpdateTime) > 2592000000L) {
                return false;
            }
            try {
                int 标志 = 包信息.applicationInfo.flags;
                String 包名 = 包信息.packageName;
                if (包名 != null && 包名.equals(context.getPackageName())) {
                    return false;
                }
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM and bit 128 is FLAG_UPDATED_SYSTEM_APP. An
                // app passes only when neither bit is set.
                if ((标志 & 1) == 0 && (标志 & 128) == 0) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
