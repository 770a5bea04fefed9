package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the app package of a download ad is stored: one file per download url in the app's
 * download folder.
 */
public final class DownloadPathResolver {
    public static String resolve(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = context.getExternalFilesDir("yo_download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "yo_download");
        }
        return new File(dir, HashUtil.md5Hex(url) + ".apk").getPath();
    }
}
