/*
 * Holds the cache paths in static fields: initCacheFolders sets the internal and external roots,
 * optionally under a named subfolder, and each getter builds a subfolder under one of them,
 * creating it on demand. The getters read the roots directly, so initCacheFolders has to run
 * first.
 */
package com.qualavan;

import android.content.Context;

import java.io.File;

public abstract class CacheFolders {
    public static String cacheRoot;
    public static File downloadApkDir;
    public static String externalCacheRoot;

    public static String getCacheRoot() {
        return cacheRoot;
    }

    /**
     * A non-null folderName becomes a subfolder of both the app cache dir and the external cache
     * dir; with null, the roots are the platform dirs themselves.
     */
    public static void initCacheFolders(Context context, String folderName) {
        File cacheDir = context.getCacheDir();
        File externalCacheDir = context.getExternalCacheDir();
        if (folderName != null) {
            cacheDir =  new File(cacheDir, folderName);

            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        cacheRoot = cacheDir.getAbsolutePath();

        File file = folderName != null ? new File(externalCacheDir, folderName) : externalCacheDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        externalCacheRoot = file.getAbsolutePath();
        AdgainLog.infoIfForced("initSDKCacheFolder cachePath = " + cacheRoot + "   deviceuid    = " + DeviceIdManager.getInstance().getOrCreateUid() + "    \n");
    }

    /**
     * Every call checks the folder and creates it again, so a directory deleted at runtime is
     * recreated on the next lookup; the mkdirs result is not checked.
     */
    public static String getDownloadLogDir() {
        String path = externalCacheRoot + File.separator + "downloadLog";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Unlike the other getters, this File is built once and cached, so it keeps the external root
     * seen on the first call even if initCacheFolders runs again.
     */
    public static File getDownloadApkDir() {
        if (downloadApkDir == null) {
            downloadApkDir = new File(externalCacheRoot, "downloadApk");

            if (!downloadApkDir.exists()) {
                downloadApkDir.mkdirs();
            }
        }
        return downloadApkDir;
    }

    public static String getImageDir() {
        String path = cacheRoot + File.separator + "image";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getNativeDir() {
        String path = cacheRoot + File.separator + "native";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static File getPrivacyDir() {

        File file = new File(cacheRoot, "privacy");

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getSplashDir() {
        String path = cacheRoot + File.separator + "splash";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getVideoDir() {
        String path = cacheRoot + File.separator + "video";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static File getCacheDir() {
        return new File(cacheRoot);
    }
}
