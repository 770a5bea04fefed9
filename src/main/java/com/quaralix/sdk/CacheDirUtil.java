package com.quaralix.sdk;

import android.content.Context;

import java.io.File;

/**
 * The video cache folder inside the app's cache.
 */
public final class CacheDirUtil {
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "yo-video-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
