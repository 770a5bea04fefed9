/*
 * Hands a finished cache file to the player, choosing between the local file and the original URL.
 * After confirming the loader is still active and the player has not stopped, it uses a file URI
 * when the file exists, is readable, is non-empty and passes the media format check. In every
 * other case it falls back to loader.url. Any exception leads to one more attempt with the URL.
 */
package cj.mobile.jt.common.video;

import android.net.Uri;

import java.io.File;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.MediaFileUtils;

public final class CachedSourceTask implements Runnable {
    public final VideoCacheLoader loader;
    public final File file;

    public CachedSourceTask(VideoCacheLoader loader, File file) {
        this.loader = loader;
        this.file = file;
    }

    public void run() {
        try {
            // Check if loader is still active
            if (!VideoCacheLoader.isLoaderActive(loader)) {
                return;
            }

            // Check if player is already released
            if (loader.player.stopped) {
                AdLogger.c("JuTuiVideoPlayer", "Player already released, skipping cache processing");
                return;
            }

            // Validate temp file
            if (file.exists() && file.canRead() && file.length() > 0) {
                String fileUri = Uri.fromFile(file).toString();
                // Check if file format is supported
                if (MediaFileUtils.isSupportedFormat(file)) {
                    AdLogger.a("JuTuiVideoPlayer", "Setting cached video data source: " + fileUri);
                    // This only queues the switch; the MediaPlayer call happens later on the
                    // player thread.
                    loader.player.controller.setDataSource(fileUri);
                } else {
                    AdLogger.b("JuTuiVideoPlayer", "Cached file format not supported by MediaPlayer: " + fileUri);
                    AdLogger.a("JuTuiVideoPlayer", "Fallback to direct URL due to unsupported format: " + loader.url);
                    loader.player.controller.setDataSource(loader.url);
                }

                Config video = loader.player.config;
                video.getClass();
            } else {
                AdLogger.b("JuTuiVideoPlayer",
                        "Temp file is invalid: exists=" + file.exists() + ", canRead=" + file.canRead() + ", size=" + file.length());
                AdLogger.a("JuTuiVideoPlayer", "Fallback to direct URL due to invalid temp file: " + loader.url);
                loader.player.controller.setDataSource(loader.url);
            }
        } catch (Exception e) {
            AdLogger.a("JuTuiVideoPlayer", "Error processing cached video: " + e.getMessage(), e);
            try {
                // The fallback runs only for a loader that is still active; an inactive loader
                // leaves the current source untouched.
                if (VideoCacheLoader.isLoaderActive(loader)) {
                    loader.player.controller.setDataSource(loader.url);
                }
            } catch (Exception fallbackException) {
                AdLogger.a("JuTuiVideoPlayer", "Error during fallback to direct URL", fallbackException);
                VideoPlayer videoPlayer = loader.player;
                int count = VideoPlayer.retryCount;
                videoPlayer.getClass();
            }
        }
    }
}
