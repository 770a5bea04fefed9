package cj.mobile.cache;

import android.content.Context;

import cj.mobile.common.AdLogger;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Keeps the SDK's ad videos in the app's cache folder, one file a video address. */
public class VideoCacheManager {
    private static VideoCacheManager instance;
    private final File dir;

    private VideoCacheManager(Context context) {
        dir = new File(context.getCacheDir(), "cj_video");
    }

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    public File getCacheFile(String url) {
        return new File(dir, SignUtil.sign(url));
    }

    /** Fetches the video in the background unless it is cached already. */
    public void download(final String url) {
        if (url == null || url.isEmpty() || getCacheFile(url).exists()) {
            return;
        }
        AppConfig.executor.execute(() -> {
            File part = new File(dir, SignUtil.sign(url) + ".part");
            try {
                dir.mkdirs();
                try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(getCacheFile(url));
            } catch (Exception e) {
                part.delete();
                AdLogger.log("video-cache", url + " " + e);
            }
        });
    }
}
