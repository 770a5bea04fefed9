/*
 * Recovers from a cache failure by pointing the player straight at the network URL held by the
 * loader. It does nothing when the loader is no longer active or the player has stopped.
 * setDataSource only queues the switch on the player thread.
 */
package cj.mobile.jt.common.video;

import cj.mobile.jt.common.log.AdLogger;

public final class CacheErrorTask implements Runnable {
    public final VideoCacheLoader loader;

    public CacheErrorTask(VideoCacheLoader loader) {
        this.loader = loader;
    }

    public void run() {
        try {
            // Check if loader is still active
            if (!VideoCacheLoader.isLoaderActive(loader)) {
                return;
            }

            // Check if player is already released
            if (loader.player.stopped) {
                AdLogger.c("JuTuiVideoPlayer", "Player already released, skipping cache error recovery");
                return;
            }

            // Fallback to direct URL
            AdLogger.a("JuTuiVideoPlayer", "Fallback to direct URL due to cache error: " + loader.url);
            loader.player.controller.setDataSource(loader.url);
        } catch (Exception e) {
            AdLogger.a("JuTuiVideoPlayer", "Error during cache error recovery", e);
            VideoPlayer videoPlayer = loader.player;
            int count = VideoPlayer.retryCount;
            videoPlayer.getClass();
        }
    }
}
